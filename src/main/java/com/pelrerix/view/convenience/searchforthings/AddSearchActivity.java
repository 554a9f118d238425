/*
 * Collects a lost-item report (description, phone, name, address and up to three photos or videos)
 * and sends it to ApiConfig.serverUrl. A submit click validates the fields on the main thread,
 * then starts a worker thread that runs compressAndUpload. With media, that method writes each
 * item's Base64 text into a file under /sdcard/xwqs, zips it and posts the archive through
 * uploadZipFile; without media it posts the fields alone through postReport. Both network paths
 * report back only through handler, where message 1 carries the server's reply text and 2 means
 * failure, so handler dismisses the dialog opened by the click. goBack removes the staged files
 * before closing.
 */
package com.pelrerix.view.convenience.searchforthings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.networkService;
import com.pelrerix.utils.MediaFile;
import com.pelrerix.widget.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zw.express.common.ActivityBase;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.ImageEncoder;
import unnamed.LoadingDialogs;
import unnamed.PhotoGridAdapter;
import unnamed.PhotoVideoListener;
import unnamed.PreferenceStore;
import unnamed.TextFileWriter;
import unnamed.ZipHelper;

public class AddSearchActivity extends ActivityBase implements View.OnClickListener {
	/**
	 * Created anew on each submit click; every failing validation step and every handler message
	 * dismisses it.
	 */
	private Dialog progressDialog;
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// A body that is not JSON, or that lacks code or message, throws and falls
					// through to the generic failure toast below.
					JSONObject jsonObj = new JSONObject((String) msg.obj);
					String code = jsonObj.getString("code");
					String message = jsonObj.getString("message");
					// Only code "000000" closes the screen, through goBack so no upload files stay
					// behind. Any other code keeps the form open for another try. The server's
					// message is shown in both cases.
					if (code.equals("000000")) {
						goBack();
					}
					Toast.makeText(AddSearchActivity.this, message, Toast.LENGTH_LONG).show();
					progressDialog.dismiss();
				} catch (Exception e) {
					Toast.makeText(AddSearchActivity.this, getString(R.string.FSYC_REQUEST_FAIL), Toast.LENGTH_LONG)
							.show();
					progressDialog.dismiss();
				}
				break;
			// Any failure before a usable reply ends here: a zip error, a missing archive, an
			// unreadable body or a network error.
			case 2:
				Toast.makeText(AddSearchActivity.this, getString(R.string.FSYC_REQUEST_FAIL), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			}
		}
	};
	// 活动助手
	private ActivityHelper helper;
	private ImageView backView;
	private Button submitButton;
	private EditText itemEdit;
	private EditText phoneEdit;
	private EditText nameEdit;
	private EditText addressEdit;
	// 接收图片、视频集合
	private List<LocalMedia> selectedMedia;
	private String username;

	/**
	 * PHOTO VIDEO
	 */
	/** 照片列表 **/
	private RecyclerView photoList;
	private PhotoGridAdapter photoAdapter;
	/**
	 * Caps both the picker's selection count and the adapter's grid at three items.
	 */
	private int maxSelectNum = 3;

	@Override
	public void initView() {
		backView = (ImageView) findViewById(R.id.imageView_back);
		backView.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);
		itemEdit = (EditText) findViewById(R.id.editText_title);
		phoneEdit = (EditText) findViewById(R.id.editText_phone);
		nameEdit = (EditText) findViewById(R.id.editText_name);
		addressEdit = (EditText) findViewById(R.id.editText_address);
		photoList = (RecyclerView) findViewById(R.id.recycler);
	}

	@Override
	public void initData() {
		helper = new ActivityHelper(this);
		helper.setup();
		selectedMedia = new ArrayList<LocalMedia>();
		/**
		 * 初始化照片适配器
		*/
		FullyGridLayoutManager manager = new FullyGridLayoutManager(AddSearchActivity.this, 4,
				GridLayoutManager.VERTICAL, false);
		photoList.setLayoutManager(manager);
		photoAdapter = new PhotoGridAdapter(AddSearchActivity.this, photoListener);
		photoAdapter.setList(selectedMedia);
		photoAdapter.setSelectMax(maxSelectNum);
		photoList.setAdapter(photoAdapter);
		photoAdapter.setOnItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View v) {
				// The guard ignores taps while nothing is picked. pictureToVideo yields 1 for an
				// image and 2 for a video; any other kind falls through the switch and does
				// nothing.
				if (selectedMedia.size() > 0) {
					LocalMedia media = selectedMedia.get(position);
					String pictureType = media.getPictureType();
					int mediaType = PictureMimeType.pictureToVideo(pictureType);
					switch (mediaType) {
					case 1:
						// 预览图片
						PictureSelector.create(AddSearchActivity.this).externalPicturePreview(position,
								selectedMedia);
						break;
					case 2:
						// 预览视频
						PictureSelector.create(AddSearchActivity.this).externalPictureVideo(media.getPath());
						break;
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PictureConfig.CHOOSE_REQUEST:
				// 图片、视频、音频选择结果回调
				selectedMedia = PictureSelector.obtainMultipleResult(data);
				for (LocalMedia media : selectedMedia) {
				}
				photoAdapter.setList(selectedMedia);
				photoAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	/**
	 * Passed to the adapter so its add slot opens the gallery. The current selection goes into the
	 * picker, and the result comes back to onActivityResult under CHOOSE_REQUEST.
	 */
	private PhotoVideoListener photoListener = new PhotoVideoListener() {
		@Override
		public void onAddPicClick() {
			// 进入相册
			PictureSelector.create(AddSearchActivity.this).openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
					.maxSelectNum(maxSelectNum)// 最大图片选择数量 int
					.minSelectNum(1)// 最小选择数量 int
					.imageSpanCount(3)// 每行显示个数 int
					.selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE
					// 或PictureConfig.SINGLE
					.previewImage(true)// 是否可预览图片 true or false
					.previewVideo(true)// 是否可预览视频 true or false
					.enablePreviewAudio(false) // 是否可播放音频 true or false
					.isCamera(true)// 是否显示拍照按钮 true or false
					.isZoomAnim(true)
					// 图片列表点击 缩放效果
					.imageFormat(PictureMimeType.PNG)
					// 拍照保存图片格式后缀
					.enableCrop(false)
					// 是否裁剪 true or false
					.compress(true)
					// 是否压缩 true or false
					.selectionMedia(selectedMedia)
					// 是否传入已选图片
					.minimumCompressSize(100)
					// 小于100kb的图片不压缩
					.synOrAsy(false)
					// 同步true或异步false 压缩
					.forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult
																// code
		}
	};
	@Override
	public void goBack() {
		File file = new File("/sdcard/" + username + "_XWQS.zip");
		File dir = new File("/sdcard/xwqs");
		networkService.deleteFile(file);
		networkService.deleteFile(dir);
		finish();
		super.goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_search);
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			goBack();
			break;
		case R.id.button_submit:
			// The dialog is shown before any check, so each failing branch below has to dismiss it
			// itself.
			progressDialog = LoadingDialogs.create(this, getString(R.string.FSYC_PROGRESS_DIALOG_MESSAGE_3));
			// Checks run in a fixed order (description, phone, name, address) and only the first
			// failure is shown.
			final String SWXX = itemEdit.getText().toString().trim();
			String errorHint;
			if (SWXX == null || SWXX.length() == 0) {
				errorHint = getString(R.string.FSYC_PROMPT_4);
				progressDialog.dismiss();
				Toast.makeText(AddSearchActivity.this, errorHint, Toast.LENGTH_SHORT).show();
			} else {
				final String RLZRXM = nameEdit.getText().toString().trim();
				final String RLZRSJHM = phoneEdit.getText().toString().trim();
				if (RLZRSJHM == null || RLZRSJHM.length() == 0) {
					errorHint = getString(R.string.FSYC_PROMPT_3);
					progressDialog.dismiss();
					Toast.makeText(AddSearchActivity.this, errorHint, Toast.LENGTH_SHORT).show();
				} else {
					// Only the length is tested. For example, a 10-character entry gets
					// FSYC_VALIDATOR_ERROR_3 and an 11-character one passes, whatever its
					// characters.
					if (RLZRSJHM.length() != 11) {
						progressDialog.dismiss();
						errorHint = getString(R.string.FSYC_VALIDATOR_ERROR_3);
						Toast.makeText(AddSearchActivity.this, errorHint, Toast.LENGTH_SHORT).show();
					} else {
						if (RLZRXM == null || RLZRXM.length() == 0) {
							errorHint = getString(R.string.FSYC_PROMPT_6);
							progressDialog.dismiss();
							Toast.makeText(AddSearchActivity.this, errorHint, Toast.LENGTH_SHORT).show();
						} else {
							if (RLZRXM.length() > 1) {
								errorHint = getString(R.string.FSYC_PROMPT_11);
								progressDialog.dismiss();
								Toast.makeText(AddSearchActivity.this, errorHint, Toast.LENGTH_SHORT).show();
							} else {
								final String RLZRSWDZ = addressEdit.getText().toString().trim();
								if (RLZRSWDZ == null || RLZRSWDZ.length() == 0) {
									errorHint = getString(R.string.FSYC_PROMPT_9);
									progressDialog.dismiss();
									Toast.makeText(AddSearchActivity.this, errorHint, Toast.LENGTH_SHORT).show();
								} else {
									// 取出用户名
									username = PreferenceStore.getInstance().getString("username");
									// Decoding, zipping and request setup run off the main thread;
									// the outcome comes back only through handler.
									new Thread(new Runnable() {
										public void run() {
											/****
											 * ******************先打包成zip************************
											 */
											compressAndUpload(SWXX, RLZRSJHM, RLZRXM, RLZRSWDZ,
													username, ApiConfig.longitude, ApiConfig.latitude);
										}
									}).start();
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Runs on the worker thread. With media it stages, zips and uploads with BS "true"; with an
	 * empty selection it posts the text fields with BS "false".
	 */
	private void compressAndUpload(String SWXX, String RLZRSJHM, String RLZRXM, String RLZRSWDZ, String username,
			String JD, String WD) {
		if (selectedMedia.size() > 0) {
			networkService.deleteFile(new File("/sdcard/xwqs"));  // what an earlier send staged
			for (int i = 0; i < selectedMedia.size(); i++) {
				LocalMedia localMedia = selectedMedia.get(i);
				// Each file is fully decoded at half width and height (inSampleSize 2, a quarter
				// of the pixels) to shrink the Base64 text. The compressed copy is used when the
				// picker made one.
				Options options = new Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 2;
				Bitmap bMap = BitmapFactory.decodeFile(
						localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath(), options);
				String base641 = ImageEncoder.toBase64(bMap);
				// An empty encoding writes nothing for that item, but the separator step below
				// still runs for its index.
				if (base641 != null && base641.length() != 0) {
					TextFileWriter.append(base641, "/sdcard/xwqs/xwqs/", "xwqs.txt");
				}
				// Entries are split by ApiConfig.separator, with none after the last: three images
				// give A, separator, B, separator, C. When the last selected path is a video file,
				// the separator is omitted after index size-2 instead of after the last index.
				if (MediaFile.isVideoFileType(selectedMedia.get(selectedMedia.size() - 1).getPath())) {
					if (i != selectedMedia.size() - 2) {
						TextFileWriter.append(ApiConfig.separator, "/sdcard/xwqs/xwqs/", "xwqs.txt");
					}
				} else {
					if (i != selectedMedia.size() - 1) {
						TextFileWriter.append(ApiConfig.separator, "/sdcard/xwqs/xwqs/", "xwqs.txt");
					}
				}
			}
			// ZipHelper packs /sdcard/xwqs. The code then looks for the archive at
			// /sdcard/<username>_XWQS.zip and treats its absence like a zip error, as message 2.
			ZipHelper zipcs = new ZipHelper();
			try {
				zipcs.zip("/sdcard/xwqs");
			} catch (Exception e1) {
				e1.printStackTrace();
				handler.sendEmptyMessage(2);
				return;
			}
			File file = new File("/sdcard/" + username + "_XWQS.zip");
			if (file.exists()) {
				uploadZipFile(SWXX, RLZRSJHM, RLZRXM, RLZRSWDZ, username, ApiConfig.longitude, ApiConfig.latitude,
						"true");
			} else {
				handler.sendEmptyMessage(2);
			}
		} else {
			postReport(SWXX, RLZRSJHM, RLZRXM, RLZRSWDZ, username, ApiConfig.longitude, ApiConfig.latitude, "false");
		}
	}

	/**
	 * Sends the report as a form-encoded POST. type and QQLX are fixed, SJHM carries the stored
	 * username, and BS tells the server whether an archive accompanies it. Each call builds its
	 * own client with 60-second connect, write and read timeouts. The body text goes to handler as
	 * message 1 whatever the HTTP status; a failed read or call sends 2.
	 */
	public void postReport(final String SWXX, String RLZRSJHM, String RLZRXM, String RLZRSWDZ, String username,
			String JD, String WD, String BS) {
		FormEncodingBuilder requestParams = new FormEncodingBuilder();
		requestParams.add("type", "XWQS");
		requestParams.add("QQLX", "xzSWXX");
		requestParams.add("SWXX", SWXX);
		requestParams.add("DH", RLZRSJHM);
		requestParams.add("XM", RLZRXM);
		requestParams.add("DZ", RLZRSWDZ);
		requestParams.add("SJHM", username);
		requestParams.add("BS", BS);
		requestParams.add("JD", JD);
		requestParams.add("WD", WD);
		Request request = new Request.Builder()
				.url(ApiConfig.serverUrl)
				.post(requestParams.build())
				.build();
		OkHttpClient builder = new OkHttpClient();
		builder.setConnectTimeout(60L, TimeUnit.SECONDS);
		builder.setWriteTimeout(60L, TimeUnit.SECONDS);
		builder.setReadTimeout(60L, TimeUnit.SECONDS);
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

	/**
	 * The multipart body holds only the archive, as the part named mFile, so the report fields
	 * travel in the URL query instead. The file is taken from the external storage root under
	 * <username>_XWQS.zip, and replies reach handler the same way as in postReport.
	 */
	public void uploadZipFile(final String SWXX, String RLZRSJHM, String RLZRXM, String RLZRSWDZ,
			String username,
			String JD, String WD, String BS) {
		OkHttpClient clientBuilder = new OkHttpClient();
		clientBuilder.setConnectTimeout(60L, TimeUnit.SECONDS);
		clientBuilder.setWriteTimeout(60L, TimeUnit.SECONDS);
		clientBuilder.setReadTimeout(60L, TimeUnit.SECONDS);
		File file = new File(Environment.getExternalStorageDirectory(), username + "_" + "XWQS" + ".zip");
		RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
						  .addPart(Headers.of("Content-Disposition",
								  "form-data; name=\"mFile\";filename=\""+ username + "_" + "XWQS" + ".zip" +"\""),
						   fileBody).build();
				StringBuilder stringBuilder = new StringBuilder();
				// SWXX, DH, XM and DZ pass through encode, so a description "red bag" becomes
				// SWXX=red+bag. SJHM, BS, JD and WD are appended as they are.
				stringBuilder.append(ApiConfig.serverUrl).append("?").append("type=").append("XWQS").append("&")
						.append("QQLX=").append("xzSWXX").append("&").append("SWXX=").append(encode(SWXX)).append("&")
						.append("DH=").append(encode(RLZRSJHM)).append("&").append("XM=").append(encode(RLZRXM))
						.append("&").append("DZ=").append(encode(RLZRSWDZ)).append("&").append("SJHM=").append(username).append("&")
						.append("BS=").append(BS).append("&").append("JD=").append(JD).append("&")
						.append("WD=").append(WD);
				Request request = new Request.Builder()
						.url(stringBuilder.toString())
						.post(requestBody)
						.build();
		clientBuilder.newCall(request).enqueue(new Callback() {
					@Override
					public void onResponse(Response response) {
						try {
							handler.sendMessage(handler.obtainMessage(1, response.body().string()));
						} catch (Exception e) {
							handler.sendEmptyMessage(2);
						}
					}
					@Override
					public void onFailure(Request failedRequest,
							IOException e) {
						handler.sendEmptyMessage(2);
					}
				});
	}

	// 对用户输入的查询参数进行 URL 编码
	private static String encode(String value) {
		// UTF-8 is a charset every Java platform must support, so the fallback that returns the
		// raw value is not expected to run. A space becomes "+" and "&" becomes %26, which keeps
		// user text from splitting the query.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
