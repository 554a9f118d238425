/*
 * Lists tasks for the logged-in account in a RecyclerView, and when the title extra is 任务管理 it
 * also shows an add-task button that opens AddTaskActivity. initData builds the list, the adapter
 * and the layout manager once. onResume runs after it and again on each return to the screen; it
 * clears the list and posts a new query through loadTasks. TaskListCallback receives the reply
 * along with the request type, and both it and TaskManagementHandler reach the list, adapter and
 * dialog through the static getters.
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
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Task;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.TaskAdapter;
import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.TaskItemClickListener;
import unnamed.TaskListCallback;
import unnamed.TaskManagementHandler;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

/**
 * 任务管理界面
 */
public class TaskManagementActivity extends ActivityBase implements View.OnClickListener{
	private ImageView iv_background;//后退按钮
	private TextView tv_title;//界面名称
	private LinearLayout ll_addTask;//添加任务按钮
	private RecyclerView mRecyclerView;//任务列表
	/**
	 * A single instance created in initData and handed to TaskAdapter; onResume clears it and
	 * getTaskList exposes it, so each reload refills this same object.
	 */
	private List<Task> taskList;//任务列表
	private TaskAdapter adapter;//适配器
	/**
	 * Taken from the title extra; it sets the header text, whether the add-task button shows, and
	 * the request type.
	 */
	private String mtitle;//界面标题
	private Dialog progressDialog;
	private String username;//当前的登录用户账号
	private ActivityHelper mActivityHelper;//Activity辅助类
	@SuppressLint("HandlerLeak")
	public Handler handler=new TaskManagementHandler(this);

	// 以下静态方法供外部回调类访问私有字段
	public static List getTaskList(TaskManagementActivity activity){
		return activity.taskList;
	}

	public static Dialog getProgressDialog(TaskManagementActivity activity){
		return activity.progressDialog;
	}

	public static TaskAdapter getAdapter(TaskManagementActivity activity){
		return activity.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskmanagement);
		mtitle=getIntent().getStringExtra("title");
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		progressDialog = LoadingDialogs.show(this, getString(R.string.isloading));
		// Clearing here keeps tasks from an earlier visit from mixing with the reloaded ones;
		// taskList already exists because initData ran in onCreate.
		taskList.clear();
		String qqlx="";
		String key="";
		// Only the 任务管理 title selects request type cxrw with the account under SJH; for any other
		// title both strings stay empty and are sent as they are.
		if("任务管理".equals(mtitle)){
			qqlx="cxrw";
			key="SJH";
		}
		loadTasks(qqlx, key);
	}

	@Override
	public void initView() {
		iv_background=(ImageView) findViewById(R.id.iv_background);
		iv_background.setOnClickListener(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		ll_addTask=(LinearLayout) findViewById(R.id.ll_addTask);
		ll_addTask.setOnClickListener(this);
		mRecyclerView=(RecyclerView) findViewById(R.id.mRecyclerView);
	}
	
	/**
	 * 加载任务数据
	 * @param qqlx 请求类型
	 * @param key 用户账号对应的参数名
	 */
	public void loadTasks(String qqlx,String key){
		RequestParams params=new RequestParams();
		params.add("QQLX", qqlx);
		params.add(key, username);
		params.add("JD", ApiConfig.longitude);
		params.add("WD", ApiConfig.latitude);
		HttpRequest request=new RequestBuilder().url(ApiConfig.queryUrl).post(params.build()).build();
		HttpClientBuilder mHttpContent=new HttpClientBuilder();
		// 60*1000 milliseconds gives a 60-second limit for connect, write and read.
		mHttpContent.setConnectTimeout(60*1000,TimeUnit.MILLISECONDS);
		mHttpContent.setWriteTimeout(60*1000,TimeUnit.MILLISECONDS);
		mHttpContent.setReadTimeout(60*1000,TimeUnit.MILLISECONDS);
		mHttpContent.newCall(request).enqueue(new TaskListCallback(this, qqlx));
	}

	@Override
	public void initData() {
		// 初始化 ActivityHelper 辅助类
		mActivityHelper = new ActivityHelper(this);
		mActivityHelper.init();
		// Read here, before onResume calls loadTasks, which sends it under the chosen key.
		username=PreferenceStore.getInstance().getString("username");
		tv_title.setText(mtitle);
		if("任务管理".equals(mtitle)){
			ll_addTask.setVisibility(View.VISIBLE);
		}
		taskList=new ArrayList<Task>();
		adapter=new TaskAdapter(this, taskList);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TaskItemClickListener(this));
	}
	
	@Override
	public void goBack() {
		super.goBack();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_background:
			this.goBack();
			break;
		case R.id.ll_addTask:
			startActivity(new Intent(this, AddTaskActivity.class));
			break;
		default:
			break;
		}
	}

}
