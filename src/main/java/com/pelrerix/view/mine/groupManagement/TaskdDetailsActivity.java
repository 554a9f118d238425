/*
 * Shows one task passed in the task extra: its title in both the header and the body, its release
 * time, its content and its execution time. For a task whose isPower() is false, initData also
 * shows a loading dialog and calls queryTaskDetail, which posts ckrwmx with the account and the
 * task's UUID. TaskDetailCallback takes the reply and, like TaskDetailHandler, reaches the dialog
 * through getProgressDialog. The back image is the only click handled.
 */
package com.pelrerix.view.mine.groupManagement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Task;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.TaskDetailCallback;
import unnamed.TaskDetailHandler;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

/**
 * 任务详情界面
 */
public class TaskdDetailsActivity extends ActivityBase implements View.OnClickListener{
	private ImageView iv_background;//后退按钮
	private TextView tv_title;//界面名称
	private TextView tv_taskTitle;//任务标题
	private TextView tv_releaseTime;//发布时间
	private TextView tv_content;//任务内容
	private TextView tv_impelentTime;//执行时间
	/**
	 * Set only when the detail query runs; otherwise it stays null.
	 */
	private Dialog progressDialog;
	/**
	 * Used in initData without a null check, so the launching intent has to carry it.
	 */
	private Task task;//任务对象
	private ActivityHelper mActivityHelper;//辅助类
	private String username;//当前的登录用户账号
	@SuppressLint("HandlerLeak")
	public Handler handler=new TaskDetailHandler(this);

	// 供外部回调类访问私有字段
	public static Dialog getProgressDialog(TaskdDetailsActivity activity){
		return activity.progressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskdetails);
		task=(Task) getIntent().getSerializableExtra("task");
		initView();
		initData();
	}

	@Override
	public void initView() {
		iv_background=(ImageView) findViewById(R.id.iv_background);
		iv_background.setOnClickListener(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_taskTitle=(TextView) findViewById(R.id.tv_taskTitle);
		tv_releaseTime=(TextView) findViewById(R.id.tv_releaseTime);
		tv_content=(TextView) findViewById(R.id.tv_content);
		tv_impelentTime=(TextView) findViewById(R.id.tv_impelentTime);
	}

	@Override
	public void initData() {
		// 初始化 ActivityHelper 辅助类
		mActivityHelper = new ActivityHelper(this);
		mActivityHelper.init();
		// Read before queryTaskDetail, which sends it as QZZH.
		username=PreferenceStore.getInstance().getString("username");
		// This only starts the detail request; the fields below are filled from the passed task
		// right away, without waiting for the reply.
		if(!task.isPower()){
			progressDialog = LoadingDialogs.show(this, getString(R.string.isloading));
			queryTaskDetail();
		}
		tv_title.setText(task.getTaskTitle());
		tv_taskTitle.setText(task.getTaskTitle());
		tv_releaseTime.setText(task.getReleaseTime());
		tv_content.setText(task.getTaskContent());
		tv_impelentTime.setText(task.getImplementTime());
	}

	@Override
	public void goBack() {
		super.goBack();
		finish();
	}


	/**
	 * 获取个人任务详情
	 */
	public void queryTaskDetail(){
		RequestParams params=new RequestParams();
		params.add("QQLX", "ckrwmx");
		params.add("QZZH", username);
		params.add("UUID", task.getUUID());
		params.add("JD", ApiConfig.longitude);
		params.add("WD", ApiConfig.latitude);
		HttpRequest request=new RequestBuilder().url(ApiConfig.queryUrl).post(params.build()).build();
		HttpClientBuilder mHttpContent=new HttpClientBuilder();
		// 60*1000 milliseconds gives 60-second connect, write and read timeouts; the reply arrives
		// asynchronously in TaskDetailCallback.
		mHttpContent.setConnectTimeout(60*1000,TimeUnit.MILLISECONDS);
		mHttpContent.setWriteTimeout(60*1000,TimeUnit.MILLISECONDS);
		mHttpContent.setReadTimeout(60*1000,TimeUnit.MILLISECONDS);
		mHttpContent.newCall(request).enqueue(new TaskDetailCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_background:
			this.goBack();
			break;

		default:
			break;
		}
	}

}
