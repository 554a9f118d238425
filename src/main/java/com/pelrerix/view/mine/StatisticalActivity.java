/*
 * Shows record statistics for the stored user. When the screen opens it fetches a total count.
 * When the user picks a date range it fetches per-category counts and draws them as a pie chart.
 * onCreate builds today's date, reads the user's phone from SPHelper, then runs initView to wire
 * the pickers and query button and initData to start the total request. Both requests run on
 * OkHttp worker threads and report back only by posting codes 1 to 4 to handlerUI. The range
 * request fills the shared values and Series arrays before posting code 1, and handlerUI then
 * draws them through DrawPie. PopupWindows is a calendar popup that keeps the picked day in the
 * date field.
 */
package com.pelrerix.view.mine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.acadiatech.json.JSONArray;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.OkHttpBiz;
import com.pelrerix.encryption.Constant;
import com.pelrerix.tool.KCalendar;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.common.ActivityBase;
import com.zw.express.data.SPHelper;
import com.zw.express.tool.UiUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticalActivity extends ActivityBase {
	private TextView text_zl;
	private LinearLayout line, startTime, stopTime;
	private TextView startText, stopText;
	Button bt;
	private ProgressDialog dialog;
	/**
	 * Parallel to Series: values[i] is the count drawn for the label Series[i]; both are written
	 * on the network thread and read by handlerUI.
	 */
	private double[] values;
	private String[] Series;
	private String CurrentTime;
	/**
	 * The day last picked in the calendar popup, as year-month-day text from KCalendar; null until
	 * a pick is made.
	 */
	String date = null;
	String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	private IntentFilter receiveFilter;
	private String userPhone = "";
	private OkHttpBiz mBiz;
	
	private ImageView mBackImg;
	double[] value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistical);
		receiveFilter = new IntentFilter();
		receiveFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		dialog = new ProgressDialog(this);
		Calendar calendar = Calendar.getInstance();
		// Month and day are not zero-padded, so month 3 day 5 ends in "-3-5"; the lenient
		// yyyy-MM-dd parse later still accepts this.
		CurrentTime = new StringBuilder()
				.append(calendar.get(Calendar.YEAR)).append("-")
				.append((calendar.get(Calendar.MONTH) + 1)).append("-")
				.append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
		// Sent as SJHM in both requests; when it is null the range query in the query button
		// handler is skipped.
		userPhone = SPHelper.getInstance().getDataString("username");
		initView();
		initData();
	}

	@Override
	public void initView() {
		text_zl = (TextView) findViewById(R.id.zl);
		line = (LinearLayout) findViewById(R.id.chart);
		startText = (TextView) findViewById(R.id.startText);
		stopText = (TextView) findViewById(R.id.stopText);
		startTime = (LinearLayout) findViewById(R.id.startTime);
		startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The time picker is hidden, and the chosen text goes straight into startText,
				// which the query button later parses as yyyy-MM-dd.
				DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(
						StatisticalActivity.this,
						new DateChooseWheelViewDialog.DateChooseInterface() {
							@Override
							public void getDateTime(String time,
									boolean longTimeChecked) {
								startText.setText(time);
							}
						});
				startDateChooseDialog.setTimePickerGone(true);
				startDateChooseDialog.setDateDialogTitle(getString(R.string.sz_tj_kssj));
				startDateChooseDialog.showDateChooseDialog();
			}
		});
		stopTime = (LinearLayout) findViewById(R.id.stopTime);
		stopTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(
						StatisticalActivity.this,
						new DateChooseWheelViewDialog.DateChooseInterface() {
							@Override
							public void getDateTime(String time,boolean longTimeChecked) {
								stopText.setText(time);
							}
						});
				startDateChooseDialog.setTimePickerGone(true);
				startDateChooseDialog.setDateDialogTitle(getString(R.string.sz_tj_jssj));
				startDateChooseDialog.showDateChooseDialog();
			}
		});
		bt = (Button) findViewById(R.id.bt);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String startTimeText = startText.getText().toString();
				String stopTimeText = stopText.getText().toString();
				if (startTimeText.equals("") || stopTimeText.equals("")) {
					Toast.makeText(StatisticalActivity.this,
							getString(R.string.sz_tj_qsryxsj), 1000)
							.show();
				} else {
					// dataOne gives 0 for text it cannot parse, so such a value compares like the
					// epoch start in the order check below.
					long time1 = dataOne(startTimeText);
					long time2 = dataOne(stopTimeText);
					if (time1 > time2) {
						Toast.makeText(StatisticalActivity.this,
								getString(R.string.sz_tj_kssjbdjssj),
								1000).show();
					} else {
						// Clearing the arrays means no earlier result remains in them while the
						// new request is running.
						values = null;
						Series = null;
						dialog.setMessage(getString(R.string.sz_tj_cxz));
						dialog.setCanceledOnTouchOutside(false);
						dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						dialog.show();
						// Rewrites both dates from dashed yyyy-MM-dd into eight plain digits for
						// KSSJ and JSSJ; if parsing fails, both stay empty strings and are still
						// sent.
						DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
						String startTime = "";
						String stopTime = "";
						Date startData;
						Date stopData;
						try {
							startData = format1.parse(startTimeText);
							stopData = format1.parse(stopTimeText);
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyyMMdd");
							startTime = formatter.format(startData);
							stopTime = formatter.format(stopData);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Only a null phone blocks the request; the progress dialog has already
						// been shown at this point.
						if (userPhone != null) {
							 OkHttp(userPhone,startTime,stopTime);
						}
					}
				}
			}
		});
		mBackImg = (ImageView) findViewById(R.id.iv_back);
		mBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinish();
			}
		});
	}

	/**
	 * 网络查询总数
	 * 
	 * @param phone 手机号码
	 */
	public void OkHttpService(String phone) {
		// Requests the overall total with the fixed operation cxZL, the phone number and the
		// coordinates from Constant.
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("type", "cljsDX");
		builder.add("QQLX", "CXTJ");
		builder.add("czLX", "cxZL");
		builder.add("SJHM", phone);
		builder.add("JD", Constant.longtiude);
		builder.add("WD", Constant.latitude);
		Request request = new Request.Builder()
		.url("http://service.example:22222/BXAQ/servlet/front/APPS")
		.post(builder.build())
		.build();
		OkHttpClient mOkHttpClient = new OkHttpClient();
		// Connect, write and read each time out after 60000 ms; the range query below keeps the
		// client defaults.
		mOkHttpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setReadTimeout(60000, TimeUnit.MILLISECONDS);
		// enqueue runs the callback off the main thread, so results go back only as Messages to
		// handlerUI, which was created on the main thread.
		mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onResponse(Response response) throws IOException {
				 String json = response.body().string();
				try {
					// When success is true, QBSL is posted as code 4 for the total label; when it
					// is false, the server's msg is posted as code 2; unparsable JSON is posted as
					// code 3.
					boolean result = new JSONObject(json).getBoolean("success");
					if(result){
						String qbsl = new JSONObject(json).getString("QBSL");
						Message msg = handlerUI.obtainMessage();
						msg.what = 4;
						msg.obj = qbsl;
						handlerUI.sendMessage(msg);
					}else{
						Message msg = handlerUI.obtainMessage();
						msg.obj = new JSONObject(json).getString("msg");
						msg.what = 2;
						handlerUI.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handlerUI.sendEmptyMessage(3);
				}
			}
			@Override
			public void onFailure(Request arg0, IOException arg1) {
				// Any transport failure is posted as code 3, which shows the generic network error
				// string.
				Message msg = handlerUI.obtainMessage();
				msg.what = 3;
				handlerUI.sendMessage(msg);
			} 
		});
	}
	/**
	 * 网络时间段查询数据
	 * 
	 * @param phone 手机号码
	 * @param kssj 开始时间
	 * @param jssj 结束时间
	 */
	public void OkHttp(String phone,String kssj,String jssj) {
		// Same form as the total request, but with operation cxSJD and the compact start and end
		// dates.
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("type", "cljsDX");
		builder.add("QQLX", "CXTJ");
		builder.add("czLX", "cxSJD");
		builder.add("SJHM", phone);
		builder.add("KSSJ", kssj);
		builder.add("JSSJ", jssj);
		builder.add("JD", Constant.longtiude);
		builder.add("WD", Constant.latitude);
		Request request = new Request.Builder()
		.url("http://service.example:22222/BXAQ/servlet/front/APPS")
		.post(builder.build())
		.build();
		OkHttpClient mOkHttpClient = new OkHttpClient();
		mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onResponse(Response response) throws IOException {
				 String json = response.body().string();
				 Log.e("TAG",json);
					try {
						boolean result = new JSONObject(json).getBoolean("success");
						if(result){
							// The data field is read as a string and parsed with a separate
							// JSONArray class; each element is then parsed again as an org.json
							// object.
							JSONArray QBTJArr = JSONArray.parseArray(new JSONObject(json).getString("data"));
							if(QBTJArr.size()>0){
								// Both arrays are sized to the element count, so they always match
								// in length.
								values = new double[QBTJArr.size()];
								Series = new String[QBTJArr.size()];
								for (int i = 0; i < QBTJArr.size(); i++) {
									JSONObject obj = new JSONObject(QBTJArr.getString(i));
									String QBLB = obj.getString("QBLB");
									String QBSL = obj.getString("QBSL");
									String qbzl;
									// Seven known QBLB labels map to string resources, and any
									// other label falls back to sz_tj_qt, so Series holds display
									// text.
									if(QBLB.equals("社情")){
										qbzl = getString(R.string.sqcj);
									}else if(QBLB.equals("舆情")){
										qbzl = getString(R.string.yqcj);
									}else if(QBLB.equals("网情")){
										qbzl = getString(R.string.wqcj);
									}else if(QBLB.equals("敌情")){
										qbzl = getString(R.string.dqcj);
									}else if(QBLB.equals("政情")){
										qbzl = getString(R.string.zqcj);
									}else if(QBLB.equals("日周研判")){
										qbzl = getString(R.string.rzyp);
									}else if(QBLB.equals("上报信息")){
										qbzl = getString(R.string.sbxx);
									}else{
										qbzl = getString(R.string.sz_tj_qt);
									}
									Series[i] = qbzl;
									values[i] = Double.parseDouble(QBSL);
								}
								// Code 1 carries no payload; the handler reads the values and
								// Series fields directly.
								Message msg = handlerUI.obtainMessage();
								msg.what = 1;
								handlerUI.sendMessage(msg);
							}else{
								// A successful reply with an empty data array is shown as the
								// no-data message, and no chart is drawn.
								Message msg = handlerUI.obtainMessage();
								msg.obj = getString(R.string.sz_tj_zwsj);
								msg.what = 2;
								handlerUI.sendMessage(msg);
							}
						}else{
							Message msg = handlerUI.obtainMessage();
							msg.obj = new JSONObject(json).getString("msg");
							msg.what = 2;
							handlerUI.sendMessage(msg);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						Message msg = handlerUI.obtainMessage();
						msg.what = 3;
						handlerUI.sendMessage(msg);
					}
			}
			@Override
			public void onFailure(Request arg0, IOException arg1) {
				Message msg = handlerUI.obtainMessage();
				msg.what = 3;
				handlerUI.sendMessage(msg);
			}
		});
	}

	public long dataOne(String time) {
		// Parses with Locale.CHINA and returns epoch milliseconds; on any exception it returns 0.
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		long l = 0;
		try {
			Date date = sdr.parse(time);
			l = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	@Override
	public void initData() {
		// Only the stop date is prefilled with today, so the start date must still be picked
		// before a range query.
		OkHttpService(userPhone);
		stopText.setText(CurrentTime);
	}
	

	/**
	 * A full-screen calendar popup that shows itself at the bottom of the parent as soon as it is
	 * constructed; with a background drawable and outside touch enabled, touching outside
	 * dismisses it.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.popupwindow_calendar,
					null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_in));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_1));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			final TextView popupwindow_calendar_month = (TextView) view
					.findViewById(R.id.popupwindow_calendar_month);
			final KCalendar calendar = (KCalendar) view
					.findViewById(R.id.popupwindow_calendar);
			Button popupwindow_calendar_bt_enter = (Button) view
					.findViewById(R.id.popupwindow_calendar_bt_enter);
			popupwindow_calendar_month
					.setText(calendar.getCalendarYear()
							+ getString(R.string.nian)
							+ calendar.getCalendarMonth()
							+ getString(R.string.yue));
			// Reopens on the month of the last pick: the year is the text before the first dash
			// and the month the text between the first and last dash.
			if (date != null) {
				int years = Integer.parseInt(date.substring(0,
						date.indexOf("-")));
				int month = Integer.parseInt(date.substring(
						date.indexOf("-") + 1, date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(years + getString(R.string.nian)
						+ month + getString(R.string.yue));
				calendar.showCalendar(years, month);
				calendar.setCalendarDayBgColor(date,
						R.drawable.calendar_date_focused);
			}

			// 标记日期，字符串格式为：年-月-日
			List<String> list = new ArrayList<String>();
			// Marks two fixed days through KCalendar.addMarks with argument 0.
			list.add("2014-04-01");
			list.add("2014-04-02");
			calendar.addMarks(list, 0);
			// 监听所选中的日期
			calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
				public void onCalendarClick(int row, int col,
						String dateFormat) {
					// The grid can show days of neighbouring months. Clicking a day one month
					// before the shown month flips back, and one after flips forward. The -11
					// checks cover the year wrap: shown 1 and clicked 12 gives 1 - 12 = -11 for
					// the back case, and shown 12 and clicked 1 gives 1 - 12 = -11 for the forward
					// case.
					int month = Integer.parseInt(dateFormat
							.substring(dateFormat.indexOf("-") + 1,
									dateFormat.lastIndexOf("-")));

					if (calendar.getCalendarMonth() - month == 1
							|| calendar.getCalendarMonth() - month == -11) {
						calendar.lastMonth();

					} else if (month - calendar.getCalendarMonth() == 1
							|| month - calendar.getCalendarMonth() == -11) {
						calendar.nextMonth();

					} else {
						// Only a click inside the shown month moves the highlight and records the
						// day.
						calendar.removeAllBgColor();
						calendar.setCalendarDayBgColor(dateFormat,
								R.drawable.calendar_date_focused);
						date = dateFormat;// 最后返回给全局 date
					}

				}
			});

			// Keeps the header text in step with month changes, whether they come from the arrows
			// or from clicks on neighbouring days.
			calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
				public void onCalendarDateChanged(int year, int month) {
					popupwindow_calendar_month.setText(year + getString(R.string.nian)
							+ month + getString(R.string.yue));
				}
			});

			RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view
					.findViewById(R.id.popupwindow_calendar_last_month);
			popupwindow_calendar_last_month
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							calendar.lastMonth();
						}
					});

			RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
					.findViewById(R.id.popupwindow_calendar_next_month);
			popupwindow_calendar_next_month
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							calendar.nextMonth();
						}
					});

			// Confirming only dismisses the popup; the picked day stays in date.
			popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	@Override
	public void onFinish() {
		// Finishes first, then runs the base class hook, as in the other screens.
		finish();
		super.onFinish();
	}

	/**
	 * Builds a fresh series, renderer and chart view, replaces everything in layout with the
	 * chart, then adds one slice per value. Series must be at least as long as value.
	 */
	public void DrawPie(LinearLayout layout, double[] value, String[] Series) {
		int[] COLORS = new int[] { R.color.b1, R.color.b2, R.color.b3,
				R.color.b4, R.color.b5, R.color.b6, R.color.b7, R.color.b8 };
		CategorySeries mSeries = new CategorySeries("");
		DefaultRenderer mRenderer = new DefaultRenderer();
		GraphicalView mChartView = ChartFactory.getPieChartView(
				StatisticalActivity.this, mSeries, mRenderer);
		layout.removeAllViews();
		layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mRenderer.setLabelsTextSize(30);
		mRenderer.setLegendTextSize(30);
		mRenderer.setZoomEnabled(false);
		mRenderer.setShowLegend(false);
		mRenderer.setLabelsColor(Color.BLACK);
		mRenderer.setDisplayValues(true);
		mRenderer.setMargins(new int[] { 20, 30, 15, 0 });

		mRenderer.removeAllRenderers();
		mSeries.clear();
		for (double v : value) {

			// The item count before this add is the index of v, which pairs value[i] with
			// Series[i].
			mSeries.add(Series[mSeries.getItemCount()], v);
			SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
			renderer.setColor(getResources().getColor(
					COLORS[(mSeries.getItemCount() - 1) % COLORS.length]));
			mRenderer.addSeriesRenderer(renderer);
		}
		// The chart view was created while the series was empty, so it is repainted after the
		// slices are added.
		mChartView.repaint();
		mChartView.refreshDrawableState();
	}

	/**
	 * Runs on the main thread. Every message first dismisses the progress dialog. Code 1 draws the
	 * pie, code 2 shows msg.obj as text, code 3 shows the network error string, and code 4 puts
	 * the total into text_zl.
	 */
	public Handler handlerUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			if (msg.what == 1) {
				DrawPie(line, values, Series);
			} else if (msg.what == 2) {
				String res = msg.obj + "";
				UiUtil.show(StatisticalActivity.this, res);
			} else if (msg.what == 3) {
				UiUtil.show(StatisticalActivity.this, getString(R.string.wlcs));
			} else if (msg.what == 4) {
				text_zl.setText(msg.obj + "");
			}
		}
	};
}
