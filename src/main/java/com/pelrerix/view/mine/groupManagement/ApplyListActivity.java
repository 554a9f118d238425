/*
 * Lists group-transfer applications of one kind. The "title" extra is both the screen title and
 * the LX value sent to the server. Every onResume shows a loading dialog, resets count to 0,
 * empties the list and requests it again, so the list reloads whenever the screen returns to the
 * front. Replies go to ApplyCallback and the ApplyListHandler-based handler, both given this
 * activity, and the static accessors expose its list, adapter, views, dialog, title and counter.
 * On back, only the "申请转移" variant returns the counter as "txsl" with result code 1.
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
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.GroupApply;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.ApplyAdapter;
import unnamed.ApplyCallback;
import unnamed.ApplyItemListener;
import unnamed.ApplyListHandler;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;

public class ApplyListActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView listView;
    private TextView countView;

    private String title;
    /**
     * Reset in onResume and raised only through increaseCount. goBack returns it as text.
     */
    private int count = 0;
    private List<GroupApply> applies;
    private ApplyAdapter adapter;

    private String username;
    private ActivityHelper loader;
    private Dialog dialog;

    @SuppressLint("HandlerLeak")
    public Handler handler = new ApplyListHandler(this);

    /**
     * Returns the raw List type, so callers get elements as Object.
     */
    public static List getApplies(ApplyListActivity activity) {
        return activity.applies;
    }

    public static String getTitle(ApplyListActivity activity) {
        return activity.title;
    }

    /**
     * Post-increment returns the old value. If count is 2, the call returns 2 and leaves the field
     * at 3.
     */
    public static int increaseCount(ApplyListActivity activity) {
        return activity.count++;
    }

    public static Dialog getDialog(ApplyListActivity activity) {
        return activity.dialog;
    }

    public static ApplyAdapter getAdapter(ApplyListActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getListView(ApplyListActivity activity) {
        return activity.listView;
    }

    public static TextView getCountView(ApplyListActivity activity) {
        return activity.countView;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back_image);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_layout_text);
        listView = (RecyclerView) findViewById(R.id.recycler_view);
        countView = (TextView) findViewById(R.id.apply_number_text);
    }

    /**
     * Sends QQLX "ckbdsq" with the user and lx as LX to groupUrl; onResume passes the title as lx.
     * Each timeout is 60 s. The reply is handled by ApplyCallback.
     */
    public void requestList(String lx) {
        RequestParams params = new RequestParams();
        params.add("QQLX", "ckbdsq");
        params.add("SJH", username);
        params.add("LX", lx);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);
        HttpRequest request = new RequestBuilder().url(ApiConfig.groupUrl).post(params.build())
                .build();
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new ApplyCallback(this));
    }

    @Override
    public void initData() {
        loader = new ActivityHelper(this);
        loader.init();
        username = PreferenceStore.getInstance().getString("username");
        titleView.setText(title);
        // onResume clears this same list object rather than replacing it, and the adapter below
        // was built with it.
        applies = new ArrayList<>();
        adapter = new ApplyAdapter(this, applies);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ApplyItemListener(this));
    }

    @Override
    public void goBack() {
        super.goBack();
        // Only the transfer list sets a result. Its count becomes a string, such as 3 → "3", and
        // result code 1 matches the check in GroupAdministrationActivity.onActivityResult.
        if ("申请转移".equals(title)) {
            Intent intent = new Intent();
            intent.putExtra("txsl", count + "");
            ApplyListActivity.this.setResult(1, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        // Read before initData, which puts it in titleView.
        title = getIntent().getStringExtra("title");
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate finishes initData before the first onResume, so applies already exists here.
        // The dialog is kept in the field so getDialog can reach it.
        dialog = LoadingDialogs.show(this, getString(R.string.waiting));
        count = 0;
        applies.clear();
        requestList(title);
    }
}
