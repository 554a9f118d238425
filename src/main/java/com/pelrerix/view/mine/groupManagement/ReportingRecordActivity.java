/*
 * Shows the number of reports for one member over a chosen date range. onCreate takes the member
 * and the start and end dates from the intent, and initData then reads the logged-in account and
 * runs a first query for those dates behind a loading dialog. The two date rows open
 * DatePickerPopup with StartDateSetListener or EndDateSetListener, and the query button checks the
 * displayed dates before calling queryRecords again. Replies go to RecordQueryCallback, which,
 * like ReportingRecordHandler, reaches the date views, the total view and the dialog through the
 * static getters.
 */
package com.pelrerix.view.mine.groupManagement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.GroupMemberMessage;
import com.zw.express.common.ActivityBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.DatePickerPopup;
import unnamed.StartDateSetListener;
import unnamed.EndDateSetListener;
import unnamed.RecordQueryCallback;
import unnamed.ReportingRecordHandler;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

/**
 * 上报记录界面
 */
public class ReportingRecordActivity extends ActivityBase implements View.OnClickListener{
	private ImageView iv_background;
	private LinearLayout ll_frontDate;
	private LinearLayout ll_nowDate;
	private TextView tv_frontDate;
	private TextView tv_nowDate;
	private TextView tv_totalNumber;
	private Button button_query;
	private ActivityHelper mActivityHelper;
	private GroupMemberMessage memberMessage;
	/**
	 * Read in initData before the first query; queryRecords sends it as MJSJH.
	 */
	private String username;//当前的登录用户账号
	/**
	 * Replaced at the start of every query, so getProgressDialog returns the dialog of the latest
	 * request.
	 */
	private Dialog progressDialog;
	/**
	 * Both come from the intent as currentDate and frontDate; PersonalInformationActivity sends
	 * today and the date from TimeUtils.getPastDate(30).
	 */
	private String nowDate="";//当前日期
	private String frontDate="";//起始日期
	@SuppressLint("HandlerLeak")
	public Handler handler=new ReportingRecordHandler(this);

	// 以下静态方法供外部回调类访问私有字段
	public static TextView getFrontDateView(ReportingRecordActivity activity){
		return activity.tv_frontDate;
	}

	public static TextView getNowDateView(ReportingRecordActivity activity){
		return activity.tv_nowDate;
	}

	public static Dialog getProgressDialog(ReportingRecordActivity activity){
		return activity.progressDialog;
	}

	public static TextView getTotalNumberView(ReportingRecordActivity activity){
		return activity.tv_totalNumber;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportingrecord);
		Intent intent=getIntent();
		memberMessage=(GroupMemberMessage) intent.getSerializableExtra("memberMessage");
		nowDate=intent.getStringExtra("currentDate");
		frontDate=intent.getStringExtra("frontDate");
		initView();
		initData();
	}
	@Override
	public void initView() {
		iv_background=(ImageView) findViewById(R.id.iv_background);
		iv_background.setOnClickListener(this);
		ll_frontDate=(LinearLayout) findViewById(R.id.ll_frontDate);
		ll_frontDate.setOnClickListener(this);
		ll_nowDate=(LinearLayout) findViewById(R.id.ll_nowDate);
		ll_nowDate.setOnClickListener(this);
		tv_frontDate=(TextView) findViewById(R.id.tv_frontDate);
		tv_nowDate=(TextView) findViewById(R.id.tv_nowDate);
		button_query=(Button) findViewById(R.id.button_query);
		button_query.setOnClickListener(this);
		tv_totalNumber=(TextView) findViewById(R.id.tv_totalNumber);
	}

	/**
	 * 查询上报的数量
	 */
	public void queryRecords(String kssj,String jssj){
		// The range is widened to whole days: a start of yyyy-MM-dd is sent as yyyy-MM-dd 00:00:00
		// and an end as yyyy-MM-dd 23:59:59. JS carries isPower() as the text true or false. No
		// timeouts are set on this client.
		RequestParams params=new RequestParams();
		params.add("QQLX", "ckqzsbxx");//请求类型
		params.add("MJSJH", username);//用户账号
		params.add("QZSJH", memberMessage.getSJH());
		params.add("JS", memberMessage.isPower()+"");
		params.add("KSSJ", kssj+" 00:00:00");
		params.add("JSSJ", jssj+" 23:59:59");
		params.add("JD", ApiConfig.longitude);
		params.add("WD", ApiConfig.latitude);
		HttpRequest request=new RequestBuilder().url(ApiConfig.queryUrl).post(params.build()).build();
		HttpClientBuilder mHttpContent=new HttpClientBuilder();
		mHttpContent.newCall(request).enqueue(new RecordQueryCallback(this));
	}
	
	@Override
	public void initData() {
		// 初始化 ActivityHelper 辅助类
		mActivityHelper = new ActivityHelper(this);
		mActivityHelper.init();
		progressDialog = LoadingDialogs.show(this, getString(R.string.isloading));
		// Must run before queryRecords below, which puts username into the request.
		username=PreferenceStore.getInstance().getString("username");
		tv_frontDate.setText(frontDate);
		tv_nowDate.setText(nowDate);
		queryRecords(frontDate, nowDate);
	}

	/**
	 * 把获取的字符串日期转化为long型，解析失败时返回0
	 */
	public long parseDate(String data){
		// Parses with the yyyy-MM-dd pattern and the China locale; on any exception, including bad
		// text, it prints the stack trace and returns 0.
		long time=0;
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		try {
			Date d=format.parse(data);
			time=d.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	@Override
	public void goBack() {
		super.goBack();
		finish();
	}

	@Override
	public void onClick(View v) {
		DatePickerPopup dateTimePicker=null;
		switch (v.getId()) {
		case R.id.iv_background:
			this.goBack();
			break;
		case R.id.ll_frontDate:
			dateTimePicker=new DatePickerPopup(this,new StartDateSetListener(this));
			dateTimePicker.setCancelable(true);
			dateTimePicker.setTitle(this.getString(R.string.pick_start_date));
			dateTimePicker.show();
			break;
		case R.id.ll_nowDate:
			dateTimePicker=new DatePickerPopup(this,new EndDateSetListener(this));
			dateTimePicker.setCancelable(true);
			dateTimePicker.setTitle(this.getString(R.string.pick_end_date));
			dateTimePicker.show();
			break;
		case R.id.button_query:
			// The dialog opens before validation and is dismissed on each rejected path, so it
			// stays up only when a request is actually sent.
			progressDialog = LoadingDialogs.show(this, "查询中…");
			String kssj=tv_frontDate.getText().toString();
			String jssj=tv_nowDate.getText().toString();
			// Empty start or end text shows toast_notime; duration 0 is Toast.LENGTH_SHORT.
			if(kssj.equals("")||jssj.equals("")){
				Toast.makeText(this, this.getString(R.string.toast_notime),0).show();
				LoadingDialogs.dismiss(progressDialog);
			}else{
				// Compared as millisecond values, so a start later than the end shows toast_limit
				// while equal dates pass. A start that fails to parse becomes 0 and so never
				// counts as later.
				if(parseDate(kssj)>parseDate(jssj)){
					Toast.makeText(this, this.getString(R.string.toast_limit),0).show();
					LoadingDialogs.dismiss(progressDialog);
				}else{
					queryRecords(kssj, jssj);
				}
			}
			break;
		default:
			break;
		}
	}

}
