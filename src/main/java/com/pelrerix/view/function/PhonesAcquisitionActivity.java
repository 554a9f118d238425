package com.pelrerix.view.function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.model.Intelligence;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;
import java.util.UUID;

/**
 * 手机采集：品牌和型号。作为情报 uuid 的一条记录上报（QBNR = 品牌&land@型号&land@手机采集），
 * 情报种类沿用本地该情报已有的种类（没有时为上报信息）；成功后记入本地情报表并关闭，回到打开它的界面。
 */
public class PhonesAcquisitionActivity extends Activity {

	private EditText edtPinpai, edtXinghao;
	private String uuid, fkid, qbzl, qbnr;
	private PersonDao personDao;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phones_acquisition);
		personDao = new PersonDao(this);
		dialog = new ProgressDialog(this);
		uuid = IntelligenceUpload.qbid(getIntent().getStringExtra("uuid"));
		edtPinpai = (EditText) findViewById(R.id.sjcj_pinpai);
		edtXinghao = (EditText) findViewById(R.id.sjcj_xinghao);
		findViewById(R.id.title_back_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bc).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String pinpai = edtPinpai.getText().toString().trim();
		String xinghao = edtXinghao.getText().toString().trim();
		if (pinpai.equals("")) {
			Toast.makeText(this, getString(R.string.cj_qsrpinpai), Toast.LENGTH_SHORT).show();
			return;
		}
		List<Object> records = personDao.queryqbid(uuid);
		if (records.size() > 0) {
			qbzl = ((Intelligence) records.get(0)).getQBZL();
			fkid = UUID.randomUUID().toString().replaceAll("-", "");
		} else {
			qbzl = "上报信息";
			fkid = "";
		}
		qbnr = pinpai + "&land@" + xinghao + "&land@手机采集";
		dialog.setMessage(getString(R.string.cj_zzbc));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		IntelligenceUpload.send(personDao, uuid, qbzl, qbnr, new FormEncodingBuilder(), handler);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			if (msg.what == 1) {
				IntelligenceUpload.saveLocal(personDao, uuid, fkid, qbzl, qbnr);
				Toast.makeText(PhonesAcquisitionActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
				finish();
			} else if (msg.what == 2) {
				Toast.makeText(PhonesAcquisitionActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PhonesAcquisitionActivity.this, getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
			}
		}
	};
}
