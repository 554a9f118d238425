/*
 * Shows a task list in a RecyclerView inside a pull-to-refresh layout, with load-more turned off.
 * Every resume clears the list and posts a request for tasks. onCreateView runs initViews before
 * initList, because initList attaches the layout manager, adapter and listeners to views found in
 * initViews. The adapter wraps the same tasks list that getTasks returns, so code holding the
 * fragment, such as TaskCallback, TaskHandler and the listeners, can fill that list in place and
 * refresh it through getTaskAdapter and getRefreshLayout.
 */
package com.pelrerix.view.xiaoxi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrerix.model.Task;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.pelrerix.bxaq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ApiConfig;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.TaskAdapter;
import unnamed.TaskCallback;
import unnamed.TaskHandler;
import unnamed.TaskItemClickListener;
import unnamed.TaskRefreshListener;

@SuppressLint("InflateParams")
public class TaskFragment extends Fragment {
    private RecyclerView recyclerView;
    private TaskAdapter adapter;// 任务适配器
    private List<Task> tasks;// 任务数组
    private View rootView;// 缓存Fragment view
    /**
     * Starts as an empty string and is replaced from PreferenceStore in initList.
     */
    private String username = "";
    private TwinklingRefreshLayout refreshLayout;// 刷新控件
    /**
     * Static, so one count is shared by every instance of the fragment.
     */
    public static int taskCount;

    //=============================Init method====================================

    /**
     * 初始化界面
     *
     */
    private void initViews() {
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        // Only pull-to-refresh is enabled; the load-more gesture is turned off.
        refreshLayout.setEnableLoadmore(false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.CaseRecycle);
    }

    private void initList() {
        PreferenceStore store = PreferenceStore.getInstance();
        this.username = store.getString("username");
        // A new list is created on each onCreateView, and the adapter is bound to that exact
        // instance.
        tasks = new ArrayList<>();
        adapter = new TaskAdapter(getActivity(), tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TaskItemClickListener(this));
        refreshLayout.setOnRefreshListener(new TaskRefreshListener(this));
    }

    /**
     * 请求任务列表
     *
     */
    public void loadTasks() {
        RequestParams requestParams = new RequestParams();
        // Posts QQLX rwtz, the user name as QZZH and the current coordinates, with 60 s connect,
        // write and read timeouts. TaskCallback receives the fragment.
        requestParams.add("QQLX", "rwtz");
        requestParams.add("QZZH", username);
        requestParams.add("JD", ApiConfig.longitude);
        requestParams.add("WD", ApiConfig.latitude);
        HttpRequest request = new RequestBuilder().url(ApiConfig.taskUrl).post(requestParams.build()).build();
        HttpClientBuilder builder = new HttpClientBuilder();
        //设置超时时间
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new TaskCallback(this));
    }
    //===============================Life================================ 

    /**
     * 重写父类方法
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.case_layout, null);
        initViews();
        initList();
        return rootView;
    }

    /**
     * 每次显示时重新加载任务
     */
    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared before the asynchronous reload, so old tasks never mix with new
        // ones. This needs onCreateView to have run first, since initList creates the list.
        tasks.clear();
        loadTasks();
    }
    //===============================Handler===============================
    /**
     * 消息处理
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new TaskHandler(this);

    //===============================Static========================
    public static List getTasks(TaskFragment f) {
        return f.tasks;
    }

    public static TwinklingRefreshLayout getRefreshLayout(TaskFragment f) {
        return f.refreshLayout;
    }

    public static TaskAdapter getTaskAdapter(TaskFragment f) {
        return f.adapter;
    }
}
