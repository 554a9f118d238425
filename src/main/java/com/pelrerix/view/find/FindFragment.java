/*
 * Lets the user check either an ID-card number or a vehicle plate. Input is validated locally,
 * then posted as a form to a remote check endpoint together with the stored username and the
 * location values held in Constant, and the JSON answer is handed to the main thread through
 * handlerUI. Each check in onClick sets ishc and hchm before calling OkHttpService, and handlerUI
 * later reads those fields and content to build the extras for VerificationResultsActivity. The
 * two input panels swap places through starAnim when focus moves between the fields, with bottom
 * and isTop tracking the swaps. The vehicle-type picker in showAlertDialog sets title, which is
 * sent as the plate suffix, and content, which is shown next to the plate in the result.
 */
package com.pelrerix.view.find;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.data.SPHelper;
import com.zw.express.home.HomeFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every button and icon registered in initEvent, dispatching on the view id.
 */
public class FindFragment extends HomeFragment implements View.OnClickListener {
	private LinearLayout help_img;
	private Button hecha_btn, btn_clhc, btn_ryhc;
	private EditText hecha_sfz;
	private TextView hecha_text;
	private Dialog mDialog;
	private LocationManager Manager;
	private String sfzh, cp;
	private EditText et_input_people, et_input_car;
	private LinearLayout ll_people_check, ll_car_check;
	/**
	 * True while the next starAnim call should move the car panel up and the people panel down;
	 * every call flips it.
	 */
	private boolean isTop = true;
	private AlertDialog dialog;
	private ImageView delete_sfzh, delete_cp, iv_optius;
	private ListView listview;
	private List<HashMap<String, String>> data_list;
	private CLLXAdapter cllxAdapter;
	private TextView text_lx;
	private RelativeLayout re_lx;
	/**
	 * Vehicle-type code appended after "-" to the plate in the request; replaced by the picked
	 * item's itemTitle.
	 */
	private String title = "02";
	/**
	 * Vehicle-type label; set from a string resource in initEvent, replaced by the picked item's
	 * itemContent, and appended in parentheses to the plate on the result screen.
	 */
	private String content = "";
	/**
	 * "ry" after a person check and "cl" after a vehicle check, so that handlerUI can format hchm;
	 * the hecha_btn path in initData leaves it unchanged.
	 */
	private String ishc = "";
	/**
	 * The number last submitted from onClick; OkHttpService has a parameter of the same name that
	 * hides this field.
	 */
	private String hchm = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.verification_layout, null);
		// initView must run first, because initEvent attaches listeners to the views it looks up.
		initView();
		initEvent();
		return view;
	}

	@Override
	public void onResume() {
		// 初始化系统定位
		Manager = new LocationManager(getActivity());
		Manager.InitLocation();
		super.onResume();
	}

	@Override
	public void initView() {
		help_img = (LinearLayout) view.findViewById(R.id.help_img);
		hecha_btn = (Button) view.findViewById(R.id.hecha_btn);
		hecha_sfz = (EditText) view.findViewById(R.id.hecha_sfz);
		hecha_text = (TextView) view.findViewById(R.id.hecha_text);
		ll_people_check = (LinearLayout) view
				.findViewById(R.id.ll_people_check);
		ll_car_check = (LinearLayout) view.findViewById(R.id.ll_car_check);
		et_input_people = (EditText) view.findViewById(R.id.et_input_people);
		et_input_car = (EditText) view.findViewById(R.id.et_input_car);
		// Prefilled with "新", which is one of the prefixes in pz; TextChange is not attached until
		// initEvent, so this setText raises no toast.
		et_input_car.setText("新");
		// A TransformationMethod changes only what is displayed; getText still returns the typed
		// characters, and the vehicle check passes the text through A2bigA.Ara separately.
		et_input_car.setTransformationMethod(new A2bigA());
		iv_optius = (ImageView) view.findViewById(R.id.iv_optius);
		btn_clhc = (Button) view.findViewById(R.id.btn_clhc);
		btn_ryhc = (Button) view.findViewById(R.id.btn_ryhc);
		delete_sfzh = (ImageView) view.findViewById(R.id.delete_sfzh);
		delete_cp = (ImageView) view.findViewById(R.id.delete_cp);
		text_lx = (TextView) view.findViewById(R.id.text_lx);
		re_lx = (RelativeLayout) view.findViewById(R.id.re_lx);
	}

	private void initEvent() {
		content = getString(R.string.xxqchp);
		iv_optius.setOnClickListener(this);
		btn_clhc.setOnClickListener(this);
		btn_ryhc.setOnClickListener(this);
		delete_sfzh.setOnClickListener(this);
		delete_cp.setOnClickListener(this);
		re_lx.setOnClickListener(this);
		// One TextChange class serves both fields; a change in either field re-evaluates both
		// clear icons and the plate format.
		et_input_people.addTextChangedListener(new TextChange());
		et_input_car.addTextChangedListener(new TextChange());
		et_input_car
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (bottom == 0) {
							starAnim();
							bottom = 1;
						}

					}
				});
		et_input_people
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (bottom == 1) {
							starAnim();
							bottom = 0;
						}
					}
				});
		help_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 使用意图启动该页面
				Intent it = new Intent(getActivity(), InstructionsActivity.class);
				it.putExtra("identifier", "hc");
				startActivity(it);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.delete_cp:
				et_input_car.setText("");
				break;
			case R.id.re_lx:// 选择车辆类型
				showAlertDialog();
				break;
			case R.id.btn_clhc:// 车辆核查
				// The emptiness test uses the value after A2bigA.Ara, while the prefix and
				// remainder checks below read the raw field text.
				cp = et_input_car.getText().toString().trim();
				cp = A2bigA.Ara(cp);
				if (cp != null && cp.length() != 0) {
					// 取字符串第一个字符
					String one = (String) et_input_car.getText().toString()
							.subSequence(0, 1);
					// The first character must appear in pz; for example "新A12345" passes,
					// "A12345" shows cphgscw and stops.
					boolean ishave = isHave(pz, one);
					if (!ishave) {
						Toast.makeText(getActivity(),
								getString(R.string.cphgscw), Toast.LENGTH_SHORT)
								.show();
						break;
					}
					String noone = (String) et_input_car.getText().toString()
							.subSequence(1, et_input_car.getText().length());
					// The rest must contain no character in the Chinese range of isChineseChar;
					// for example "A新345" is rejected.
					boolean isChineseChar = isChineseChar(noone);
					if (isChineseChar) {
						Toast.makeText(getActivity(),
								getString(R.string.cphgscw), Toast.LENGTH_SHORT)
								.show();
						break;
					}
					// The loading dialog stays up until handlerUI closes it when any result
					// message arrives.
					mDialog = WeiboDialogUtils.createLoadingDialog(
							getActivity(), getString(R.string.hcz));
					// 核查结果
					SPHelper.getInstance().addData("hcjg", "");
					String userName = SPHelper.getInstance().getDataString(
							"username");
					ishc = "cl";
					hchm = cp;
					// Replaces a null Constant.weizhi with an empty string before OkHttpService
					// adds it as JWD_JTDZ.
					if (Constant.weizhi == null) {
						Constant.weizhi = "";
					}
					// With the default type this sends, for example, "新A12345-02".
					OkHttpService(cp + "-" + title, userName);
				} else {
					Toast.makeText(getActivity(), getString(R.string.qsrcph),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.delete_sfzh:
				et_input_people.setText("");
				break;
			case R.id.btn_ryhc:// 人员核查
				sfzh = et_input_people.getText().toString().trim();
				if (sfzh != null && sfzh.length() != 0) {
					// Validate.isIDCard gates the request; only a value that passes reaches the
					// server.
					if (!Validate.isIDCard(sfzh)) {
						Toast.makeText(getActivity(),
								getString(R.string.sfzhmgsbzq),
								Toast.LENGTH_SHORT).show();
						break;
					}
					mDialog = WeiboDialogUtils.createLoadingDialog(
							getActivity(), getString(R.string.hcz));
					// 删除核查结果
					SPHelper.getInstance().addData("hcjg", "");
					String userName = SPHelper.getInstance().getDataString(
							"username");
					ishc = "ry";
					hchm = sfzh;
					if (Constant.weizhi == null) {
						Constant.weizhi = "";
					}
					// A person check sends the ID number as it is, with no type suffix.
					OkHttpService(sfzh, userName);
				} else {
					Toast.makeText(getActivity(), getString(R.string.qsrsfzhm),
							Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@SuppressLint("NewApi")
	private void starAnim() {
		// Uses measured sizes, so it gives meaningful positions only after layout; it is reached
		// only through focus changes, which happen after the views are shown.
		int People_height = ll_people_check.getMeasuredHeight();
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ll_people_check
				.getLayoutParams();
		int topMargin = lp.topMargin;
		// 控件切入点,如果有间距则加上间距的值
		int people_y = People_height + topMargin * 2;
		if (isTop) {
			ll_people_check.animate().y(people_y + 90).start();
			ll_car_check.animate().y(topMargin + 100).start();
			// Each swap resets the plate field to "新", which also triggers TextChange.
			et_input_car.setText("新");
			isTop = false;
		} else {
			ll_people_check.animate().y(topMargin + 100).start();
			ll_car_check.animate().y(people_y + 90).start();
			et_input_car.setText("新");
			isTop = true;
		}
	}

	/**
	 * 车辆类型
	 */
	private void showAlertDialog() {
		// Records the currently shown label in Constant.cllx before the list is built.
		Constant.cllx = text_lx.getText().toString().trim();
		data_list = new ArrayList<HashMap<String, String>>();
		// data_list is rebuilt from Cllx.CLLLXCS on every opening, so no earlier list is reused.
		data_list.addAll(Cllx.CLLLXCS(getActivity()));
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// show() runs before the window's content is replaced, so the dialog_item layout set next
		// is the one displayed.
		if (dialog != null) {
			dialog.show();
		}
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_item);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// 70% of screen width and 80% of height; for example, 1080×1920 gives 756×1536.
		window.setLayout((int) (metrics.widthPixels * 0.7),
				(int) (metrics.heightPixels * 0.8));
		listview = (ListView) window.findViewById(R.id.listview);
		// 添加Item 的监听
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 选中对话框中的某一项
				HashMap<String, String> map = (HashMap<String, String>) listview
						.getItemAtPosition(position);
				// 获取key对应的值
				title = map.get("itemTitle");
				// Both fields change together, so the request suffix and the displayed label
				// always come from the same list item.
				content = map.get("itemContent");
				// 设置要显示的值
				text_lx.setText(content);
				dialog.dismiss();
			}
		});
		// 创建适配器，将数据绑定在item显示控件上
		cllxAdapter = new CLLXAdapter(data_list, getActivity());
		// 实现列表的显示
		listview.setAdapter(cllxAdapter);
		cllxAdapter.notifyDataSetChanged();
	}

	// 初始化数据
	public void initData() {
		hecha_sfz.addTextChangedListener(new TextChange());
		help_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 使用意图启动该页面
				Intent it = new Intent(getActivity(), InstructionsActivity.class);
				startActivity(it);
			}
		});
		hecha_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sfzh = hecha_sfz.getText().toString().trim();
				if (sfzh != null && sfzh.length() != 0) {
					if (!Validate.isIDCard(sfzh)) {
						Toast.makeText(getActivity(),
								getString(R.string.sfzhmgsbzq),
								Toast.LENGTH_SHORT).show();
					} else {
						mDialog = WeiboDialogUtils.createLoadingDialog(
								getActivity(), getString(R.string.hcz));
						// 删除核查结果
						SPHelper.getInstance().addData("hcjg", "");
						String userName = SPHelper.getInstance().getDataString(
								"username");
						OkHttpService(sfzh, userName);
					}
				} else {
					Toast.makeText(getActivity(), getString(R.string.qsrsfzhm),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 核查接口
	 */
	public void OkHttpService(String hchm, String phone) {
		// 创建一个FormEncodingBuilder，用于封装请求参数
		FormEncodingBuilder builder = new FormEncodingBuilder();
		// 添加请求参数(POST请求)
		builder.add("type", "new_cxHM");
		// The form carries a fixed type and lx, the checked number, the username, and the Constant
		// location fields.
		builder.add("lx", "SJHC");
		builder.add("HCHM", hchm);
		builder.add("userName", phone);
		builder.add("JD", Constant.longtiude);
		builder.add("WD", Constant.latitude);
		builder.add("JWD_JTDZ", Constant.weizhi);
		// 构造Request对象
		Request request = new Request.Builder()
				.url("http://api.example:22222/BXAQ/servlet/back/HCpzS")
				.post(builder.build()).build();
		// A new client with 60-second connect, write and read timeouts is built for every request.
		OkHttpClient mOkHttpClient = new OkHttpClient();
		// 设置超时
		mOkHttpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setReadTimeout(60000, TimeUnit.MILLISECONDS);
		// enqueue runs the callbacks off the main thread, so results are posted to handlerUI
		// instead of touching views here.
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Response response) throws IOException {
				// 回调函数中处理请求成功的结果
				String json = response.body().string();
				try {
					// success=true sends what=1 with "dx", success=false sends what=2 with "msg",
					// and a JSON error sends what=3.
					boolean result = new JSONObject(json)
							.getBoolean("success");
					if (result) {
						String message = new JSONObject(json)
								.getString("dx");
						Message msg = handlerUI.obtainMessage();
						msg.obj = message;
						msg.what = 1;
						handlerUI.sendMessage(msg);
					} else {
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
				// 接口请求失败回调
				Message msg = handlerUI.obtainMessage();
				// A network failure uses the same code 3 as a JSON error, so the user sees one
				// generic message for both.
				msg.what = 3;
				handlerUI.sendMessage(msg);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handlerUI = new Handler() {
		@Override
		public void handleMessage(Message msg) { // 当有消息发送出来的时候就执行Handler的这个方法
			// Messages that arrive after the fragment is detached are dropped before any dialog or
			// activity call.
			if (!isAdded()) return;
			WeiboDialogUtils.closeDialog(mDialog);
			if (msg.what == 1) {
				String msgResult = msg.obj + "";
				Intent it = new Intent(getActivity(),
						VerificationResultsActivity.class);
				if (ishc.equals("ry")) {
					it.putExtra("hchm", hchm);
				} else if (ishc.equals("cl")) {
					// A vehicle result shows, for example, "新A12345(label)", where the label is
					// content.
					it.putExtra("hchm", hchm + "(" + content + ")");
				}
				it.putExtra("ishc", ishc);
				it.putExtra("message", msgResult);
				startActivity(it);
			} else if (msg.what == 2) {
				String msgResult = msg.obj + "";
				Toast.makeText(getActivity(), msgResult, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 3) {
				// Code 3 shows the wlcs string, whatever the cause.
				Toast.makeText(getActivity(), getString(R.string.wlcs),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Accepted first characters of a plate; it includes "新", the prefilled value.
	 */
	String pz[] = { "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖",
			"鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽",
			"贵", "粤", "青", "藏", "川", "宁", "琼", };

	/**
	 * 是否存在
	 */
	public static boolean isHave(String[] strs, String s) {
		for (int i = 0; i < strs.length; i++) {
			// 遍历
			if (strs[i].indexOf(s) != -1) {
				return true;
			}
		}
		return false;
	}

	// 文本输入监控
	class TextChange implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Runs on every keystroke in either field: the clear icons follow whether each field
			// is empty.
			boolean Sign1 = et_input_people.getText().length() > 0;
			boolean Sign2 = et_input_car.getText().length() > 0;
			if (Sign1) {
				delete_sfzh.setVisibility(View.VISIBLE);
			} else {
				delete_sfzh.setVisibility(View.GONE);
			}
			if (Sign2) {
				delete_cp.setVisibility(View.VISIBLE);
				// 取字符串第一个字符
				String one = (String) et_input_car.getText().toString()
						.subSequence(0, 1);
				// While the plate is invalid, every edit shows the toast again, and two toasts can
				// appear when both checks fail.
				boolean ishave = isHave(pz, one);
				if (!ishave) {
					Toast.makeText(getActivity(),
							getString(R.string.cphgscw), Toast.LENGTH_SHORT)
							.show();
				}
				String noone = (String) et_input_car.getText().toString()
						.subSequence(1, et_input_car.getText().length());
				boolean isChineseChar = isChineseChar(noone);
				if (isChineseChar) {
					Toast.makeText(getActivity(),
							getString(R.string.cphgscw), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				delete_cp.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * 判断字符串是否含有中文
	 *
	 * @param str
	 *            字符串
	 * @return 是否含有中文
	 */
	public static boolean isChineseChar(String str) {
		boolean temp = false;
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			temp = true;
		}
		return temp;
	}

	/**
	 * Starts at 0; the car field's focus listener sets it to 1 and the people field's listener
	 * sets it back to 0, calling starAnim each time.
	 */
	private int bottom = 0;
}
