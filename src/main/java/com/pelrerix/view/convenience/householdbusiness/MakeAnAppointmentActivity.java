/*
 * Runs the booking screen for one household-registration business type. The type and the user's
 * current area arrive as serializable intent extras. initData checks the business's Bmsz text to
 * choose between two paths. On the first, the user must pick a police station, so the area row is
 * shown and the unit is left blank. On the second, the unit comes from the current area and its
 * booked dates are fetched at once. Each network method posts a form to ApiConfig.SERVICE_URL with
 * 60-second timeouts and passes the result to its own callback class. The static accessors let
 * those callbacks, the listeners and AppointmentHandler read and write the selection state: area,
 * unit, date, time, tag, tag list and progress dialog.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.model.AdministrativeArea;
import com.pelrerix.model.BMLX;
import com.pelrerix.model.ClickItem;
import com.pelrerix.widget.Calendar.SimpleCalendarView;
import com.pelrerix.widget.flowlayout.FlowTagLayout;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AreaAdapter;
import unnamed.TimeTagAdapter;
import unnamed.ActivityHelper;
import unnamed.ConfirmDialogBuilder;
import unnamed.ApiConfig;
import unnamed.CalendarSelectListener;
import unnamed.AreaItemClickListener;
import unnamed.TimeTagSelectListener;
import unnamed.AppointmentHandler;
import unnamed.PoliceStationCallback;
import unnamed.SubmitAppointmentCallback;
import unnamed.AvailableTimesCallback;
import unnamed.BookedDatesCallback;
import unnamed.ConfirmAppointmentListener;
import unnamed.CancelAppointmentDialogListener;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

/**
 * 户籍业务预约页面
 *
 */
public class MakeAnAppointmentActivity extends ActivityBase implements View.OnClickListener {

	/**返回按钮Imageview**/
	private ImageView backImage;
	/**标题TextView**/
	private TextView titleText;
	/**
	 * Bound to the shared common_empty_layout and read only through getEmptyLayout.
	 */
	private LinearLayout emptyLayout;
	/**空记录TextView**/
	private TextView emptyText;
	/**选择区域布局RelativeLayout**/
	private RelativeLayout areaLayout;
	/**
	 * Shown or hidden together with areaLayout in initData.
	 */
	private View areaDivider;
	/**已选区域TextView**/
	private TextView selectedAreaText;
	/**选择预约标签FlowTagLayout**/
	private FlowTagLayout tagLayout;
	/**联系人手机EditText**/
	private EditText contactEdit;
	/**日历**/
	private SimpleCalendarView calendarView;
	/**日历容器**/
	private LinearLayout calendarContainer;
	/**提交Button**/
	private Button submitButton;
	/**初始化封装类**/
	private ActivityHelper progressHelper;
	
	/**业务类型实体类**/
	private BMLX businessType;
	/**当前区域实体类**/
	private AdministrativeArea currentArea;
	/**已选择可请求日期**/
	private String selectedDate = "";
	/**日期时间TextView**/
	private TextView dateText;
	/**区域列表**/
	private List<AdministrativeArea> areaList;
	/**已选择区域实体类**/
	private AdministrativeArea selectedArea;
	/**已选择单位编号**/
	private String unitCode = "";
	/**
	 * Paired with unitCode. It is blank while a police station still has to be chosen, otherwise
	 * it holds the current area's DWMC.
	 */
	private String unitName = "";
	/**预约标签Adapter**/
	private TimeTagAdapter tagAdapter;
	/**预约时间标签列表**/
	private List<ClickItem> tagItems;
	/**已选择标签**/
	private String selectedTag = "";
	/**手机号**/
	private String userName;
	/**进度框**/
	private Dialog progressDialog;
	/**已选择时间**/
	private String selectedTime = "";
	/**有效日期列表**/
	private List<String> availableDates = new ArrayList<String>();
	/**失效日期列表**/
	private List<String> disabledDates = new ArrayList<String>();
	/**节假日日期列表**/
	private List<String> holidayDates = new ArrayList<String>();

	/**以下静态方法供外部回调类访问字段**/
	public static Dialog setProgressDialog(MakeAnAppointmentActivity activity, Dialog dialog) {
		// Each setter returns the value it stores, so an outside caller can assign a field and use
		// the result in one expression.
		activity.progressDialog = dialog;
		return dialog;
	}

	public static AdministrativeArea setSelectedArea(MakeAnAppointmentActivity activity, AdministrativeArea area) {
		activity.selectedArea = area;
		return area;
	}

	public static String getUnitCode(MakeAnAppointmentActivity activity) {
		return activity.unitCode;
	}

	public static String setSelectedDate(MakeAnAppointmentActivity activity, String date) {
		activity.selectedDate = date;
		return date;
	}

	public static List setTagItems(MakeAnAppointmentActivity activity, List items) {
		activity.tagItems = items;
		return items;
	}

	public static String getSelectedDate(MakeAnAppointmentActivity activity) {
		return activity.selectedDate;
	}

	public static String setSelectedTime(MakeAnAppointmentActivity activity, String time) {
		activity.selectedTime = time;
		return time;
	}

	/**
	 * The only way for code outside this class to open the private showAreaDialog.
	 */
	public static void openAreaDialog(MakeAnAppointmentActivity activity, List list) {
		activity.showAreaDialog(list);
	}

	public static TextView getDateText(MakeAnAppointmentActivity activity) {
		return activity.dateText;
	}

	public static String setSelectedTag(MakeAnAppointmentActivity activity, String tag) {
		activity.selectedTag = tag;
		return tag;
	}

	public static String getUserName(MakeAnAppointmentActivity activity) {
		return activity.userName;
	}

	public static String setUnitCode(MakeAnAppointmentActivity activity, String code) {
		activity.unitCode = code;
		return code;
	}

	public static BMLX getBusinessType(MakeAnAppointmentActivity activity) {
		return activity.businessType;
	}

	public static String setUnitName(MakeAnAppointmentActivity activity, String name) {
		activity.unitName = name;
		return name;
	}

	public static String getSelectedTime(MakeAnAppointmentActivity activity) {
		return activity.selectedTime;
	}

	public static List getTagItems(MakeAnAppointmentActivity activity) {
		return activity.tagItems;
	}

	public static String getSelectedTag(MakeAnAppointmentActivity activity) {
		return activity.selectedTag;
	}

	public static Dialog getProgressDialog(MakeAnAppointmentActivity activity) {
		return activity.progressDialog;
	}

	public static List getAreaList(MakeAnAppointmentActivity activity) {
		return activity.areaList;
	}

	public static TimeTagAdapter getTagAdapter(MakeAnAppointmentActivity activity) {
		return activity.tagAdapter;
	}

	public static List getAvailableDates(MakeAnAppointmentActivity activity) {
		return activity.availableDates;
	}

	public static List getDisabledDates(MakeAnAppointmentActivity activity) {
		return activity.disabledDates;
	}

	public static List getHolidayDates(MakeAnAppointmentActivity activity) {
		return activity.holidayDates;
	}

	public static SimpleCalendarView getCalendarView(MakeAnAppointmentActivity activity) {
		return activity.calendarView;
	}

	public static LinearLayout getEmptyLayout(MakeAnAppointmentActivity activity) {
		return activity.emptyLayout;
	}

	public static TextView getEmptyText(MakeAnAppointmentActivity activity) {
		return activity.emptyText;
	}

	public static EditText getContactEdit(MakeAnAppointmentActivity activity) {
		return activity.contactEdit;
	}

	public static String getUnitName(MakeAnAppointmentActivity activity) {
		return activity.unitName;
	}

	public static AdministrativeArea getSelectedArea(MakeAnAppointmentActivity activity) {
		return activity.selectedArea;
	}

	public static TextView getSelectedAreaText(MakeAnAppointmentActivity activity) {
		return activity.selectedAreaText;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_an_appointment);
		// Both extras must be present with these types. businessType is dereferenced in initData
		// on every path, and currentArea on the fixed-unit path and when the area row is clicked.
		this.businessType = (BMLX)getIntent().getSerializableExtra("BMLX");
		this.currentArea = (AdministrativeArea)getIntent().getSerializableExtra("AREA");
		initView();
		initData();
	}
	@Override
	public void initView() {
		titleText = (TextView)findViewById(R.id.common_title_text);
		backImage = (ImageView)findViewById(R.id.common_back_icon);
		backImage.setOnClickListener(this);
		calendarContainer = (LinearLayout)findViewById(R.id.appointment_calendar_container);
		areaLayout = (RelativeLayout)findViewById(R.id.appointment_area_select_layout);
		areaLayout.setOnClickListener(this);
		areaDivider=(View)findViewById(R.id.appointment_divider);
		selectedAreaText = (TextView)findViewById(R.id.appointment_area_select_value_text);
		tagLayout = (FlowTagLayout)findViewById(R.id.appointment_time_select_layout);
		// The calendar gets the three date lists that the accessors expose to the callbacks. The
		// unitCode passed here is still its initial empty string, because initData assigns
		// unitCode only after initView returns.
		calendarView = new SimpleCalendarView(
				MakeAnAppointmentActivity.this, availableDates, disabledDates, this.unitCode, holidayDates);
		calendarContainer.addView(calendarView);
		submitButton = (Button)findViewById(R.id.appointment_submit_button);
		submitButton.setOnClickListener(this);
		contactEdit = (EditText)findViewById(R.id.appointment_contact_number_edit);
		dateText = (TextView)findViewById(R.id.appointment_time_select_value_text);
		emptyLayout=(LinearLayout)findViewById(R.id.common_empty_layout);
		emptyText=(TextView)findViewById(R.id.appointment_remark_value_text);
	}
	//根据相应的街道查派出所
	public void queryPoliceStation(String sjhm,String areaValue,String bmsz){
		// Sends LX cxSQPCS with the area's unit number and the business Bmsz value;
		// PoliceStationCallback receives the reply.
		RequestParams requestParams=new RequestParams();
		requestParams.add("type", "hzYYGN");
		requestParams.add("LX", "cxSQPCS");
		requestParams.add("DWBH", areaValue);
		requestParams.add("BMSZ", bmsz);
		requestParams.add("SJHM", sjhm);
		HttpRequest httpRequest=new RequestBuilder()
										.url(ApiConfig.SERVICE_URL)
										.post(requestParams.build())
										.build();
		HttpClientBuilder httpClientBuilder=new HttpClientBuilder();
		// 60000 ms, that is 60 seconds, each for connecting, writing and reading; the other
		// request methods in this class use the same three limits.
		httpClientBuilder.setConnectTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setWriteTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setReadTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.newCall(httpRequest).enqueue(new PoliceStationCallback(this));
	}
	//查某个单位有效时间
	public void queryAvailableTimes(String sjhm,String bmlx,String dwbh,String date,String sbsj){
		// Sends LX cxDTYYSJB for one business type, unit and date, plus the sbsj value as given;
		// AvailableTimesCallback handles the answer.
		RequestParams requestParams=new RequestParams();
		requestParams.add("type", "hzYYGN");
		requestParams.add("LX", "cxDTYYSJB");
		requestParams.add("ywlx", bmlx);
		requestParams.add("dwbh", dwbh);
		requestParams.add("date", date);
		requestParams.add("sbsj", sbsj);
		requestParams.add("SJHM", sjhm);
		HttpRequest httpRequest=new RequestBuilder()
										.url(ApiConfig.SERVICE_URL)
										.post(requestParams.build())
										.build();
		HttpClientBuilder httpClientBuilder=new HttpClientBuilder();
		httpClientBuilder.setConnectTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setWriteTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setReadTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.newCall(httpRequest).enqueue(new AvailableTimesCallback(this));
	}
	
	/**
	 * Asks with LX cxYYRQ for the reservation dates of one business type at one unit;
	 * BookedDatesCallback receives the result.
	 */
	public void queryBookedDates(String sjhm,String bmlx,String dwbh) {
		RequestParams requestParams=new RequestParams();
		requestParams.add("type", "hzYYGN");
		requestParams.add("LX", "cxYYRQ");
		requestParams.add("ywlx", bmlx);
		requestParams.add("dwbh", dwbh);
		requestParams.add("SJHM",sjhm);
		HttpRequest httpRequest=new RequestBuilder()
										.url(ApiConfig.SERVICE_URL)
										.post(requestParams.build())
										.build();
		HttpClientBuilder httpClientBuilder=new HttpClientBuilder();
		httpClientBuilder.setConnectTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setWriteTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setReadTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.newCall(httpRequest).enqueue(new BookedDatesCallback(this));
	}
	/**
	 * All nine parameters are plain strings matched by position, so swapping two arguments at a
	 * call site still compiles but sends wrong fields.
	 */
	public void submitAppointment(String yyr,String yyrdh,String yydwbh,String yydwmc,String yyrq,String yysj,String yylx,String jd,String wd){
		RequestParams requestParams=new RequestParams();
		requestParams.add("type", "hzYYGN");
		requestParams.add("LX", "YY");
		requestParams.add("CZLX", "XZ");
		// YYID is sent empty together with CZLX XZ on this request.
		requestParams.add("YYID", "");
		requestParams.add("JD", jd);
		requestParams.add("WD", wd);
		requestParams.add("YYR", yyr);
		requestParams.add("YYDWBH", yydwbh);
		requestParams.add("YYDWMC", yydwmc);
		requestParams.add("YYRDH", yyrdh);
		requestParams.add("YYYWLX", yylx);
		requestParams.add("YYRQ", yyrq);
		requestParams.add("YYSJ", yysj);
		HttpRequest httpRequest=new RequestBuilder()
										.url(ApiConfig.SERVICE_URL)
										.post(requestParams.build())
										.build();
		HttpClientBuilder httpClientBuilder=new HttpClientBuilder();
		httpClientBuilder.setConnectTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setWriteTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setReadTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.newCall(httpRequest).enqueue(new SubmitAppointmentCallback(this));
	}
	/**
	 * Public and bound to this activity so the outside callback and listener classes can post
	 * results back to it.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler =new AppointmentHandler(this);
	
	@Override
	public void initData() {
		progressHelper = new ActivityHelper(this);
		progressHelper.initialize();
		userName = PreferenceStore.getInstance().getString("username");
		titleText.setText(businessType.getBmmc());
		// The area row is shown when Bmsz contains any one of these three phrases; all other
		// business types skip it.
		if(this.businessType.getBmsz().contains("辅项变更") ||
				this.businessType.getBmsz().contains("所内移居") ||
				this.businessType.getBmsz().contains("沙区内移居")) {
			areaLayout.setVisibility(View.VISIBLE);
			areaDivider.setVisibility(View.VISIBLE);
			// Blanked here so that no unit is set until the user picks a police station from the
			// area dialog.
			this.unitCode = "";
			this.unitName = "";
		} else {
			areaLayout.setVisibility(View.GONE);
			areaDivider.setVisibility(View.GONE);
			this.unitCode = currentArea.getDWBH();
			this.unitName = currentArea.getDWMC();
			// The loading dialog opens before the asynchronous request, and the progressDialog
			// field keeps it for the code that handles the reply.
			progressDialog = LoadingDialogs.show(this, getString(R.string.please_wait_a_minute));
			queryBookedDates(this.userName, this.businessType.getBmsz(), this.unitCode);
		}
		// The listeners are attached on both paths. On the fixed-unit path the booked-dates
		// request may already be running when this happens.
		calendarView.setOnCalenderSelectListener(new CalendarSelectListener(this));
		tagAdapter = new TimeTagAdapter(
				this);
		tagLayout.setTagCheckedMode(1);
		tagLayout.setAdapter(tagAdapter);
		tagLayout.setOnTagSelectListener(new TimeTagSelectListener(this));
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
			case R.id.appointment_area_select_layout:
				// areaList is replaced with a fresh empty list before each lookup, so a repeated
				// click does not add to stations from an earlier reply.
				progressDialog = LoadingDialogs.show(MakeAnAppointmentActivity.this, getString(R.string.please_wait_a_minute));
				this.areaList = new ArrayList<AdministrativeArea>();
				//根据相应的街道查询街道所属派出所
				queryPoliceStation(userName, this.currentArea.getDWBH(),this.businessType.getBmsz());
				break;
			case R.id.appointment_submit_button:
				// Goes straight to the confirmation dialog; nothing in this branch checks the
				// date, time or contact number.
				showConfirmDialog();
				break;
		}
	}
	
	private void showConfirmDialog() {
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		builder.setMessage("确认是否预约?");
		builder.setTitle(getString(R.string.uploading_process_message));
		builder.setPositiveButton(getString(R.string.ok), new ConfirmAppointmentListener(this));
		builder.setNegativeButton(getString(R.string.cancel),new CancelAppointmentDialogListener(this));
		builder.create().show();
	}
	private void showAreaDialog(final List<AdministrativeArea> areaList) {
		// show() runs before getWindow().setContentView, so AlertDialog sets up its own content
		// first and the custom layout below then replaces it.
		final AlertDialog alertDialog=new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(true);
		if (alertDialog != null) {
			alertDialog.show();
		}
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.div_id_issuing_autority_dialog);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		window.setGravity(Gravity.CENTER);
		// Width is 70% of the screen in pixels, truncated to an int; a 1080-pixel-wide display
		// gives 756. Height wraps the content.
		window.setLayout((int)(dm.widthPixels * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
		ListView autorityList = (ListView)window.findViewById(R.id.div_id_issuing_autority_dialog_list);
		TextView dialogTitleText = (TextView)window.findViewById(R.id.div_id_issuing_autority_dialog_title_text);
		dialogTitleText.setText("户籍所在派出所");
		AreaAdapter issueAutorityAdapter = new AreaAdapter(areaList, this);
		autorityList.setAdapter(issueAutorityAdapter);
		issueAutorityAdapter.notifyDataSetChanged();
		// The listener receives the same list the adapter shows and the dialog itself, so a
		// clicked position maps onto this list.
		autorityList.setOnItemClickListener(new AreaItemClickListener(this, areaList, alertDialog));
	}
}
