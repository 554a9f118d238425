package com.pelrerix.view.function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.ImageSwitcher.PickOrTakeImageActivity;
import com.pelrerix.adapter.AddPhotoComparisonAdapter;
import com.pelrerix.baidumap.LocationManager;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.encryption.Bimp;
import com.pelrerix.encryption.bitmapToBase;
import com.pelrerix.model.Comparison;
import com.pelrerix.model.ResearchersCollected;
import com.pelrerix.model.ResearchersPicture;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 人员采集：身份证号码、姓名、现居地、工作单位、说明和人员照片。
 * 保存时作为情报 uuid 的一条记录上报（QBNR = 身份证号码&land@姓名&land@人员采集），成功后记入本地采集表、
 * 照片表和情报表。isposition 1 由情报界面打开（isfalt 1 新增情报，2 情报回复），返回时回到该界面；
 * isposition 2 由功能列表打开，直接关闭。
 */
public class ResearchersCollectedActivity extends Activity {

	private static final int REQUEST_PHOTO = 6;
	private EditText edtSfzhm, edtXm, edtXjd, edtGzdw, edtSm;
	private AddPhotoComparisonAdapter adapter;
	private List<Comparison> photos = new ArrayList<Comparison>();
	private String uuid, fkid, qbzl;
	private int isposition, isfalt;
	private PersonDao personDao;
	private ProgressDialog dialog;
	private ResearchersCollected researchers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_researchers_collected);
		personDao = new PersonDao(this);
		dialog = new ProgressDialog(this);
		Intent it = getIntent();
		uuid = IntelligenceUpload.qbid(it.getStringExtra("uuid"));
		fkid = it.getStringExtra("fkid") == null ? "" : it.getStringExtra("fkid");
		qbzl = it.getStringExtra("qbzl") == null ? "上报信息" : it.getStringExtra("qbzl");
		isposition = it.getIntExtra("isposition", 2);
		isfalt = it.getIntExtra("isfalt", 1);
		Bimp.ry_zp.clear();
		Bimp.conItem = 6;

		edtSfzhm = (EditText) findViewById(R.id.ry_sfzhm);
		edtXm = (EditText) findViewById(R.id.xm);
		edtXjd = (EditText) findViewById(R.id.xjd);
		edtGzdw = (EditText) findViewById(R.id.gzdw);
		edtSm = (EditText) findViewById(R.id.sm);
		((TextView) findViewById(R.id.cjd_jwd)).setText(getString(R.string.cj_cjd) + "："
				+ (LocationManager.weizhi == null ? "" : LocationManager.weizhi)
				+ " (" + LocationManager.longtitude + ", " + LocationManager.latitude + ")");
		GridView gridView = (GridView) findViewById(R.id.addPhoto_gridView);
		adapter = new AddPhotoComparisonAdapter(this, photos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (photos.get(position).type == 1) {
					Bimp.conItem = 6;
					startActivityForResult(new Intent(ResearchersCollectedActivity.this, PickOrTakeImageActivity.class), REQUEST_PHOTO);
				}
			}
		});
		refreshPhotos();
		findViewById(R.id.title_back_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.rycj_bc).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PHOTO) {
			refreshPhotos();
		}
	}

	// 照片在前，最后一格为添加
	private void refreshPhotos() {
		photos.clear();
		for (Bitmap bitmap : Bimp.ry_zp) {
			Comparison comparison = new Comparison();
			comparison.bitmap = bitmap;
			photos.add(comparison);
		}
		Comparison add = new Comparison();
		add.type = 1;
		photos.add(add);
		adapter.notifyDataSetChanged();
	}

	private void save() {
		String sfzhm = edtSfzhm.getText().toString().trim().toUpperCase();
		String xm = edtXm.getText().toString().trim();
		if (sfzhm.equals("")) {
			Toast.makeText(this, getString(R.string.qsrsfzhm), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!sfzhm.matches("\\d{17}[0-9X]")) {
			Toast.makeText(this, getString(R.string.sfzhmgsbzq), Toast.LENGTH_SHORT).show();
			return;
		}
		if (xm.equals("")) {
			Toast.makeText(this, getString(R.string.qsrxm), Toast.LENGTH_SHORT).show();
			return;
		}
		researchers = new ResearchersCollected();
		researchers.setRYCJ_ID(UUID.randomUUID().toString().replaceAll("-", ""));
		researchers.setRYCJ_SFZHM(sfzhm);
		researchers.setRYCJ_XM(xm);
		researchers.setRYCJ_XJD(edtXjd.getText().toString().trim());
		researchers.setRYCJ_GZDW(edtGzdw.getText().toString().trim());
		researchers.setRYCJ_SM(edtSm.getText().toString().trim());
		researchers.setRYCJ_TXBS(Bimp.ry_zp.size() > 0 ? "1" : "0");
		researchers.setRYCJ_JD(Double.toString(LocationManager.longtitude));
		researchers.setRYCJ_WD(Double.toString(LocationManager.latitude));
		researchers.setRYCJ_DMC(LocationManager.weizhi == null ? "" : LocationManager.weizhi);

		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("RYCJ_SFZHM", researchers.getRYCJ_SFZHM());
		builder.add("RYCJ_XM", researchers.getRYCJ_XM());
		builder.add("RYCJ_XJD", researchers.getRYCJ_XJD());
		builder.add("RYCJ_GZDW", researchers.getRYCJ_GZDW());
		builder.add("RYCJ_SM", researchers.getRYCJ_SM());
		builder.add("RYCJ_DMC", researchers.getRYCJ_DMC());
		for (Bitmap bitmap : Bimp.ry_zp) {
			builder.add("RYCJ_XP", bitmapToBase.bitmapToBase64(bitmap));
		}
		dialog.setMessage(getString(R.string.cj_zzbc));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		IntelligenceUpload.send(personDao, uuid, qbzl, qbnr(), builder, handler);
	}

	private String qbnr() {
		return researchers.getRYCJ_SFZHM() + "&land@" + researchers.getRYCJ_XM() + "&land@人员采集";
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			if (msg.what == 1) {
				personDao.AddResearchers(researchers);
				for (Bitmap bitmap : Bimp.ry_zp) {
					ResearchersPicture picture = new ResearchersPicture();
					picture.setRYCJ_ID(researchers.getRYCJ_ID());
					picture.setRYCJ_XP(bitmapToBase.bitmapToBase64(bitmap));
					personDao.AddResearchersPicture(picture);
				}
				IntelligenceUpload.saveLocal(personDao, uuid, fkid, qbzl, qbnr());
				Bimp.ry_zp.clear();
				Toast.makeText(ResearchersCollectedActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
				onBackPressed();
			} else if (msg.what == 2) {
				Toast.makeText(ResearchersCollectedActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ResearchersCollectedActivity.this, getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onBackPressed() {
		if (isposition == 1) {
			IntelligenceUpload.back(this, isfalt, uuid, qbzl);
		}
		finish();
	}
}
