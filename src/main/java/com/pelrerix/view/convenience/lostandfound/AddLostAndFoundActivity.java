/*
 * Collects a found-item report (item name, finder phone, finder name and address) and any media
 * picked in a four-column grid, then posts it to ApiConfig.serverUrl. Tapping publish checks the
 * fields in order and starts a SubmitTask on a new thread. Code outside the class reads the
 * activity's state through the static accessors and starts the private upload path through upload.
 * That path either sends a plain form with BS "false", or stages the selected media as encoded
 * text under /sdcard/swzl, zips the folder and sends the zip as multipart with BS "true". Leaving
 * the screen deletes the staged folder and a zip before closing.
 */
package com.pelrerix.view.convenience.lostandfound;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrerix.encryption.networkService;
import com.pelrerix.utils.MediaFile;
import com.pelrerix.widget.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zw.express.common.ActivityBase;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.AdapterListener;
import unnamed.ApiConfig;
import unnamed.FileUtils;
import unnamed.ImageEncoder;
import unnamed.LoadingDialogs;
import unnamed.MediaAdapter;
import unnamed.MediaAdapterListener;
import unnamed.MediaItemClickListener;
import unnamed.MediaTypes;
import unnamed.MultipartBuilder;
import unnamed.RequestBody;
import unnamed.RequestBuilder;
import unnamed.RequestHeaders;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.PreferenceStore;
import unnamed.SubmitCallback;
import unnamed.SubmitFileCallback;
import unnamed.SubmitTask;
import unnamed.UploadHandler;
import unnamed.ZipHelper;

/**
 * 功能描述：找到遗失物品页面
 */
public class AddLostAndFoundActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backImageView;
    private Button promulgateButton;
    private EditText goodsNameEditText;
    private EditText findGoodsPhoneEditText;
    private EditText findGoodsNameEditText;
    private EditText findGoodsAddressEditText;
    private ActivityHelper activityHelper;
    private Dialog loadingDialog;
    private RecyclerView recyclerView;
    /**
     * Media chosen in the picker. onActivityResult replaces this list with a new one rather than
     * changing it, so getSelectList always returns the latest selection, and uploadFiles uses its
     * size to choose between the form request and the zip request.
     */
    private List<LocalMedia> selectList;
    /**
     * Selection limit given to the adapter through setSelectMax and exposed through
     * getMaxSelectNum.
     */
    private int maxSelectNum = 3;
    private MediaAdapter pAdapter;
    /**
     * Read from PreferenceStore only after a form passes every check, so it is null until the
     * first accepted submit. backWindow builds its zip path from this value.
     */
    private String username;
    @SuppressLint("HandlerLeak")
	public Handler myHandler = new UploadHandler(this);
    private MediaAdapterListener mAdapterListener = new AdapterListener(this);

    // 供外部回调类访问
    public static Dialog getLoadingDialog(AddLostAndFoundActivity activity) {
        return activity.loadingDialog;
    }

    public static List<LocalMedia> getSelectList(AddLostAndFoundActivity activity) {
        return activity.selectList;
    }

    public static int getMaxSelectNum(AddLostAndFoundActivity activity) {
        return activity.maxSelectNum;
    }

    public static String getUsername(AddLostAndFoundActivity activity) {
        return activity.username;
    }

    /**
     * Forwards to the private uploadFiles, so code that holds this activity can start the send
     * with the checked field values, the phone number and the coordinates.
     */
    public static void upload(AddLostAndFoundActivity activity, String goodsName, String findGoodsPhone,
            String findGoodsName, String findGoodsAddress, String phone, String lng, String lat) {
        activity.uploadFiles(goodsName, findGoodsPhone, findGoodsName, findGoodsAddress, phone, lng, lat);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_goods);
        initView();
        initData();
    }

    @Override
    public void initView() {
        backImageView = (ImageView) findViewById(R.id.title_img_back);
        backImageView.setOnClickListener(this);
        promulgateButton = (Button) findViewById(R.id.promulgate_button);
        promulgateButton.setOnClickListener(this);
        goodsNameEditText = (EditText) findViewById(R.id.good_name_edittext);
        findGoodsPhoneEditText = (EditText) findViewById(R.id.find_goods_phone_edittext);
        findGoodsNameEditText = (EditText) findViewById(R.id.find_goods_name_edittext);
        findGoodsAddressEditText = (EditText) findViewById(R.id.find_goods_address_edittext);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
    }

    @Override
    public void initData() {
        activityHelper = new ActivityHelper(this);
        activityHelper.init();
        // 拾物信息选择图片
        selectList = new ArrayList<>();
        // Four columns, vertical, not reversed. The adapter starts out on the same empty list
        // object as selectList.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddLostAndFoundActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        pAdapter = new MediaAdapter(this, mAdapterListener);
        pAdapter.setList(selectList);
        pAdapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(pAdapter);
        pAdapter.setOnItemClickListener(new MediaItemClickListener(this));
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.title_img_back:// 返回
                backWindow();
                break;
            case R.id.promulgate_button:// 发布

                // The loading dialog is shown before any check runs. Each rejected field dismisses
                // it again and shows a toast, while a form that passes leaves it showing during
                // the background send.
                loadingDialog = LoadingDialogs.showLoading(this, getString(R.string.tips_addfound_submited));
                String goodsName = goodsNameEditText.getText().toString().trim();
                if (goodsName == null || goodsName.length() == 0) {
                	loadingDialog.dismiss();
                    Toast.makeText(
                            this,
                            getString(R.string.tips_findgoods_goodsname_empty),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The finder phone must be non-empty and exactly 11 characters after trimming;
                    // for example, a 10-digit entry gets the invalid-number toast.
                    String findGoodsPhone = findGoodsPhoneEditText.getText().toString().trim();
                    if (findGoodsPhone == null || findGoodsPhone.length() == 0) {
                    	loadingDialog.dismiss();
                        Toast.makeText(this,
                                getString(R.string.tips_findgoods_phone_empty),
                                Toast.LENGTH_SHORT).show();
                    } else if (findGoodsPhone.length() != 11) {
                    	loadingDialog.dismiss();
                        Toast.makeText(this,
                                getString(R.string.tips_findgoods_phonenum_invalid),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        String findGoodsName = findGoodsNameEditText.getText().toString().trim();
                        if (findGoodsName == null || findGoodsName.length() == 0) {
                        	loadingDialog.dismiss();
                            Toast.makeText(
                                    this,
                                    getString(R.string.tips_findgoods_named_empty),
                                    Toast.LENGTH_SHORT).show();
                        } else if (findGoodsName.length() > 1) {
                        	loadingDialog.dismiss();
                            Toast.makeText(
                                    this,
                                    getString(R.string.tips_findgoods_named_default),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            String findGoodsAddress = findGoodsAddressEditText.getText().toString().trim();
                            if (findGoodsAddress == null || findGoodsAddress.length() == 0) {
                            	loadingDialog.dismiss();
                                Toast.makeText(
                                        this,
                                        getString(R.string.tips_findgoods_address_empty),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // Only a form that passes every check reaches this point.
                                // SubmitTask receives this activity and the four trimmed values
                                // and runs on a plain new Thread instead of the UI thread.
                                username = PreferenceStore.getInstance().getString("username");
								new Thread(new SubmitTask(this, goodsName, findGoodsPhone, findGoodsName, findGoodsAddress)).start();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void backWindow() {
    	// Removes the zip and the staging folder that uploadFiles creates, so staged media does
    	// not stay on storage after the screen closes.
    	File file = new File("/sdcard/"+username+"_SWZL.zip");
        File file0 = new File("/sdcard/swzl");
        networkService.deleteFile(file);
        networkService.deleteFile(file0);
        finish();
        super.backWindow();
    }

    public void submitLostItem(String goodsName, String findGoodsPhone, String findGoodsName, String findGoodsAddress,
			String phone, String lng, String lat, String bs) {
		// Form request used when no media is attached. BS carries the flag that uploadFiles passes
		// in ("false" in that case), SJHM carries the phone number, and JD/WD carry the
		// coordinates.
		RequestParams p = new RequestParams();
		p.add("type", "SWXX");
		p.add("QQLX", "xzSWXX");
		p.add("SWXX", goodsName);
		p.add("DH", findGoodsPhone);
		p.add("XM", findGoodsName);
		p.add("DZ", findGoodsAddress);
		p.add("SJHM", phone);
		p.add("BS", bs) ;
		p.add("JD", lng);
		p.add("WD", lat); 
		HttpRequest req = new RequestBuilder().url(
				ApiConfig.serverUrl).post(p.build()).build();
		HttpClientBuilder h = new HttpClientBuilder();
		// Connect, write and read each get 60 seconds. The reply arrives asynchronously in
		// SubmitCallback, so this method returns before the server answers.
		h.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
		h.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
		h.setReadTimeout(60000, TimeUnit.MILLISECONDS);
		h.newCall(req).enqueue(new SubmitCallback(this));
	}

    /**
     * URL-encodes one query value as UTF-8. For example, "A&B" becomes "A%26B", so the ampersand
     * cannot start a new parameter. UTF-8 is a standard charset, so the fallback to the raw string
     * is not expected to run.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Sends the zip as the multipart part "mFile". The text fields travel in the URL query string,
     * the typed values URL-encoded, not in the body.
     */
    public void submitLostItemWithFile(String goodsName, String findGoodsPhone, String findGoodsName, String findGoodsAddress,
			String phone, String lng, String lat, String bs) {
		HttpClientBuilder h = new HttpClientBuilder();
		h.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
		h.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
		h.setReadTimeout(60000, TimeUnit.MILLISECONDS);

		// The zip is read from the external storage directory under the phone number, which is the
		// same name given as the part's filename.
		File file = new File(Environment.getExternalStorageDirectory(), phone
				+ "_SWZL.zip");
		RequestBody fileBody = RequestBody.create(
				MediaTypes.parse("application/octet-stream"), file);
		RequestBody body = new MultipartBuilder()
				.type(MultipartBuilder.FORM)
				.addPart(RequestHeaders.of("Content-Disposition",
						"form-data; name=\"mFile\";filename=\"" + phone
						+ "_SWZL.zip\""), fileBody).build();

		// The query keys have the same names as the form fields in submitLostItem. Only the media
		// travels in the body, and the reply goes to SubmitFileCallback instead of SubmitCallback.
		h.newCall(
				new RequestBuilder().url(ApiConfig.serverUrl + "?"
						+ "type=SWXX" + "&QQLX=" + "xzSWXX"
						+ "&SWXX=" + enc(goodsName) + "&DH=" + enc(findGoodsPhone) + "&XM="
						+ enc(findGoodsName) + "&DZ=" + enc(findGoodsAddress) + "&SJHM="
						+ phone + "&BS="+bs+"&JD=" + lng + "&WD=" + lat).post(body)
				.build()).enqueue(new SubmitFileCallback(this));
	}

	/**
	 * With media selected, each item is encoded into a staging text file, the folder is zipped and
	 * sent with BS "true". With no media, a form post goes out with BS "false". If the zip is
	 * absent after zipping, no request is sent and the send is reported as failed.
	 */
	private void uploadFiles(String hand_in_goodsText, String findGoodsPhone, String findGoodsName,
			String findGoodsAddress, String phone, String lng, String lat) {

		// A non-empty selection takes the zip path; an empty one falls through to the plain form
		// request at the bottom.
		if (selectList.size() > 0) {
				
			networkService.deleteFile(new File("/sdcard/swzl"));  // what an earlier send staged
			for (int i = 0; i < selectList.size(); i++) {

				LocalMedia ids = selectList.get(i);
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				bmOptions.inJustDecodeBounds = false;
				// inSampleSize 2 decodes each image at half width and half height. For example, a
				// 4000x3000 photo becomes 2000x1500, a quarter of the pixels, before ImageEncoder
				// turns it into a string.
				bmOptions.inSampleSize = 2;
				// Uses the compressed copy when the picker made one, and the original path
				// otherwise.
				String bitmap = ImageEncoder.encode(BitmapFactory.decodeFile(ids.isCompressed()?ids.getCompressPath():ids.getPath(),bmOptions
						));

				// A null or empty encoding is not written, but the separator step below still runs
				// for that index.
				if((bitmap!=null)&&(bitmap.length()!=0)){
					FileUtils.writeText(bitmap,"/sdcard/swzl/swzl/","swzl"+ ".txt");
				}

				// 最后一项之后不再写分隔符；末尾是视频时以倒数第二项为最后一项
				if (MediaFile.isVideoFileType(selectList.get(selectList.size()-1).getPath())) {
					// Example: with three images, separators follow items 0 and 1 only. If the
					// last of three items is a video, separators follow items 0 and 2, because
					// only index 1 (size-2) is skipped.
					if (i != selectList.size()-2) {
						FileUtils.writeText(ApiConfig.imageSeparator,"/sdcard/swzl/swzl/","swzl"+ ".txt");
					}
				}else {
					if (i != selectList.size()-1) {
						FileUtils.writeText(ApiConfig.imageSeparator,"/sdcard/swzl/swzl/","swzl"+ ".txt");
					}
				}
			}
			// The whole /sdcard/swzl folder is zipped, including the swzl/swzl.txt staging file
			// written above.
			ZipHelper zipHelper = new ZipHelper();
			try {
				// A zip failure, or no zip after it, is reported as a failed send.
				zipHelper.zipFolder("/sdcard/swzl");
			} catch (Exception e) {
				e.printStackTrace();
				myHandler.sendEmptyMessage(2);
				return;
			}
			// The zip is looked up by phone number; submitLostItemWithFile builds the same file
			// name under the external storage directory.
			File file = new File("/sdcard/"+phone+"_SWZL.zip");

			if (file.exists()) {
				submitLostItemWithFile(hand_in_goodsText, findGoodsPhone, findGoodsName, findGoodsAddress, phone, ApiConfig.longitude,
						ApiConfig.latitude, "true");
			} else {
				myHandler.sendEmptyMessage(2);
			}
		} else {
			submitLostItem(hand_in_goodsText, findGoodsPhone, findGoodsName, findGoodsAddress, phone, ApiConfig.longitude,
					ApiConfig.latitude, "false");
		}
	} 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST result changes the selection; a cancelled pick keeps
        // the previous list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                    }
                    // The adapter has to be given the new list object, because the old list was
                    // replaced rather than changed.
                    pAdapter.setList(selectList);
                    pAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    
}
