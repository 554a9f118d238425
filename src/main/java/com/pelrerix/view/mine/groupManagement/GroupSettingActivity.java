/*
 * Shows one group's details and its member grid from the Group and member list passed in the
 * launching Intent, and lets the user rename or dissolve the group. onCreate reads both extras
 * before initViews and initData; initData fills the text views and hands memberList to a
 * GroupMemberAdapter. Clicking the name row opens NewGroupActivity with request code 1, and
 * onActivityResult then renames the group or rewrites the shared memberList and refreshes the
 * adapter. quitGroup posts a request whose response goes to a DissolveGroupCallback holding this
 * activity, and public members expose the group, member list, handler and loading dialog to code
 * given this activity.
 */
package com.pelrerix.view.mine.groupManagement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Group;
import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.widget.view.FullyGridLayoutManager;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.CancelDissolveListener;
import unnamed.ConfirmDialogBuilder;
import unnamed.ConfirmDissolveListener;
import unnamed.DissolveGroupCallback;
import unnamed.GroupMemberAdapter;
import unnamed.GroupSettingHandler;
import unnamed.GroupSettingMemberListener;
import unnamed.MemberActionListener;
import unnamed.MemberItemClickListener;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestParams;

public class GroupSettingActivity extends ActivityBase implements View.OnClickListener {

    private ImageView backButton;
    private RecyclerView memberRecycler;
    private TextView groupNameView, unitNameView, creatorView, createTimeView;
    private RelativeLayout editNameLayout;

    private Button dissolveButton;

    /**
     * Value stored under "username" in PreferenceStore, read in initData and sent as SJH by
     * quitGroup, so quitGroup depends on initData having run.
     */
    private String username;

    /**
     * Deserialized from the "list" extra in onCreate and shared with the adapter and
     * getMemberList; onActivityResult edits it in place rather than reassigning it.
     */
    private List<GroupMemberMessage> memberList;

    private Dialog loadingDialog;

    private GroupMemberAdapter memberAdapter;

    private ActivityHelper helper;

    public Group getGroup() {
        return group;
    }

    public List<GroupMemberMessage> getMemberList() {
        return memberList;
    }

    /**
     * Deserialized from the "group" extra in onCreate; initData, onClick, onKeyDown and quitGroup
     * all dereference it, so the launching Intent must carry it.
     */
    private Group group;

    /**
     * Built during field initialization, before onCreate runs, with this activity passed in;
     * public so code given this activity can reach it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new GroupSettingHandler(this);

    private MemberActionListener adapterListener = new GroupSettingMemberListener(this);

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * Only builds and shows the dialog; the cancel and accept buttons get listeners holding this
     * activity, and no request is sent from here.
     */
    private void showDissolveDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(GroupSettingActivity.this);
        builder.setMessage("确认是否解散小组?");
        builder.setTitle(getString(R.string.dialog_title));
        builder.setNegativeButton(getString(R.string.dialog_btn_cancel), new CancelDissolveListener(GroupSettingActivity.this));
        builder.setPositiveButton(getString(R.string.dialog_btn_accept), new ConfirmDissolveListener(GroupSettingActivity.this));
        builder.create().show();
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        memberRecycler = (RecyclerView) findViewById(R.id.recycler_member);
        groupNameView = (TextView) findViewById(R.id.group_name_text);
        unitNameView = (TextView) findViewById(R.id.org_name_text);
        creatorView = (TextView) findViewById(R.id.creator_text);
        createTimeView = (TextView) findViewById(R.id.create_time_text);
        dissolveButton = (Button) findViewById(R.id.dissolve_group_btn);
        dissolveButton.setOnClickListener(this);
        editNameLayout = (RelativeLayout) findViewById(R.id.group_name_layout);
        editNameLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        helper = new ActivityHelper(this);
        helper.init();
        username = PreferenceStore.getInstance().getString("username");

        groupNameView.setText(group.getZMC());
        unitNameView.setText(group.getDWMC());
        creatorView.setText(group.getXZCJR());
        createTimeView.setText(group.getXZCJSJ());

        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(GroupSettingActivity.this, 5, LinearLayoutManager.VERTICAL, false);
        memberRecycler.setLayoutManager(gridLayoutManager);
        memberAdapter = new GroupMemberAdapter(this, adapterListener);
        memberAdapter.setData(memberList);
        memberRecycler.setAdapter(memberAdapter);

        memberAdapter.setOnItemClickListener(new MemberItemClickListener(this));
    }

    @Override
    public void close() {
        super.close();
        finish();
    }

    public void quitGroup() {
        RequestParams params = new RequestParams();
        params.put("QQLX", "jsxz");
        params.put("SJH", username);
        params.put("XZBH", group.getZID());
        params.put("JD", ApiConfig.LONGITUDE);
        params.put("WD", ApiConfig.LATITUDE);

        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.API_URL)
                .body(params.build())
                .build();

        // Each call builds a fresh client with 60000 ms (60 s) connect, write and read timeouts;
        // enqueue returns at once and the response goes to DissolveGroupCallback, not back to this
        // method.
        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new DissolveGroupCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one onClick uses to open NewGroupActivity; result codes 1 and 2
        // carry a member list under "back", and code 3 carries the new ZMC.
        if (requestCode == 1) {
            if (resultCode == 1) {
                // Keep members with power and append the returned members
                Bundle bundle = data.getExtras();
                // Example: members [P (isPower true), A, B] and returned [C] leave memberList as
                // [P, C]; members without power are replaced by the returned list.
                List<GroupMemberMessage> exitList = (List<GroupMemberMessage>) bundle.getSerializable("back");
                List<GroupMemberMessage> tempList = new ArrayList<GroupMemberMessage>();
                for (int i = 0; i < memberList.size(); i++) {
                    GroupMemberMessage member = memberList.get(i);
                    if (member.isPower()) {
                        tempList.add(member);
                    }
                }
                tempList.addAll(exitList);
                // Clearing and refilling keeps the same list object that getMemberList returns.
                memberList.clear();
                memberList.addAll(tempList);
                memberAdapter.notifyDataSetChanged();
            } else if (resultCode == 2) {
                Bundle bundle = data.getExtras();
                List<GroupMemberMessage> addList = (List<GroupMemberMessage>) bundle.getSerializable("back");
                // Appends without checking for duplicates, so a returned member already present
                // appears twice.
                memberList.addAll(addList);
                memberAdapter.notifyDataSetChanged();
            } else if (resultCode == 3) {
                Bundle bundle = data.getExtras();
                // Updating the shared Group means both back paths later return the new value under
                // "back".
                group.setZMC(bundle.getString("ZMC"));
                groupNameView.setText(group.getZMC());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // The result always uses code 1 with the current ZMC, whether or not a rename
                // happened.
                Intent backIntent = new Intent();
                backIntent.putExtra("back", group.getZMC());
                setResult(1, backIntent);
                close();
                break;
            case R.id.group_name_layout:
                // Non-empty "groupName" and "groupID" values make NewGroupActivity start in edit
                // mode.
                Intent intent = new Intent(this, NewGroupActivity.class);
                intent.putExtra("groupName", group.getZMC());
                intent.putExtra("groupID", group.getZID());
                startActivityForResult(intent, 1);
                break;
            case R.id.dissolve_group_btn:
                showDissolveDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        // Both extras must be read before initViews and initData, because initData dereferences
        // group and hands memberList to the adapter; initViews must precede initData, which writes
        // into the views.
        group = (Group) getIntent().getSerializableExtra("group");
        memberList = (List<GroupMemberMessage>) getIntent().getSerializableExtra("list");
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button: result code 1 with the current ZMC, then close; the key event
        // is still passed on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent backIntent = new Intent();
            backIntent.putExtra("back", group.getZMC());
            setResult(1, backIntent);
            close();
        }
        return super.onKeyDown(keyCode, event);
    }
}
