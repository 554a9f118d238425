/*
 * Shows a verification screen for either a person (ID card number) or a vehicle (plate plus
 * vehicle type), and lets the user run new checks from it. onCreate reads the "message", "hchm"
 * and "ishc" extras, binds views, then initData pushes any initial message through handlerUI and
 * wires the click and text listeners. Each check goes through OkHttpService, whose asynchronous
 * callback posts a what-code to handlerUI, which runs on the main thread, closes the loading
 * dialog and fills the result views. The fields hchm, title and content carry state between the
 * click handlers, the type picker dialog and the handler.
 */
package com.pelrerix.view.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.adapter.CLLXAdapter;
import com.pelrerix.baidumap.LocationManager;
import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.A2bigA;
import com.pelrerix.encryption.Cllx;
import com.pelrerix.encryption.Constant;
import com.pelrerix.tool.Validate;
import com.pelrerix.widget.GridView.WeiboDialogUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.data.SPHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 核查结果页面
 *
 */
public class VerificationResultsActivity extends Activity {

	private ImageView title_back_img;// 标题栏返回按钮
	private EditText hecha_sfz;// 输入待查身份证
	private EditText et_input_car;// 输入待查车牌
	private ImageView delete_sfzh;// 删除身份证号
	private ImageView delete_cp;// 删除车牌
	private TextView text_hecha;// 核查人员
	private TextView text_jieguo;// 核查结果
	private TextView text_hchm;// 核查号码
	private TextView text_hcdj;// 核查等级
	private TextView text_hclx;// 核查类型
	private LinearLayout ry_line;// 人员布局
	private LinearLayout cl_line;// 车辆布局
	private Button btn_clhc;// 车辆核查
	private RelativeLayout re_lx;// 车辆类型选择
	private TextView text_lx;// 类型内容

	private String message = "";//核查结果信息
	private String hchm = "";// 核查号码
	private String ishc = "";// 核查类型
	private LocationManager Manager;
	private Dialog mDialog;

	private AlertDialog dialog;
	private ListView listview;
	private CLLXAdapter cllxAdapter;
	private List<HashMap<String, String>> data_list;
	private String sfzh;// 身份证号
	/**
	 * Type code appended to the plate in the vehicle request; replaced when a row is picked in
	 * showAlertDialog.
	 */
	private String title = "02";// 类型代码
	private String content = "";//类型内容
	/**
	 * Appended on its own line after the result text in the what == 4 branch; nothing here assigns
	 * it beyond "".
	 */
	String xx = "";
	/**
	 * Allowed first characters of a plate, checked through FindFragment.isHave both while typing
	 * and on submit.
	 */
	String[] pz = { "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁",
			"新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵",
			"粤", "青", "藏", "川", "宁", "琼" };
	private String cp;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_results);
		// This first dialog is closed by handlerUI on whatever message arrives first, such as the
		// timer's initial result.
		mDialog = WeiboDialogUtils.createLoadingDialog(this, getString(R.string.hcz));// 数据正在加载
		Manager = new LocationManager(this);
		Manager.InitLocation();
		Intent intent = getIntent();
		message = intent.getStringExtra("message");
		hchm = intent.getStringExtra("hchm");
		ishc = intent.getStringExtra("ishc");

		initView();
		initData();
	}

	/**
	 * Binds every view; must run before initData, which dereferences these fields.
	 */
	public void initView() {
		title_back_img = (ImageView) findViewById(R.id.title_back_img);
		hecha_sfz = (EditText) findViewById(R.id.hecha_sfz);
		et_input_car = (EditText) findViewById(R.id.et_input_car);
		// Applies the A2bigA transformation to how the plate field is displayed; the submitted
		// value is converted separately in the vehicle click handler.
		et_input_car.setTransformationMethod(new A2bigA());
		delete_sfzh = (ImageView) findViewById(R.id.delete_sfzh);
		delete_cp = (ImageView) findViewById(R.id.delete_cp);
		text_hecha = (TextView) findViewById(R.id.text_hecha);
		text_jieguo = (TextView) findViewById(R.id.text_jieguo);
		text_hchm = (TextView) findViewById(R.id.text_hchm);
		text_hcdj = (TextView) findViewById(R.id.text_hcdj);
		text_hclx = (TextView) findViewById(R.id.text_hclx);
		ry_line = (LinearLayout) findViewById(R.id.ry_line);
		cl_line = (LinearLayout) findViewById(R.id.cl_line);
		re_lx = (RelativeLayout) findViewById(R.id.re_lx);
		text_lx = (TextView) findViewById(R.id.text_lx);
		btn_clhc = (Button) findViewById(R.id.btn_clhc);
	}

	public void initData() {
		// The plate prefix is set before the TextChange watchers are attached, so this prefill
		// triggers no validation toast.
		et_input_car.setText("新");
		content = getString(R.string.xxqchp);
		// Only "ry" and "cl" switch the layouts; any other value leaves both layouts as the XML
		// declares them.
		if (ishc.equals("ry")) {
			ry_line.setVisibility(View.VISIBLE);
			cl_line.setVisibility(View.GONE);
		} else if (ishc.equals("cl")) {
			ry_line.setVisibility(View.GONE);
			cl_line.setVisibility(View.VISIBLE);
		}
		// Polls every 1000 ms starting immediately. Because the field message is assigned only in
		// onCreate, the first run either posts it as a what == 4 result and cancels the timer, or
		// never posts it.
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				
					if (message != null && !message.equals("")) {
						timer.cancel();
						// 创建一个消息对象
						Message msg = handlerUI.obtainMessage();
						msg.obj = message;	
						msg.what = 4;
						// 发送这个消息到消息队列中
						handlerUI.sendMessage(msg);
					}
				}
		};
		timer.scheduleAtFixedRate(timerTask, 0, 1000);

		hecha_sfz.addTextChangedListener(new TextChange());
		et_input_car.addTextChangedListener(new TextChange());
		
		// 人员核对
		text_hecha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the trimmed text; the request is sent only when Validate.isIDCard accepts
				// it, otherwise a toast is shown.
				sfzh = hecha_sfz.getText().toString().trim();
				if (sfzh != null && sfzh.length() != 0) {
					if (Validate.isIDCard(sfzh)) {
						// Clears the previous result and resets the level colour so stale values
						// don't show while the new request is pending.
						text_jieguo.setText("");
						text_hchm.setText("");
						text_hclx.setText("");
						text_hcdj.setText("");
						text_hcdj.setBackgroundResource(R.color.gray_bg);
						// Stored so the handler shows the number that was actually checked.
						hchm = sfzh;
						mDialog = WeiboDialogUtils.createLoadingDialog(
								VerificationResultsActivity.this,
								getString(R.string.hcz));// 数据正在加载
						// Empties the "hcjg" entry in SPHelper before issuing the new request.
						ishcjgNull();
						String userName = SPHelper.getInstance().getDataString("username");
						OkHttpService(sfzh, userName);
					} else {
						Toast.makeText(VerificationResultsActivity.this,
								getString(R.string.sfzhmgsbzq), Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					Toast.makeText(VerificationResultsActivity.this,
							getString(R.string.qsrsfzhm), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// 车辆核对
		btn_clhc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text goes through A2bigA.Ara before the emptiness check and the
				// request. The prefix and remainder checks below read the raw field text instead.
				cp = et_input_car.getText().toString().trim();
				cp = com.pelrerix.encryption.A2bigA.Ara(cp);
				if (cp != null && cp.length() != 0) {
					String one = (String) et_input_car.getText().toString().subSequence(0, 1);
					boolean ishave = FindFragment.isHave(pz, one);
					if (!ishave) {
						Toast.makeText(VerificationResultsActivity.this,
								getString(R.string.cphgscw), Toast.LENGTH_SHORT)
								.show();
					} else {
						String noone = (String) et_input_car.getText().toString().subSequence(1, et_input_car.getText().length());
						boolean isChineseChar = FindFragment.isChineseChar(noone);
						if (isChineseChar) {
							Toast.makeText(VerificationResultsActivity.this,
									getString(R.string.cphgscw), Toast.LENGTH_SHORT)
									.show();
						} else {
							mDialog = WeiboDialogUtils.createLoadingDialog(
									VerificationResultsActivity.this,
									getString(R.string.hcz));// 数据正在加载
							String userName = SPHelper.getInstance().getDataString("username");
							// For display only, e.g. cp "新A12345" with the default type gives hchm
							// "新A12345(" + content + ")", while the request carries "新A12345-02".
							hchm = cp+"("+content+")";
							OkHttpService(cp + "-" + title, userName);
						}
					}
				} else {
					Toast.makeText(VerificationResultsActivity.this,
							getString(R.string.qsrcph), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// 返回首页
		title_back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back icon clears "hcjg" the same way the hardware back key does.
				ishcjgNull();
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.push_right_out);
				}
		});
		// 删除身份证号
		delete_sfzh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hecha_sfz.setText("");
			}
		});
		// 删除车牌
		delete_cp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_input_car.setText("");
			}
		});
		// 类型
		re_lx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAlertDialog();
			}
		});
	}
	
	/**
	 * Receives the results of OkHttpService and the initial timer post. what 2 shows the server's
	 * text, 3 a network error toast, and 4 a result string to parse. Every code first closes
	 * mDialog.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerUI = new Handler() {
		
		@Override
		public void handleMessage(android.os.Message msg) {
			// 加载框取消
			WeiboDialogUtils.closeDialog(mDialog);
			if (msg.what == 2) {
				// 获取到网络返回的数据
				String message = msg.obj + "";
				Toast.makeText(VerificationResultsActivity.this, message,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 3) {
				// 网络连接失败
				Toast.makeText(VerificationResultsActivity.this,
						getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
			} else if (msg.what == 4) {
				String message = msg.obj + "";
				// The what == 4 text must contain the marker "核查结果:" and at least two
				// "。"-separated segments that each contain ":". Otherwise an index lookup throws.
				String[] jg = message.split("核查结果:");// 拆分出核查结果
				String[] lxdj = message.split("。");// 拆分出核查类型和等级
				// split(":")[1] keeps only the text between the first and second colon. For
				// "a:b。c:d。...核查结果:e", the type is "b", the level is "d" and the result is "e".
				String hclx = lxdj[0].split(":")[1];
				String hcdj = lxdj[1].split(":")[1];
				String hcjg = jg[1];
				text_jieguo.setText(hcjg+"\n"+xx);
				text_hchm.setText(hchm);
				text_hclx.setText(hclx);
				// For a recognised colour word only the background is changed and the level text
				// is left as it was; any other level is shown as text.
				if (hcdj.contains("红色")) {
					text_hcdj.setBackgroundResource(R.color.red);
				}else if (hcdj.contains("橙色")) {
					text_hcdj.setBackgroundResource(R.color.orange);
				}else if (hcdj.contains("黄色")) {
					text_hcdj.setBackgroundResource(R.color.yellow);
				}else if (hcdj.contains("蓝色")) {
					text_hcdj.setBackgroundResource(R.color.blue1);
				}else{
					text_hcdj.setText(hcdj);
				}	
			}
		}
	};

	/**
	 * Posts the form asynchronously, with the "phone" parameter carrying the user name. JD, WD and
	 * JWD_JTDZ are read from Constant when the call is made. A new client with 60-second connect,
	 * write and read timeouts is built on every call. The callbacks run off the main thread, so
	 * they only post to handlerUI.
	 */
	public void OkHttpService(String hchm, String phone) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("type", "new_cxHM");
		builder.add("lx", "SJHC");
		builder.add("HCHM", hchm);
		builder.add("userName", phone);
		builder.add("JD", Constant.longtiude);
		builder.add("WD", Constant.latitude);
		builder.add("JWD_JTDZ", Constant.weizhi);

		Request request = new Request.Builder()
				.url("http://api.example:22222/BXAQ/servlet/back/HCpzS")
				.post(builder.build()).build();
		OkHttpClient mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(60 * 1000, TimeUnit.MILLISECONDS);// 连接超时：读取和链接无响应超过设置的毫秒
		mOkHttpClient.setWriteTimeout(60 * 1000, TimeUnit.MILLISECONDS);// 设置写入超时：由于设备或者网络断开导致每个包写入的超时socket
		mOkHttpClient.setReadTimeout(60 * 1000, TimeUnit.MILLISECONDS);// 设置读取超时：在建立socket成功后，读取未响应的字节
		mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

			@Override
			public void onResponse(Response response) throws IOException {
				String Str = response.body().string();
				try {
					// A true "success" sends the "dx" text as a what == 4 result; otherwise the
					// server's "msg" is shown through what == 2.
					boolean success = new JSONObject(Str).getBoolean("success");
					if (success) {
						String message1 = new JSONObject(Str).getString("dx");
						// 创建一个消息对象
						Message msg = handlerUI.obtainMessage();
						msg.obj = message1;
						msg.what = 4;
						// 发送这个消息到消息队列中
						handlerUI.sendMessage(msg);
					} 
					else {
						// 创建一个消息对象
						Message msg = handlerUI.obtainMessage();
						msg.obj = new JSONObject(Str).getString("msg");
						msg.what = 2;
						// 发送这个消息到消息队列中
						handlerUI.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handlerUI.sendEmptyMessage(3);
				}
			}
			@Override
			public void onFailure(Request failedRequest, IOException e) {
				// 创建一个消息对象
				Message msg = handlerUI.obtainMessage();
				msg.what = 3;
				// 发送这个消息到消息队列中
				handlerUI.sendMessage(msg);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears "hcjg" and finishes with a slide animation. The event is still
		// passed on to super.onKeyDown afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ishcjgNull();
			VerificationResultsActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rebuilds the vehicle type list from Cllx.CLLLXCS each time it is opened.
	 */
	private void showAlertDialog() {
		data_list = new ArrayList<HashMap<String, String>>();
		data_list.addAll(Cllx.CLLLXCS(VerificationResultsActivity.this));
		AlertDialog.Builder builder = new AlertDialog.Builder(
				VerificationResultsActivity.this);
		dialog = builder.create();
		if (dialog != null) {
			dialog.show();
		}
		// The custom layout is set after show(), because AlertDialog installs its own content when
		// it is first shown and would replace an earlier one.
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_item);

		DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// 宽度设置为屏幕的0.7，高度设置为屏幕的0.8
		window.setLayout((int) (d.widthPixels * 0.7), (int) (d.heightPixels * 0.8));

		listview = (ListView) window.findViewById(R.id.listview);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HashMap<String, String> map = (HashMap<String, String>) listview
						.getItemAtPosition(position);
				// "itemTitle" becomes the code sent in requests, and "itemContent" the label shown
				// in text_lx and used in hchm.
				title = map.get("itemTitle");
				content = map.get("itemContent");
				text_lx.setText(content);
				dialog.dismiss();
			}
		});
		cllxAdapter = new CLLXAdapter(data_list, VerificationResultsActivity.this);
		listview.setAdapter(cllxAdapter);
		cllxAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * The same class is attached to both input fields, so any edit re-evaluates both delete icons
	 * from both fields.
	 */
	class TextChange implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence cs, int start, int before,
				int count) {
			boolean Sign1 = et_input_car.getText().length() > 0 ? true : false;
			boolean Sign2 = hecha_sfz.getText().length() > 0 ? true : false;

			if (Sign2) {
				delete_sfzh.setVisibility(View.VISIBLE);
			} else {
				delete_sfzh.setVisibility(View.GONE);
			}
			if (Sign1) {
				delete_cp.setVisibility(View.VISIBLE);
				// Runs on every keystroke, so an invalid first character or a flagged remainder
				// shows a toast on each edit; submission is still blocked separately in the click
				// handler.
				String one = (String) et_input_car.getText().toString()
						.subSequence(0, 1);
				boolean ishave = FindFragment.isHave(pz, one);
				if (!ishave) {
					Toast.makeText(VerificationResultsActivity.this,
							getString(R.string.cphgscw), Toast.LENGTH_SHORT)
							.show();
				}
				String noone = (String) et_input_car.getText().toString()
						.subSequence(1, et_input_car.getText().length());
				boolean isChineseChar = FindFragment.isChineseChar(noone);
				if (isChineseChar) {
					Toast.makeText(VerificationResultsActivity.this,
							getString(R.string.cphgscw), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				delete_cp.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Overwrites the "hcjg" value in SPHelper with an empty string.
	 */
	public void ishcjgNull(){
		SPHelper.getInstance().addData("hcjg", "");
	}
	
	public void isTimer(){
	}
}
