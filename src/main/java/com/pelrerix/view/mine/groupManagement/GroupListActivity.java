/*
 * The main group screen: a list of groups plus entries for group settings and creating a new
 * group. initData shows a loading dialog and sends a binding-status request (type "yzBDZT" to
 * verifyUrl) answered through GroupsCallback. onResume reloads group info (QQLX "hqxzxx" to
 * groupUrl, answered by GroupInfoCallback) only while needRefresh is true, and this class changes
 * that flag only through setNeedRefresh. The red dot reflects the "txsl" count received at
 * creation and later the count returned by GroupAdministrationActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Group;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.GroupAdapter;
import unnamed.GroupHandler;
import unnamed.GroupInfoCallback;
import unnamed.GroupItemListener;
import unnamed.GroupsCallback;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;

public class GroupListActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backButton;
    private LinearLayout settingLayout, newGroupLayout, inviteLayout, manageLayout;
    private RecyclerView listView;
    /**
     * Hidden when the count is "" or "0", and shown otherwise.
     */
    private ImageView redDot;

    private List<Group> groups;
    private GroupAdapter adapter;

    private Dialog dialog;

    private String username;
    private ActivityHelper loader;

    /**
     * Replaced by the "txsl" extra in onCreate and forwarded to GroupAdministrationActivity when
     * settings opens.
     */
    private String txsl = "";
    /**
     * Starts false, so the first onResume after onCreate makes no group-info request; the initial
     * load is the status request from initData.
     */
    private boolean needRefresh = false;
    /**
     * lastQuery and lastSort are changed only through the static setters; lastSort has no getter
     * here.
     */
    private String lastQuery = "";
    private String lastSort = "";

    @SuppressLint("HandlerLeak")
    public Handler handler = new GroupHandler(this);

    /**
     * Each static setter returns the value it stored, so it can be used inside an expression.
     */
    public static Dialog setDialog(GroupListActivity activity, Dialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static String setLastQuery(GroupListActivity activity, String lastQuery) {
        activity.lastQuery = lastQuery;
        return lastQuery;
    }

    /**
     * Returns the raw List type, which is the same list the adapter was built with.
     */
    public static List getGroups(GroupListActivity activity) {
        return activity.groups;
    }

    public static boolean setNeedRefresh(GroupListActivity activity, boolean needRefresh) {
        activity.needRefresh = needRefresh;
        return needRefresh;
    }

    public static String getLastQuery(GroupListActivity activity) {
        return activity.lastQuery;
    }

    public static String setLastSort(GroupListActivity activity, String lastSort) {
        activity.lastSort = lastSort;
        return lastSort;
    }

    public static Dialog getDialog(GroupListActivity activity) {
        return activity.dialog;
    }

    public static GroupAdapter getAdapter(GroupListActivity activity) {
        return activity.adapter;
    }

    public static LinearLayout getSettingLayout(GroupListActivity activity) {
        return activity.settingLayout;
    }

    public static LinearLayout getInviteLayout(GroupListActivity activity) {
        return activity.inviteLayout;
    }

    public static LinearLayout getManageLayout(GroupListActivity activity) {
        return activity.manageLayout;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back_image);
        backButton.setOnClickListener(this);
        settingLayout = (LinearLayout) findViewById(R.id.group_setting_layout);
        settingLayout.setOnClickListener(this);
        newGroupLayout = (LinearLayout) findViewById(R.id.new_group_layout);
        newGroupLayout.setOnClickListener(this);

        listView = (RecyclerView) findViewById(R.id.recycler_view);
        redDot = (ImageView) findViewById(R.id.task_manage_dot);

        // These two layouts get no click listener here. They are reached only through
        // getManageLayout and getInviteLayout.
        manageLayout = (LinearLayout) findViewById(R.id.web_manage_layout);
        inviteLayout = (LinearLayout) findViewById(R.id.group_invite_layout);
    }

    /**
     * Uses the key "type" instead of QQLX, and sends the number as SJHM to verifyUrl. initData
     * passes the stored username as mobile.
     */
    public void requestGroupStatus(String mobile) {
        RequestParams params = new RequestParams();
        params.add("type", "yzBDZT");
        params.add("SJHM", mobile);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);
        HttpRequest request = new RequestBuilder().url(ApiConfig.verifyUrl).post(params.build())
                .build();
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new GroupsCallback(this));
    }

    @Override
    public void initData() {
        loader = new ActivityHelper(this);
        loader.init();
        username = PreferenceStore.getInstance().getString("username");
        // Created before onResume can run, because onResume clears this list when needRefresh is
        // set.
        groups = new ArrayList<>();
        adapter = new GroupAdapter(this, groups);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupItemListener(this));
        redDot.setVisibility(("".equals(txsl) || "0".equals(txsl)) ? View.GONE : View.VISIBLE);

        // 显示加载时的进度条
        dialog = LoadingDialogs.show(this, getString(R.string.waiting));

        // Sent after the dialog is stored in the field, so the dialog is already reachable through
        // getDialog when the request goes out.
        requestGroupStatus(username);
    }

    @Override
    public void goBack() {
        super.goBack();
        finish();
    }

    /**
     * Requests the user's group info with QQLX "hqxzxx". Each timeout is 60 s, and the reply goes
     * to GroupInfoCallback.
     */
    public void requestGroupInfo() {
        RequestParams params = new RequestParams();
        params.add("QQLX", "hqxzxx");
        params.add("SJH", username);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);
        HttpRequest request = new RequestBuilder().url(ApiConfig.groupUrl).post(params.build())
                .build();
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new GroupInfoCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the settings screen (request code 1, result code 1) are handled.
        if (requestCode == 1 && resultCode == 1) {
            Bundle extras = data.getExtras();
            // This local shadows the txsl field, so only the dot changes. The field keeps the
            // onCreate value, which is what the next settings launch is given.
            String txsl = extras.getString("txsl");
            redDot.setVisibility(("".equals(txsl) || "0".equals(txsl)) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_image:
                goBack();
                break;
            case R.id.group_setting_layout:
                intent = new Intent(this, GroupAdministrationActivity.class);
                intent.putExtra("txsl", txsl);
                startActivityForResult(intent, 1);
                break;
            case R.id.new_group_layout:
                intent = new Intent(this, NewGroupActivity.class);
                // Empty name and ID extras open NewGroupActivity with no group filled in.
                intent.putExtra("groupName", "");
                intent.putExtra("groupID", "");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        txsl = getIntent().getStringExtra("txsl");
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied before the new request so the reply is not added to old entries.
        if (needRefresh) {
            dialog = LoadingDialogs.show(this, getString(R.string.waiting));
            groups.clear();
            requestGroupInfo();
        }
    }
}
