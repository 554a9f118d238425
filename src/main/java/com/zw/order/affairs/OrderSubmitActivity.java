/*
 * Booking form where the user picks a street, an affair and a time and enters a name, gender, ID
 * number and phone, all collected in one OrderParam, orderPm. Street and affair are chosen in
 * StreetListActivity and AffairListActivity, which receive orderPm as an extra, and on creation
 * the form reloads orderPm from whichever intent extras are present. getOrderParamByForm validates
 * the form and hands orderPm to OrderBusiness with this activity as the callback. The reply
 * reaches onRequestComplete, is posted to handler on the main thread, reduced to a status string
 * by JsonHelper and shown by crateDialog, whose OK button closes the form and opens
 * AffairQueryActivity.
 */
package com.zw.order.affairs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.xia.ui.compontent.MyDateTimePickerDialog;

import java.util.Calendar;

/**
 * 提交预约信息
 */
public class OrderSubmitActivity extends Activity implements HttpCallBack {

	/**
	 * The booking being built. It is replaced whenever an intent extra carries a copy, and the
	 * gender, date and submit handlers write to whichever instance the field holds when they run.
	 */
	private OrderParam orderPm;;

	private TextView btnAffair;

	private TextView btnDate;

	private TextView txtStreet;
	private TextView txtStreetName;

	private TextView txtSubmit;

	private EditText edtUserName;

	private EditText edtIDNumber;

	private EditText edtPhone;
	
	private String streetJson;
	
	private RadioGroup genderGroup = null;
	private RadioButton radMan = null;
	private RadioButton radWoman = null;

	private static String scode;

	private static String acode;

	private static final int intentType = 0;

	private ImageView mBackImg = null;

	private static final int DATE_DIALOG_ID = 1;

	private static final int TIME_DIALOG_ID = 3;

	/**
	 * Current date and time values that seed the managed date and time dialogs; mMonth is 0-based
	 * like Calendar.MONTH.
	 */
	private int mYear;

	private int mMonth;

	private int mDay;

	private int mHour;

	private int mMinute;

	private static final int SHOW_DATAPICK = 0;

	private static final int SHOW_TIMEPICK = 2;

	
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordersubmit_layout);

		// On a new instance the field is null, so the extra under this key is the starting copy;
		// getDataByIntent may then replace it with the street or affair copy.
		if (orderPm == null) {
			orderPm = (OrderParam) getIntent().getSerializableExtra(
					"serializableorderParamTag");
		}

		initialize();
		initCalendar();
		
		mBackImg = (ImageView) findViewById(R.id.title_back_img);
		mBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderSubmitActivity.this.finish();
			}
		});
	}

	// 验证字符串是否为空
	public boolean isNull(String str) {
		return str == null || "".equals(str);
	}

	private void initialize() {
		genderGroup = (RadioGroup)findViewById(R.id.genderGroup);
		radMan = (RadioButton)findViewById(R.id.radMan);
		radWoman = (RadioButton)findViewById(R.id.radWoman);
		//注册监听器
		genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the two known buttons set Sex; any other checked id leaves the previous
				// value.
				if (radMan.getId() == checkedId) {
					orderPm.setSex("男");
				} else if (radWoman.getId() == checkedId) {
					orderPm.setSex("女");
				}
			}
		});
		
		// The click handlers read orderPm only when tapped, so they see the copy that
		// getDataByIntent settles on even though they are wired first.
		operationActivityByIntent();
		getDataByIntent();
		orderSubmit();
	}
	/**
	 * 初始化日期时间值
	 */
	private void initCalendar() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}
	
	private void getDataByIntent() {
		txtStreetName = (TextView) findViewById(R.id.txtStreetName);
		// Extras are checked in order, first the street copy and then the affair copy, and each
		// replaces orderPm. The affair copy therefore wins and also resets the street label. With
		// neither extra and no orderPm, placeholder prompts are shown.
		if (getIntent().getSerializableExtra("serializableorderParamst") != null) {
			orderPm = (OrderParam) getIntent().getSerializableExtra(
					"serializableorderParamst");
			txtStreetName.setText(orderPm.getStreetName());

		} else if (orderPm != null) {
			txtStreetName.setText(orderPm.getStreetName());
		} else {
			txtStreetName.setText("请选择预约街道");
		}

		btnAffair = (TextView) findViewById(R.id.btnAffair);
		if (getIntent().getSerializableExtra("serializableorderParamaf") != null) {
			orderPm = (OrderParam) getIntent().getSerializableExtra(
					"serializableorderParamaf");
			btnAffair.setText(orderPm.getAffairName());

			txtStreetName.setText(orderPm.getStreetName());
		} else if (orderPm != null) {
			btnAffair.setText(orderPm.getAffairName());
		} else {
			btnAffair.setText("点击选择预约事项");
		}
	}
	
	Handler handler = new Handler() {
		public int msgStr = 0;

		// Runs on the main thread, where the dialog can be built. The status string parsed from
		// the reply picks the message that crateDialog shows.
		public void handleMessage(Message msg) {
			String s = msg.getData().getString("st");
			streetJson = s;
			String type = "";
			type = JsonHelper.JsonToString(s);
			crateDialog(type);
		}
	};

	@Override
	public void onRequestComplete(String result, int code) {

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("st", result);
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void operationActivityByIntent() {

		btnDate = (TextView) findViewById(R.id.btnDate);
		btnDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new MyDateTimePickerDialog(OrderSubmitActivity.this,
						new MyDateTimePickerDialog.OnDateTimeSetListener() {

							@Override
							public void onDateTimeSet(int year,
									int monthOfYear, int dayOfMonth,
									int hour, int minute) {
								String dateyear = String.valueOf(year);
								dateyear.format(dateyear);
								
								String datemonthOfYear = String.valueOf(monthOfYear);
								String datedayOfMonth = String.valueOf(dayOfMonth);
								String datehour = String.valueOf(hour);
								String dateminute = String.valueOf(minute);
								// Month, day, hour and minute are left-padded to two digits so
								// that orderDate fits the yyyyMMddHHmm pattern getDate parses. For
								// example, month 3, day 7 at 9:05 gives the year followed by
								// "03070905".
								if(datemonthOfYear.length()<2){
									datemonthOfYear = "0"+datemonthOfYear;
								}
								if(datedayOfMonth.length()<2){
									datedayOfMonth = "0"+datedayOfMonth;
								}
								if(datehour.length()<2){
									datehour = "0"+datehour;
								}
								if(dateminute.length()<2){
									dateminute = "0"+dateminute;
								}
								String orderDate = dateyear+""+datemonthOfYear+""+datedayOfMonth+""+datehour+""+dateminute;
								Calendar c = Calendar.getInstance();
								int mYear = c.get(Calendar.YEAR);
								int mMonth = c.get(Calendar.MONTH);
								int mDay = c.get(Calendar.DAY_OF_MONTH);
								Log.d("myDebug", "当前日期："+mYear+"月："+mMonth+"日："+mDay);
								Calendar picked = Calendar.getInstance();
								// Both calendars are cleared before set, which drops the time of
								// day, so the comparison is by date only.
								picked.clear();
								picked.set(year, monthOfYear - 1, dayOfMonth);
								c.clear();
								// The window runs from tomorrow to two days after tomorrow,
								// inclusive: if today is the 10th, the 11th to the 13th are
								// accepted and the 14th is rejected. A day past the month's end
								// rolls over because Calendar is lenient by default.
								c.set(mYear, mMonth, mDay + 1);
								Calendar last = (Calendar) c.clone();
								last.add(Calendar.DAY_OF_MONTH, 2);
								if(!picked.before(c) && !picked.after(last)){
									orderPm.setOrderTime(new OrderBusiness().getDate(orderDate));
									btnDate.setText(year + "年" + monthOfYear
											+ "月" + dayOfMonth + "日" + hour + "时"
											+ minute + "分");
								} else {
									// An out-of-range pick shows the allowed range and resets the
									// label, and orderPm keeps whatever order time it had before.
									crateDateDialog("");
									btnDate.setText("点击选择预约日期");
								}

							}
						}).show();
			}
		});

		btnAffair = (TextView) findViewById(R.id.btnAffair);
		btnAffair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// orderPm is handed on under "serializableorderParam", a different key from the
				// ones getDataByIntent reads.
				bundle.putSerializable("serializableorderParam", orderPm);
				intent.putExtras(bundle);
				intent.setClass(OrderSubmitActivity.this, AffairListActivity.class);
				startActivity(intent);
			}
		});

		txtStreet = (TextView) findViewById(R.id.txtOrderStreet);
		txtStreet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("serializableorderParam", orderPm);
				intent.putExtras(bundle);
				intent.setClass(OrderSubmitActivity.this,
						StreetListActivity.class);
				startActivity(intent);

			}
		});
	}

	// 预约提交
	private void orderSubmit() {
		txtSubmit = (TextView) findViewById(R.id.txtSubmit);
		txtSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getOrderParamByForm();
			}
		});
	}

	private void getOrderParamByForm() {
		edtUserName = (EditText) findViewById(R.id.edtUserName);
		edtIDNumber = (EditText) findViewById(R.id.edtIDNumber);
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		int IDCflag = 0;
		int Mobileflag = 0;
		// Name, street code and affair code must all be present. The ID and phone are then checked
		// independently, so one tap can show both error toasts, and Submit runs only when both
		// flags are 1.
		if (edtUserName.getText().toString().trim().length() != 0
				&& orderPm.getStreetCode() != null
				&& orderPm.getStreetCode().length() != 0
				&& orderPm.getAffairCode() != null
				&& orderPm.getAffairCode().length() != 0) {
			orderPm.setUserName(edtUserName.getText().toString().trim());
			// The validator's result serves both as the pass test and, on failure, as the toast
			// text, which is why it is called a second time below.
			if(OrderBusiness.IDCardValidate(edtIDNumber.getText().toString().trim())==""){
				orderPm.setIDNumber(edtIDNumber.getText().toString().trim());
				IDCflag = 1;
			} else {
				Toast.makeText(this, OrderBusiness.IDCardValidate(edtIDNumber.getText().toString().trim()), Toast.LENGTH_SHORT).show();
			}
			if(OrderBusiness.isMobile(edtPhone.getText().toString().trim())){
				Mobileflag = 1;
				orderPm.setPhone(edtPhone.getText().toString().trim());
			}else{
				Toast.makeText(this, "手机号码不合法" , Toast.LENGTH_SHORT).show();
			}
			if(IDCflag == 1&&Mobileflag ==1){
				Submit();
			}
		
		}
		else {
			Toast.makeText(this, "信息不完整" , Toast.LENGTH_SHORT).show();
		}
	}

	private void Submit() {
		OrderBusiness Business = new OrderBusiness();
		// The request goes out with this activity as the callback, so the reply comes back through
		// onRequestComplete.
		Business.orderSubmit(orderPm, this);

	}
	
	protected void crateDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("提示");
		// "-1" reports a blacklisted user, "-2" reports that this ID already booked today, an
		// empty string shows the network-error resource, and any other value gets the success
		// text.
		if("-1".equals(msg)){
			builder.setMessage("已被放入黑名单，不能预约!");
		}else if("-2".equals(msg)){
			builder.setMessage("一个身份证，一天只能预约一次!");
		}else if("".equals(msg)){
			builder.setMessage(R.string.wlcs);
		}else{
			builder.setMessage("恭喜你,你的预约信息已提交,请在预约的时间前往办理！");
		}
		
		// 点击按钮后立刻关闭该窗口
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Every outcome, success or not, closes the form and opens the booking query
				// screen.
				finish();
				Intent intent = new Intent();
				intent.setClass(OrderSubmitActivity.this,AffairQueryActivity.class);
				startActivity(intent);
			}
		});
		// 显示窗口
		builder.show();
	}
	
	protected void crateDateDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//系统日期
				
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		builder.setTitle("提示");

		// Calendar.MONTH is 0-based, hence mMonth + 1; the day range repeats the
		// tomorrow-to-two-days-later window that the picker listener checks.
		builder.setMessage("可预约日期范围为"+mYear+"年"+(mMonth+1)+"月"+(mDay+1)+"日-"+(mDay+3)+"日");
		// 点击按钮后立刻关闭该窗口
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// 显示窗口
		builder.show();
	}

	private void initializeViews() {
	}

	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		updateDateDisplay();
	}

	/**
	 * Updates the date in the TextView
	 */
	private void updateDateDisplay() {
		// Writes yyyy-MM-dd text to both the label and orderPm, adding 1 to the 0-based month and
		// padding month and day: month index 2 with day 5 gives "-03-05". Unlike the picker
		// listener, which goes through getDate, this path sets no time of day.
		btnDate.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));

		orderPm.setOrderTime(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay)
				.toString());
	}

	private void setTimeOfDay() {
		final Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		updateTimeDisplay();
	}

	private void updateTimeDisplay() {
	}

	/**
	 * Creates the date or time picker dialog for the given id
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 1 builds the date picker and id 3 the 24-hour time picker, both from the current
		// fields; any other id returns null.
		Dialog dialog = null;

		switch (id) {
			case DATE_DIALOG_ID:
				dialog = new DatePickerDialog(this, mDateSetListener, mYear,
						mMonth, mDay);
				break;
	
			case TIME_DIALOG_ID:
				dialog = new TimePickerDialog(this, mTimeSetListener, mHour,
						mMinute, true);
				break;
		}
		return dialog;
	}

	/**
	 * Updates the picker values before the dialog is shown.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Managed dialogs are created once and reused, so the picker values are refreshed from the
		// fields before each showing.
		switch (id) {
			case DATE_DIALOG_ID:
				((DatePickerDialog) dialog)
						.updateDate(mYear, mMonth, mDay);
				break;
	
			case TIME_DIALOG_ID:
				((TimePickerDialog) dialog)
						.updateTime(mHour, mMinute);
				break;
	
		}
	}

	/**
	 * Date Dialog listener
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Sets the new year, month, and day
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// Updates the display
			updateDateDisplay();
		}
	};

	/**
	 * Processes the time set listener.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Sets the new hours and minutes
			mHour = hourOfDay;
			mMinute = minute;
			// Updates the display
			updateTimeDisplay();
		}

	};

	/**
	 * Dialog handler
	 */
	Handler dateandtimeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A message whose what is 0 opens the date dialog (id 1) and one whose what is 2 opens
			// the time dialog (id 3); other values are ignored.
			switch (msg.what) {
				case SHOW_DATAPICK:
					showDialog(DATE_DIALOG_ID);
					break;
				case SHOW_TIMEPICK:
					showDialog(TIME_DIALOG_ID);
					break;
			}
		}
	};
}
