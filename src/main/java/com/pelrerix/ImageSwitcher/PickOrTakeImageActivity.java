package com.pelrerix.ImageSwitcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.encryption.Bimp;
import com.pelrerix.encryption.TakingPictures;
import com.pelrerix.encryption.bitmapToBase;
import com.pelrerix.view.function.IntelligenceUpload;
import com.squareup.okhttp.FormEncodingBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 拍照或从相册选一张图片。Bimp.conItem 决定用途：
 * 1-6 为采集界面的照片（车架、车前、车后、车内、其他、人员），加入对应的 Bimp 列表后返回；
 * 9（新增情报）、10（情报回复）为图片情报：上报到 Bimp.pic_qbid 这条情报，再回到该情报界面。
 */
public class PickOrTakeImageActivity extends Activity {

	private static final int MAX_SIDE = 800;
	private PersonDao personDao;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_or_take_image_activity);
		personDao = new PersonDao(this);
		dialog = new ProgressDialog(this);
		findViewById(R.id.title_back_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.photograph).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TakingPictures.CODE_FOR_TAKE_PIC);
			}
		});
		findViewById(R.id.tv_choose_pic).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, TakingPictures.CODE_FOR_PIC_BIG);
			}
		});
	}

	// 采集照片所在的列表
	public static ArrayList<Bitmap> zpList(int conItem) {
		switch (conItem) {
		case 1:
			return Bimp.cj_zp;
		case 2:
			return Bimp.cq_zp;
		case 3:
			return Bimp.ch_zp;
		case 4:
			return Bimp.cn_zp;
		case 5:
			return Bimp.qt_zp;
		default:
			return Bimp.ry_zp;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == TakingPictures.CODE_FOR_TAKE_PIC && data.getExtras() != null) {
				bitmap = (Bitmap) data.getExtras().get("data");
			} else if (requestCode == TakingPictures.CODE_FOR_PIC_BIG && data.getData() != null) {
				bitmap = decode(data.getData());
			}
		}
		if (bitmap == null) {
			Toast.makeText(this, getString(R.string.not_choose_any_pick), Toast.LENGTH_SHORT).show();
		} else if (Bimp.conItem == 9 || Bimp.conItem == 10) {
			upload(bitmap);
		} else {
			zpList(Bimp.conItem).add(bitmap);
			setResult(RESULT_OK);
			finish();
		}
	}

	// 按比例缩小到最长边不超过 MAX_SIDE
	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private void upload(Bitmap bitmap) {
		final String qbnr = bitmapToBase.bitmapToBase64(bitmap) + "@land@图片采集";
		dialog.setMessage(getString(R.string.zzfs));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		IntelligenceUpload.send(personDao, Bimp.pic_qbid, Bimp.pic_qbzl, qbnr, new FormEncodingBuilder(), new Handler() {

			@Override
			public void handleMessage(Message msg) {
				dialog.dismiss();
				if (msg.what == 1) {
					IntelligenceUpload.saveLocal(personDao, Bimp.pic_qbid, Bimp.pic_fkid, Bimp.pic_qbzl, qbnr);
					Toast.makeText(PickOrTakeImageActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
					onBackPressed();
				} else if (msg.what == 2) {
					Toast.makeText(PickOrTakeImageActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PickOrTakeImageActivity.this, getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 图片情报的发起界面已关闭，回到它
	@Override
	public void onBackPressed() {
		if (Bimp.conItem == 9 || Bimp.conItem == 10) {
			IntelligenceUpload.back(this, Bimp.conItem - 8, Bimp.pic_qbid, Bimp.pic_qbzl);
		}
		finish();
	}
}
