/*
 * Lets a user claim a lost-and-found entry handed in by the caller. onCreate reads the SWZL from
 * the "swzlxq" extra. A confirm click then validates claimant name, phone and ID number, and
 * submitClaim posts them with the status 已认领 and the entry's uuid. The OkHttp callback forwards
 * the reply to handler, which toasts the outcome, dismisses the dialog opened by the click and
 * closes the screen only on code "000000". Cancel and back just close.
 */
package com.pelrerix.view.convenience.searchforthings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.SWZL;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.common.ActivityBase;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.LoadingDialogs;
import unnamed.NameValidator;

public class ClaimantInformationActivity extends ActivityBase implements View.OnClickListener {
	private ImageView backButton;
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Set in onCreate from the starting intent, and dereferenced when confirm passes validation,
	 * so a submit needs that extra to be present.
	 */
	private SWZL item;
	private Dialog progressDialog;
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// A non-JSON body or a missing code throws and ends in the failure toast.
					JSONObject jsonObj = new JSONObject((String) msg.obj);
					String code = jsonObj.getString("code");
					if (code.equals("000000")) {
						Toast.makeText(ClaimantInformationActivity.this, getString(R.string.FSYC_REQUEST_CHENGGONG),
								Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(ClaimantInformationActivity.this, getString(R.string.FSYC_REQUEST_CHENGGONG_2),
								Toast.LENGTH_LONG).show();
					}
					progressDialog.dismiss();
				} catch (Exception e) {
					Toast.makeText(ClaimantInformationActivity.this, getString(R.string.FSYC_REQUEST_FAIL), Toast.LENGTH_LONG)
							.show();
					progressDialog.dismiss();
				}
				break;
			case 2:
				Toast.makeText(ClaimantInformationActivity.this, getString(R.string.FSYC_REQUEST_FAIL), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			}
		}
	};
	// 活动助手
	private ActivityHelper helper;
	private EditText claimantNameEdit;
	private EditText claimantPhoneEdit;
	private EditText idCardEdit;

	@Override
	public void initView() {
		backButton = (ImageView) findViewById(R.id.imageView_back);
		backButton.setOnClickListener(this);
		claimantNameEdit = (EditText) findViewById(R.id.editText_claimant_name);
		claimantPhoneEdit = (EditText) findViewById(R.id.editText_claimant_phone);
		idCardEdit = (EditText) findViewById(R.id.editText_id_card);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.button_confirm);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Form-encoded POST with fixed type and QQLX values; 60000 ms per timeout is 60 seconds. The
	 * body text goes to handler as message 1, and a failed read or call sends 2. enqueue returns
	 * at once, so the click handler does not wait for the network.
	 */
	public void submitClaim(String uuid, String swzt, String claimantName, String phone, String idCard,
			String JD, String WD) {
		FormEncodingBuilder requestParams = new FormEncodingBuilder();
		requestParams.add("type", "XWQS");
		requestParams.add("QQLX", "swxxRLZT");
		requestParams.add("UUID", uuid);
		requestParams.add("SWZT", swzt);
		requestParams.add("RLRXM", claimantName);
		requestParams.add("RLRLXDH", phone);
		requestParams.add("RLRSFZH", idCard);
		requestParams.add("JD", JD);
		requestParams.add("WD", WD);
		Request request = new Request.Builder()
				.url(ApiConfig.serverUrl)
				.post(requestParams.build())
				.build();
		OkHttpClient builder = new OkHttpClient();
		builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Response response) {
				try {
					handler.sendMessage(handler.obtainMessage(1, response.body().string()));
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onFailure(Request failedRequest, IOException e) {
				handler.sendEmptyMessage(2);
			}
		});
	}

	@Override
	public void initData() {
		helper = new ActivityHelper(this);
		helper.setup();
	}

	@Override
	public void goBack() {
		finish();
		super.goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_claimant_information);
		Intent intent = getIntent();
		item = (SWZL) intent.getSerializableExtra("swzlxq");
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			goBack();
			break;
		case R.id.button_confirm:
			// 显示提交进度条
			progressDialog = LoadingDialogs.create(this, getString(R.string.FSYC_PROGRESS_DIALOG_MESSAGE_2));
			String claimantName = claimantNameEdit.getText().toString().trim();
			String errorHint;
			if (claimantName == null || claimantName.length() == 0) {
				errorHint = getString(R.string.FSYC_PROMPT_10);
				Toast.makeText(ClaimantInformationActivity.this, errorHint, Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			} else {
				String phone = claimantPhoneEdit.getText().toString().trim();
				if (phone == null || phone.length() == 0) {
					errorHint = getString(R.string.FSYC_PROMPT_8);
					Toast.makeText(ClaimantInformationActivity.this, errorHint, Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				} else {
					// Only the length is tested: 11 characters pass, and 10 or 12 get
					// FSYC_VALIDATOR_ERROR.
					if (phone.length() != 11) {
						errorHint = getString(R.string.FSYC_VALIDATOR_ERROR);
						Toast.makeText(ClaimantInformationActivity.this, errorHint, Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					} else {
						String idCard = idCardEdit.getText().toString().trim();
						if (idCard == null || idCard.length() == 0) {
							errorHint = getString(R.string.FSYC_PROMPT_7);
							Toast.makeText(ClaimantInformationActivity.this, errorHint, Toast.LENGTH_SHORT).show();
							progressDialog.dismiss();
						} else {
							// The format rule lives in NameValidator.isValidIdCard; only a number
							// it accepts leads to submitClaim.
							boolean isIdCardNo = NameValidator.isValidIdCard(idCard);
							if (!isIdCardNo) {
								errorHint = getString(R.string.FSYC_VALIDATOR_ERROR_2);
								Toast.makeText(ClaimantInformationActivity.this, errorHint, Toast.LENGTH_SHORT).show();
								progressDialog.dismiss();
							} else {
								submitClaim(item.getSwzl_uuid(), "已认领", claimantName, phone, idCard,
										ApiConfig.longitude, ApiConfig.latitude);
							}
						}
					}
				}
			}
			break;
		case R.id.button_cancel:
			goBack();
			break;
		}
	}
}
