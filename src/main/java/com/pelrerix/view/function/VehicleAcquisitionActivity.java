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
import com.pelrerix.model.VehicleAcquisition;
import com.pelrerix.model.VehiclePicture;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 车辆采集：车牌号、车架号和五类照片（Bimp.conItem 1 车架、2 车前、3 车后、4 车内、5 其他，共用一个照片格）。
 * 保存时作为情报 uuid 的一条记录上报（QBNR = 车牌号&land@车架号&land@车辆采集），成功后记入本地采集表
 * （照片类型 clcj_lx 即 conItem）和情报表。返回方式同 ResearchersCollectedActivity。
 */
public class VehicleAcquisitionActivity extends Activity {

	private static final int REQUEST_PHOTO = 1;
	private static final int[] KIND_IDS = {R.id.cl_cjz, R.id.cl_cqz, R.id.cl_chz, R.id.cl_cnz, R.id.cl_qtz};
	private EditText edtCph, edtCjh;
	private AddPhotoComparisonAdapter adapter;
	private List<Comparison> photos = new ArrayList<Comparison>();
	private String uuid, fkid, qbzl;
	private int isposition, isfalt;
	private PersonDao personDao;
	private ProgressDialog dialog;
	private VehicleAcquisition vehicle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_acquisition);
		personDao = new PersonDao(this);
		dialog = new ProgressDialog(this);
		Intent it = getIntent();
		uuid = IntelligenceUpload.qbid(it.getStringExtra("uuid"));
		fkid = it.getStringExtra("fkid") == null ? "" : it.getStringExtra("fkid");
		qbzl = it.getStringExtra("qbzl") == null ? "上报信息" : it.getStringExtra("qbzl");
		isposition = it.getIntExtra("isposition", 2);
		isfalt = it.getIntExtra("isfalt", 1);
		for (int item = 1; item <= KIND_IDS.length; item++) {
			PickOrTakeImageActivity.zpList(item).clear();
		}

		edtCph = (EditText) findViewById(R.id.clcj_cph);
		edtCjh = (EditText) findViewById(R.id.clcj_cjh);
		((TextView) findViewById(R.id.cl_cjd)).setText(getString(R.string.cj_cjd) + "："
				+ (LocationManager.weizhi == null ? "" : LocationManager.weizhi)
				+ " (" + LocationManager.longtitude + ", " + LocationManager.latitude + ")");
		for (int i = 0; i < KIND_IDS.length; i++) {
			final int item = i + 1;
			findViewById(KIND_IDS[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showKind(item);
				}
			});
		}
		GridView gridView = (GridView) findViewById(R.id.addPhoto_gridView);
		adapter = new AddPhotoComparisonAdapter(this, photos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (photos.get(position).type == 1) {
					startActivityForResult(new Intent(VehicleAcquisitionActivity.this, PickOrTakeImageActivity.class), REQUEST_PHOTO);
				}
			}
		});
		showKind(1);
		findViewById(R.id.title_back_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.clcj_bc).setOnClickListener(new View.OnClickListener() {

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
			showKind(Bimp.conItem);
		}
	}

	// 照片格显示一类照片，照片在前，最后一格为添加
	private void showKind(int item) {
		Bimp.conItem = item;
		for (int i = 0; i < KIND_IDS.length; i++) {
			((TextView) findViewById(KIND_IDS[i])).setTextColor(getResources().getColor(
					i + 1 == item ? R.color.title_bg : R.color.text_main));
		}
		photos.clear();
		for (Bitmap bitmap : PickOrTakeImageActivity.zpList(item)) {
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
		String cph = edtCph.getText().toString().trim().toUpperCase();
		String cjh = edtCjh.getText().toString().trim().toUpperCase();
		if (cph.equals("")) {
			Toast.makeText(this, getString(R.string.qsrcph), Toast.LENGTH_SHORT).show();
			return;
		}
		if (cjh.equals("")) {
			Toast.makeText(this, getString(R.string.cj_qsrcjh), Toast.LENGTH_SHORT).show();
			return;
		}
		vehicle = new VehicleAcquisition();
		vehicle.setCLCJ_ID(UUID.randomUUID().toString().replaceAll("-", ""));
		vehicle.setCLCJ_CPH(cph);
		vehicle.setCLCJ_CJH(cjh);
		vehicle.setCLCJ_JD(Double.toString(LocationManager.longtitude));
		vehicle.setCLCJ_WD(Double.toString(LocationManager.latitude));
		vehicle.setCLCJ_DMC(LocationManager.weizhi == null ? "" : LocationManager.weizhi);

		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("CLCJ_CPH", cph);
		builder.add("CLCJ_CJH", cjh);
		builder.add("CLCJ_DMC", vehicle.getCLCJ_DMC());
		for (int item = 1; item <= KIND_IDS.length; item++) {
			for (Bitmap bitmap : PickOrTakeImageActivity.zpList(item)) {
				builder.add("CLCJ_LX", String.valueOf(item));
				builder.add("CLCJ_XP", bitmapToBase.bitmapToBase64(bitmap));
			}
		}
		dialog.setMessage(getString(R.string.cj_zzbc));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		IntelligenceUpload.send(personDao, uuid, qbzl, qbnr(), builder, handler);
	}

	private String qbnr() {
		return vehicle.getCLCJ_CPH() + "&land@" + vehicle.getCLCJ_CJH() + "&land@车辆采集";
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			if (msg.what == 1) {
				personDao.AddVehicleAcquisition(vehicle);
				for (int item = 1; item <= KIND_IDS.length; item++) {
					for (Bitmap bitmap : PickOrTakeImageActivity.zpList(item)) {
						VehiclePicture picture = new VehiclePicture();
						picture.setCLCJ_ID(vehicle.getCLCJ_ID());
						picture.setCLCJ_LX(String.valueOf(item));
						picture.setCLCJ_XP(bitmapToBase.bitmapToBase64(bitmap));
						personDao.VehicleAcquisitionPicture(picture);
					}
					PickOrTakeImageActivity.zpList(item).clear();
				}
				IntelligenceUpload.saveLocal(personDao, uuid, fkid, qbzl, qbnr());
				Toast.makeText(VehicleAcquisitionActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
				onBackPressed();
			} else if (msg.what == 2) {
				Toast.makeText(VehicleAcquisitionActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(VehicleAcquisitionActivity.this, getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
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
