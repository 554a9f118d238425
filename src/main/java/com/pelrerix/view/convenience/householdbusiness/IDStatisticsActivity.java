/*
 * Lets the user pick a start and end date and asks the server for ID-card reservation handling
 * statistics over that range. onCreate reads the business name from the intent, then initView
 * binds the views and click listeners, and initData sets the default end date and loads the stored
 * user name. Date rows open a DateSelectDialog with a start or end listener. The query button
 * checks both dates locally before queryStatistics posts the request, whose response goes to
 * IDStatisticsCallback. The public static getters and the public handler give those outside
 * classes access to this activity's private views and dialog.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zw.express.common.ActivityBase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.StartDateSelectListener;
import unnamed.EndDateSelectListener;
import unnamed.IDStatisticsCallback;
import unnamed.IDStatisticsHandler;
import unnamed.DateSelectDialog;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

/**
 * 身份证预约办理情况统计页面
 *
 */
public class IDStatisticsActivity extends ActivityBase implements View.OnClickListener {

	/**返回按钮ImageView**/
	private ImageView backImage;
	/**标题TextView**/
	private TextView titleText;
	/**选择日期LinearLayout**/
	private LinearLayout startDateLayout;
	/**选择日期LinearLayout**/
	private LinearLayout endDateLayout;

	/**开始时间TextView**/
	private TextView startDateText;
	/**结束时间TextView**/
	private TextView endDateText;
	/**查询Button**/
	private Button queryButton;
	
	/**结果LinearLayout**/
	private LinearLayout resultLayout;
	/**名字TextView**/
	private TextView nameText;
	/**结果TextView**/
	private TextView resultText;
	/**空记录TextView**/
	private TextView emptyText;
	
	/**
	 * Today's date as "year-month-day" with no zero padding, built once in initData and used only
	 * as the default end date.
	 */
	private String todayDate;
	/**
	 * Replaced in initData by the stored "username" preference and sent as the SJHM parameter of
	 * the query.
	 */
	private String userName="";
	/**
	 * Taken from the "bmmc" intent extra and shown both as the page title and in the name row.
	 */
	private String businessName;
	/**初始化封装类**/
	private ActivityHelper progressHelper;
	/**进度框**/
	private Dialog progressDialog;

	/**以下静态方法供外部回调类访问字段**/
	public static TextView getStartDateText(IDStatisticsActivity activity) {
		return activity.startDateText;
	}

	public static TextView getEndDateText(IDStatisticsActivity activity) {
		return activity.endDateText;
	}

	/**
	 * Returns null until the query button has been pressed once, because progressDialog is
	 * assigned only in onClick.
	 */
	public static Dialog getProgressDialog(IDStatisticsActivity activity) {
		return activity.progressDialog;
	}

	public static LinearLayout getResultLayout(IDStatisticsActivity activity) {
		return activity.resultLayout;
	}

	public static TextView getResultText(IDStatisticsActivity activity) {
		return activity.resultText;
	}

	public static TextView getEmptyText(IDStatisticsActivity activity) {
		return activity.emptyText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_id_statistics);
		// Read before initView and initData, because initData writes this value into views that
		// initView must already have bound.
		this.businessName=getIntent().getStringExtra("bmmc");
		initView();
		initData();

	}
	@Override
	public void initView() {
		titleText=(TextView)findViewById(R.id.common_title_text);
		nameText=(TextView)findViewById(R.id.id_statistics_bl_name_value_text);
		backImage=(ImageView)findViewById(R.id.common_back_icon);
		backImage.setOnClickListener(this);
		startDateLayout = (LinearLayout) findViewById(R.id.id_statistics_start_date_layout);
		startDateLayout.setOnClickListener(this);
		endDateLayout = (LinearLayout) findViewById(R.id.id_statistics_end_date_layout);
		endDateLayout.setOnClickListener(this);
		startDateText=(TextView)findViewById(R.id.id_statistics_start_date_value_text);
		endDateText=(TextView)findViewById(R.id.id_statistics_end_date_value_text);
		queryButton= (Button) findViewById(R.id.id_statistics_query_button);
		queryButton.setOnClickListener(this);
		resultLayout=(LinearLayout)findViewById(R.id.id_statistics_result_layout);
		resultText=(TextView)findViewById(R.id.id_statistics_result_value_text);
		emptyText=(TextView)findViewById(R.id.common_empty_text);
		
	}
	/**
	 * 身份证预约办理情况统计
	 * @param sjhm
	 * @param kssj
	 * @param jssj
	 * @param jd
	 * @param wd
	 */
	public void queryStatistics(String sjhm,String kssj,String jssj,String jd,String wd){
		// Builds a form POST with type ffZJTJ, the phone number and the two date strings exactly
		// as shown on screen, plus the location values from ApiConfig. The call is enqueued, so
		// this method returns before any response arrives.
		RequestParams requestParams=new RequestParams();
		requestParams.add("type", "ffZJTJ");
		requestParams.add("SJHM", sjhm);
		requestParams.add("KSSJ", kssj);
		requestParams.add("JSSJ", jssj);
		requestParams.add("JD", ApiConfig.longitude);
		requestParams.add("WD", ApiConfig.latitude);
		HttpRequest httpRequest=new RequestBuilder()
										.url(ApiConfig.SERVICE_URL)
										.post(requestParams.build())
										.build();
		HttpClientBuilder httpClient=new HttpClientBuilder();
		// The progress dialog opened in onClick is not dismissed here; the response is handed to
		// IDStatisticsCallback with this activity.
		httpClient.newCall(httpRequest).enqueue(new IDStatisticsCallback(this));
		
	}
	@Override
	public void initData() {
		progressHelper = new ActivityHelper(this);
		progressHelper.initialize();
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1; a month index of 2 and a day of 5 give
		// "year-3-5". parseDate still reads this, because SimpleDateFormat parsing accepts
		// one-digit month and day fields.
		todayDate = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH);
		userName = PreferenceStore.getInstance().getString("username");
		titleText.setText(this.businessName);
		nameText.setText(this.businessName);
		// Only the end date gets a default value; the start date shows whatever the layout
		// provides until the user picks one.
		endDateText.setText(todayDate);
	}

	@Override
	public void goBack() {
		finish();
		super.goBack();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_back_icon:
			goBack();
			break;
		case R.id.id_statistics_start_date_layout:
			DateSelectDialog confirmDialog1 = new DateSelectDialog(this, new StartDateSelectListener(this));
			confirmDialog1.setCancelable(true);
			confirmDialog1.setTitle(getString(R.string.reservation_record_select_start_date));
			confirmDialog1.show();
			break;
		case R.id.id_statistics_end_date_layout:
			DateSelectDialog confirmDialog2 = new DateSelectDialog(this, new EndDateSelectListener(this));
			confirmDialog2.setCancelable(true);
			confirmDialog2.setTitle(getString(R.string.reservation_record_select_end_date));
			confirmDialog2.show();
			break;
		case R.id.id_statistics_query_button:
			// The loading dialog is shown before validation, so each rejecting branch below must
			// dismiss it itself.
			progressDialog = LoadingDialogs.show(this, getString(R.string.reservation_record_querying));
			String sDate = startDateText.getText().toString();
			String eDate = endDateText.getText().toString();
			if(sDate.equals("") || eDate.equals("")) {
				LoadingDialogs.dismiss(this.progressDialog);
				Toast.makeText(this, getString(R.string.reservation_record_select_date), Toast.LENGTH_SHORT).show();
			} else {
				// Both strings become epoch milliseconds at local midnight. Equal dates pass, so a
				// one-day range is allowed. A string that fails to parse counts as 0; for example,
				// an unreadable start date becomes 0, is never greater than a valid end date, and
				// the query goes ahead.
				if(parseDate(sDate) > parseDate(eDate)) {
					LoadingDialogs.dismiss(this.progressDialog);
					Toast.makeText(this, getString(R.string.reservation_record_start_date_gt_end_date), Toast.LENGTH_SHORT).show();
				} else {
					queryStatistics(this.userName, sDate, eDate, ApiConfig.longitude, ApiConfig.latitude);
				}
			}
			break;
		}
	}
	/**
	 * 解析日期字符串
	 * @param date
	 * @return
	 */
	public long parseDate(String date) {
		// A new formatter is created on each call, so no SimpleDateFormat instance is shared.
		// Locale.CHINA fixes the locale used for parsing.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		long value = 0;
		try {
			Date d = formatter.parse(date);
			value = d.getTime();
		} catch (Exception e) {
			// On failure the stack trace is printed and value keeps its initial 0.
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * Built when the instance is created and bound to this activity; it is public so outside
	 * callback classes can post to it.
	 */
	@SuppressLint("HandlerLeak") 
	public Handler handler=new IDStatisticsHandler(this);
	
}
