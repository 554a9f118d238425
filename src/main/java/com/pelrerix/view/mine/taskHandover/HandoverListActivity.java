/*
 * Lists the current user's task handovers and opens HandoverDetailedActivity in create mode for a
 * new one. onCreate reads the username from PreferenceStore and binds the list to an adapter over
 * the handovers list. onResume clears that list, shows a loading dialog and posts the username to
 * fetch it again, and TaskListCallback handles the reply. The static accessors let outside code
 * reach the list, the dialog and the adapter.
 */
package com.pelrerix.view.mine.taskHandover;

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
import com.pelrerix.model.Handover;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.HandoverAdapter;
import unnamed.HandoverClickListener;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.ListHandler;
import unnamed.LoadingDialogs;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.TaskListCallback;

//任务交接列表

public class HandoverListActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backButton;
    private RecyclerView recyclerView;
    private LinearLayout newTaskLayout;

    private String username;
    private Dialog loadingDialog;

    private List<Handover> handovers;
    private HandoverAdapter adapter;

    /**
     * The handler holds a reference to this activity; the annotation only silences lint's warning
     * about that.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ListHandler(this);

    /**
     * These static accessors open the private list, dialog and adapter to outside code.
     */
    public static List getHandovers(HandoverListActivity instance) {
        return instance.handovers;
    }

    public static Dialog getLoadingDialog(HandoverListActivity instance) {
        return instance.loadingDialog;
    }

    public static HandoverAdapter getAdapter(HandoverListActivity instance) {
        return instance.adapter;
    }

    @Override
    public void initView() {
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(this);

        this.recyclerView = findViewById(R.id.list);
        this.newTaskLayout = (LinearLayout) findViewById(R.id.new_task_layout);
        this.newTaskLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        this.handovers = new ArrayList<>();
        // The adapter wraps this same list instance, so onResume's clear and any later refill
        // change what the adapter shows.
        this.adapter = new HandoverAdapter(HandoverListActivity.this, handovers);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(adapter);

        this.adapter.setOnItemClickListener(new HandoverClickListener(HandoverListActivity.this));
    }

    /**
     * Posts only the username, with 60-second connect, read and write timeouts.
     */
    public void fetchTaskList(String username) {
        RequestParams params = new RequestParams();
        params.add("sjh", username);

        HttpRequest request = new RequestBuilder().url("http://server.example:8085/taskHandover/getTaskList")
                .post(params.build())
                .build();
        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new TaskListCallback(this));
    }

    @Override
    public void goBack() {
        super.goBack();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs after onCreate, so handovers already exists by now. It also runs on every
        // return to this screen, such as after a detail page closes, so the list is cleared and
        // reloaded each time.
        handovers.clear();
        loadingDialog = LoadingDialogs.createLoadingDialog(HandoverListActivity.this, getString(R.string.loading_text));
        fetchTaskList(username);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                goBack();
                break;
            case R.id.new_task_layout:
                Intent handoverDetailedIntent = new Intent(HandoverListActivity.this, HandoverDetailedActivity.class);
                // Type "1" with an empty uuid puts the detail screen in create mode, which loads
                // task items instead of an existing record.
                handoverDetailedIntent.putExtra("type", "1");
                handoverDetailedIntent.putExtra("uuid", "");
                startActivity(handoverDetailedIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handover_list);

        // The username is read before initView and initData, and every fetch in onResume uses it.
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        this.username = preferenceStore.getString("username");

        initView();
        initData();
    }
}
