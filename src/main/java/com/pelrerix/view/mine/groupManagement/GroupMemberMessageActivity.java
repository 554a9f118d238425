/*
 * Shows the members of one group passed as the "group" extra, with a search box and an entry to
 * group settings. Every onResume shows a loading dialog, clears the members and requests them with
 * an empty search key through MembersCallback. The SearchTextWatcher, item listener and handler
 * each receive this activity and reach its fields through the static accessors. The "isBS" extra
 * is given to the adapter and controls whether the settings entry shows. A settings result either
 * closes this screen or renames the group.
 */
package com.pelrerix.view.mine.groupManagement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Group;
import com.pelrerix.model.GroupMemberMessage;
import com.zw.express.common.ActivityBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.MemberAdapter;
import unnamed.MemberHandler;
import unnamed.MemberItemListener;
import unnamed.MembersCallback;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SearchTextWatcher;

public class GroupMemberMessageActivity extends ActivityBase implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private LinearLayout settingLayout;
    private EditText searchInput;
    private RecyclerView listView;

    private List<GroupMemberMessage> members;
    /**
     * Read from the "group" extra in onCreate. initData and requestMembers use it at once, so it
     * must be present.
     */
    private Group group;

    /**
     * Taken from the "itap_dlzh" extra and exposed only through getAccount.
     */
    private String account = "";
    /**
     * Replaced by the "isBS" extra in onCreate. The value "ZZQX" hides the settings entry.
     */
    private String permission = "";

    private String username;
    private ActivityHelper loader;

    private Dialog dialog;
    private MemberAdapter adapter;

    @SuppressLint("HandlerLeak")
    public Handler handler = new MemberHandler(this);

    public static List getMembers(GroupMemberMessageActivity activity) {
        return activity.members;
    }

    public static Group getGroup(GroupMemberMessageActivity activity) {
        return activity.group;
    }

    public static String getAccount(GroupMemberMessageActivity activity) {
        return activity.account;
    }

    public static EditText getSearchInput(GroupMemberMessageActivity activity) {
        return activity.searchInput;
    }

    public static Dialog getDialog(GroupMemberMessageActivity activity) {
        return activity.dialog;
    }

    public static TextView getTitleView(GroupMemberMessageActivity activity) {
        return activity.titleView;
    }

    public static MemberAdapter getAdapter(GroupMemberMessageActivity activity) {
        return activity.adapter;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back_image);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_layout_text);
        settingLayout = (LinearLayout) findViewById(R.id.group_setting_layout);
        settingLayout.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.member_search_input);
        listView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Sends the group's ZID as XZBH and searchKey as cxGJZ with QQLX "hqxzcyAndSbxxs". onResume
     * passes "" for the full list. Each timeout is 60 s.
     */
    public void requestMembers(String searchKey) {
        RequestParams params = new RequestParams();
        params.add("QQLX", "hqxzcyAndSbxxs");
        params.add("SJH", username);
        params.add("XZBH", group.getZID());
        params.add("cxGJZ", searchKey);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);
        HttpRequest request = new RequestBuilder().url(ApiConfig.groupUrl).post(params.build())
                .build();
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new MembersCallback(this));
    }

    @Override
    public void initData() {
        // Builds the title as name(count). For example, ZMC "Team" and ZCYS "5" give "Team(5)".
        titleView.setText(group.getZMC() + "(" + group.getZCYS() + ")");
        loader = new ActivityHelper(this);
        loader.init();
        username = PreferenceStore.getInstance().getString("username");
        members = new ArrayList<>();
        // The adapter gets permission once, at creation, so this is the value it works with.
        adapter = new MemberAdapter(this, members, permission);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MemberItemListener(this));
        settingLayout.setVisibility(permission.equals("ZZQX")
                ? View.GONE : View.VISIBLE);
        // The watcher is attached last, after members and adapter exist.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void goBack() {
        super.goBack();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 1) {
            Bundle extras = data.getExtras();
            // The "back" extra carries either "true" or a new group name. "true" closes this
            // screen as well; any other value renames the in-memory group, and the title text is
            // not reset here.
            String back = extras.getString("back");
            if ("true".equals(back)) {
                goBack();
            } else {
                group.setZMC(back);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                goBack();
                break;
            case R.id.group_setting_layout:
                Intent intent = new Intent(this, GroupSettingActivity.class);
                intent.putExtra("group", group);
                // The members list is the ArrayList built in initData, so the cast to Serializable
                // holds.
                intent.putExtra("list", (Serializable) members);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_message);
        group = (Group) getIntent().getSerializableExtra("group");
        account = getIntent().getStringExtra("itap_dlzh");
        permission = getIntent().getStringExtra("isBS");
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from settings, onActivityResult runs before onResume, so a rename is
        // already in group when the members reload.
        dialog = LoadingDialogs.show(this, getString(R.string.waiting));
        members.clear();
        requestMembers("");
    }
}
