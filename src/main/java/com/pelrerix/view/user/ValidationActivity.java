/*
 * First step of password recovery. It collects a phone number, a name and an ID-card number,
 * requires all three to be non-empty and the ID card to pass Validate.isIDCard, then posts them to
 * the server. Replies go through handlerUI on the main thread, which closes the loading dialog. On
 * success it opens ForgotPasswordActivity with the phone number; otherwise it shows a toast,
 * replacing two known server texts with localized strings. The title back image and the back key
 * both finish with the same slide animation.
 */
package com.pelrerix.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Constant;
import com.pelrerix.tool.Validate;
import com.pelrerix.widget.GridView.WeiboDialogUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidationActivity extends Activity {
	private ImageView title_back_img;
	private EditText edit_wjsjh;
	private EditText edit_xm;
	private EditText edit_wjsfz;
	/**
	 * These hold the trimmed input from the last click. sjh is read again in handlerUI to pass the
	 * phone number on.
	 */
	private String xm = "";
	private String sfzh = "";
	private String sjh = "";
	private Button wj_xyb;// 下一步
	/**
	 * Created for each valid submission and closed by handlerUI for every reply code.
	 */
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validation);
		initView();
		// initData attaches listeners to the views that initView looks up, so it must run second.
		initData();
	}

	/**
	 * 界面初始化
	 */
	private void initView() {
		title_back_img = (ImageView) findViewById(R.id.title_back_img);
		edit_wjsjh = (EditText) findViewById(R.id.edit_wjsjh);
		edit_xm = (EditText) findViewById(R.id.edit_xm);
		edit_wjsfz = (EditText) findViewById(R.id.edit_wjsfz);
		wj_xyb = (Button) findViewById(R.id.wj_xyb);
	}

	private void initData() {
		title_back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ValidationActivity.this.finish();
				ValidationActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
			}
		});
		// 下一步
		wj_xyb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sjh = edit_wjsjh.getText().toString().trim();
				xm = edit_xm.getText().toString().trim();
				sfzh = edit_wjsfz.getText().toString().trim();
				// Fields are checked in the order phone, name, ID number. The first empty one
				// shows its own toast, and no request is sent.
				if (sjh == null || sjh.length() == 0) {
					Toast.makeText(ValidationActivity.this, getString(R.string.qsrzcrsjh), Toast.LENGTH_SHORT).show();
				} else if (xm == null || xm.length() == 0) {
					Toast.makeText(ValidationActivity.this, getString(R.string.qsrzcrxm), Toast.LENGTH_SHORT).show();
				} else if (sfzh == null || sfzh.length() == 0) {
					Toast.makeText(ValidationActivity.this, getString(R.string.qsrzcrsfzh), Toast.LENGTH_SHORT).show();
				} else {

					// 格式验证
					if (Validate.isIDCard(sfzh)) {
						// The loading dialog appears only when a request is actually sent.
						mDialog = WeiboDialogUtils.createLoadingDialog(ValidationActivity.this, getString(R.string.yzz));
						OkHttpService(sfzh, xm, sjh);
					}else {
						Toast.makeText(ValidationActivity.this, getString(R.string.sfzhmgsbzq), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	public void OkHttpService(String sfzh, String xm, String sjh) {
		// type, QQLX and czLX are fixed request codes. JD and WD carry the coordinates held in
		// Constant.
		RequestBody formBody = new FormEncodingBuilder()
				.add("type", "GRXX")
				.add("QQLX", "WJMM")
				.add("czLX", "jyYHXX")
				.add("SFZH", sfzh)
				.add("XM", xm)
				.add("SJHM", sjh)
				.add("JD", Constant.longtiude)
				.add("WD", Constant.latitude)
				.build();
		Request request = new Request.Builder().url("http://server.example:22222/BXAQ/servlet/front/APPS")
				.post(formBody)
				.build();
		// A new client with 60-second timeouts is built for each request, and its callbacks run on
		// a background thread.
		OkHttpClient mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);//设置连接超时时间
		mOkHttpClient.setWriteTimeout(60000, TimeUnit.MILLISECONDS);//设置写入超时时间
		mOkHttpClient.setReadTimeout(60000, TimeUnit.MILLISECONDS);//设置读取超时时间
		mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				Message msg = handlerUI.obtainMessage();
				msg.what = 3;
				handlerUI.sendMessage(msg);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String json = response.body().string();
				try {
					// Here invalid JSON, or a missing success or msg key, is reported as code 3,
					// the same toast as a network failure.
					boolean result = new JSONObject(json).getBoolean("success");
					if (result) {
						Message msg = handlerUI.obtainMessage();
						msg.obj = new JSONObject(json).getString("msg");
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
					Message msg = handlerUI.obtainMessage();
					msg.what = 3;
					handlerUI.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Code 1 carries the server msg for a successful check, code 2 carries the server msg for a
	 * rejected one, and code 3 means a network or parse failure.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			WeiboDialogUtils.closeDialog(mDialog);
			if (msg.what == 1) {
                String msgResult = msg.obj+"";
                Toast.makeText(ValidationActivity.this, msgResult, Toast.LENGTH_SHORT).show();
                // The phone number passed on is the sjh value at the moment the reply arrives.
                // This screen stays open underneath.
                Intent it = new Intent(ValidationActivity.this, ForgotPasswordActivity.class);
                it.putExtra("SJH", sjh);
                startActivity(it);
            } else if (msg.what == 2) {
                String msgResult = msg.obj+"";
                // The reply is matched by substring against two fixed server texts. Any other text
                // is shown unchanged.
                if (msgResult.contains("姓名或身份证输入错误")) {
                    msgResult =getString(R.string.xmhsfzcw);
                }else if (msgResult.contains("输入的手机号不存在")) {
                    msgResult =getString(R.string.sjhsrcw);
                }
                Toast.makeText(ValidationActivity.this, msgResult, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
				Toast.makeText(ValidationActivity.this, getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * The back key finishes with the slide animation, and the event is still passed to the
	 * superclass afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ValidationActivity.this.finish();
			ValidationActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
