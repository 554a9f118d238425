/*
 * Shows and edits the signed-in user's profile. On every resume it sets the stored language, then
 * posts a form query to the server with OkHttp. The JSON reply is parsed on the callback thread
 * into the string fields, and handlerUI fills the text views on the main thread. Tapping a row
 * opens ModifyActivity with the current value; tapping the avatar row offers camera or gallery.
 * onActivityResult scales the image, uploads it as Base64 through okHttpServiceTP, saves it under
 * /sdcard/itapimages/ and records its name under "zpname", so the next initView can reload it from
 * disk.
 */
package com.pelrerix.view.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.domain.UserInfo;
import com.pelrerix.encryption.Constant;
import com.pelrerix.encryption.bitmapToBase;
import com.pelrerix.model.netFileRequestService;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.common.ActivityBase;
import com.zw.express.common.FirstEvent;
import com.zw.express.data.SPHelper;
import com.zw.express.tool.FileUtils;
import com.zw.express.tool.ImageLoaderUtils;
import com.zw.express.tool.JsonUtil;
import com.zw.express.tool.UiUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：个人信息界面
 */
public class MyUserInfoActivity extends ActivityBase {

    private ImageView mBackImg;
    /**
     * Message codes used only by userDetailHandler's switch: 0 carries a JSON response in the
     * message data, 1 shows the network error text.
     */
    private static final int MSGTYPE_QBINTERACT_SUCC=0;
    private static final int MSGTYPE_QB_FAIL =1;
    private ImageView iv_avatar;
    private TextView tv_sfzh;
    private TextView tv_zy;
    private TextView tv_workunit;
    private TextView tv_wxnc;
    private TextView tv_phone;
    private RelativeLayout re_avatar;
    RelativeLayout re_name;
    RelativeLayout re_sfzh;
    RelativeLayout re_zy;
    RelativeLayout re_woekunit;
    RelativeLayout re_phone;
    private TextView tv_name;
    /**
     * Profile values filled by the OkHttpService reply and read by handlerUI and MyListener. They
     * start as "" so the clicks can call equals and contains before any reply has arrived. Before
     * the first reply, a work unit click sees js as "" and dwmc without "__", so it opens the
     * editor with isChoose "true".
     */
    private String xm="";
    private String sfzh="";
    private String wxnc="";
    private String dwmc="";
    private String js="";
    private String zy="";
    private String dwbh="";
    private String wxh="";
    /**
     * Intent extra; only the value "1" makes initView show the full-screen notice dialog, and a
     * missing extra (null) is handled because the check is written as "1".equals(isjudge).
     */
    private String isjudge="";
    private AlertDialog alert_dialog;
    private TextView message;
    private Button qding;
    @SuppressLint("HandlerLeak")
    Handler handlerUI = new  Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tv_name.setText(xm);
                tv_wxnc.setText(wxnc);
                // The phone row shows the stored username here, so it replaces any userPhone extra
                // that refreshData put in tv_phone.
                tv_phone.setText(userName);
                tv_sfzh.setText(sfzh);
                tv_workunit.setText(dwmc);
                tv_zy.setText(zy);
            } else if(msg.what == 2){
                String msgResult = msg.obj+"";
                Toast.makeText(MyUserInfoActivity.this, msgResult, Toast.LENGTH_SHORT).show();
            }else if(msg.what == 3) {
                Toast.makeText(MyUserInfoActivity.this, getString(R.string.wlcs),Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Passed to setResult in onFinish; nothing in this class changes it from 0.
     */
    private int infoindex = 0;
    /**
     * Request codes matched in onActivityResult: 1 for the camera thumbnail, 2 for the gallery
     * pick that goes on to cropping, 3 for the crop result read from disk.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 相册
    private static final int PHOTO_REQUEST_CUT = 3;// 剪切
    private static final int UPDATE_FXID=4;
    private static final int UPDATE_NICK=5;

    /**
     * File name under /sdcard/itapimages/ for the current avatar. startPhotoZoom tells the crop
     * activity to write to this name, and the PHOTO_REQUEST_CUT branch reads the same name back.
     * It must not change between those two steps.
     */
    private String imageName;
    /**
     * True when the screen shows the user's own profile; only then does the avatar row get a click
     * listener.
     */
    private Boolean booleanPhone=true;
    private String userName = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_myinfo_layout);
        // Read before initView and refreshData; it is sent as SJHM in both the profile query and
        // the avatar upload.
        userName = SPHelper.getInstance().getDataString("username");
        isjudge=getIntent().getStringExtra("isjudge");
        initView();
        refreshData();
     }

    @Override protected void onResume() {

        // The query runs on every resume, not only in onCreate, so coming back from ModifyActivity
        // reloads the fields from the server.
        OkHttpService();
        SPHelper.getInstance().init(MyUserInfoActivity.this);
        String language = SPHelper.getInstance().getDataString("language");
        Configuration config = getResources().getConfiguration();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // "WY" selects new Locale("wy"), and "CN" or no stored value selects simplified Chinese.
        // Any other stored value leaves config.locale as it was. The configuration is applied
        // before super.onResume.
        if(language!=null){
            if(language.equals("WY")){
                config.locale = new Locale("wy");
            }else if(language.equals("CN")){
                config.locale = Locale.SIMPLIFIED_CHINESE;
            }
        }else{
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }
        getResources().updateConfiguration(config, dm);
        super.onResume();
    }

    // 初始化各控件
    @Override
    public void initView() {
        mBackImg = (ImageView) findViewById(R.id.title_back_img);
        // The back icon does not just finish: it starts ExpressActivity with isshezhi "0" and a
        // left-slide animation. The back key does the same in onKeyDown.
        mBackImg.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyUserInfoActivity.this, ExpressActivity.class);
                intent.putExtra("isshezhi","0");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
                finish();
            }
        });
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        String userPhone = SPHelper.getInstance().getDataString("username");
        String intentPhone = getIntent().getStringExtra("userPhone");
        // Only a non-null userPhone extra that differs from the stored username marks someone
        // else's profile. A missing extra counts as the user's own profile.
        if(null!=intentPhone&&!intentPhone.equals(userPhone)){
            booleanPhone=false;
        }else{
            booleanPhone=true;
        }
        String zpname = SPHelper.getInstance().getDataString("zpname");
        // With no stored zpname the layout's own image stays. With a name whose file is missing or
        // cannot be decoded, the default avatar is set.
        if (zpname != null) {
            Bitmap bitmap = BitmapFactory
                    .decodeFile("/sdcard/itapimages/" + zpname);
            if (bitmap == null) {
                iv_avatar.setImageResource(R.drawable.default_useravatar);
            } else {
                iv_avatar.setImageBitmap(bitmap);
            }
        }
        re_avatar = (RelativeLayout) findViewById(R.id.re_avatar);
        if(booleanPhone){
            re_avatar.setOnClickListener(new MyListener());
        }
        re_name = (RelativeLayout) findViewById(R.id.re_name);
        // Unlike the avatar row, these rows get listeners whatever booleanPhone is. Each row has
        // its own MyListener instance.
        re_name.setOnClickListener(new MyListener());
        re_phone = (RelativeLayout) findViewById(R.id.re_phone);
        re_phone.setOnClickListener(new MyListener());
        re_sfzh = (RelativeLayout) findViewById(R.id.re_sfzh);
        re_sfzh.setOnClickListener(new MyListener());
        re_zy = (RelativeLayout) findViewById(R.id.re_zy);
        re_zy.setOnClickListener(new MyListener());
        re_woekunit = (RelativeLayout) findViewById(R.id.re_woekunit);
        re_woekunit.setOnClickListener(new MyListener());
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_workunit = (TextView) findViewById(R.id.tv_workunit);
        // tv_name is looked up again, so from here on it refers to the R.id.tv_xm view, which is
        // the one handlerUI and refreshView(UserInfo) write to.
        tv_name = (TextView) findViewById(R.id.tv_xm);
        tv_wxnc = (TextView) findViewById(R.id.tv_wxnc);
        tv_sfzh = (TextView) findViewById(R.id.tv_sfzh);
        tv_zy = (TextView) findViewById(R.id.tv_zy);
        // The dialog is shown first and its window content is then replaced with grxx_dialog_item.
        // It is sized to the full screen width and height, and its confirm button only dismisses
        // it.
        if("1".equals(isjudge)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            alert_dialog = builder.create();
            alert_dialog.setCanceledOnTouchOutside(true);
            if(alert_dialog!=null){
                alert_dialog.show();
            }
            Window window = alert_dialog.getWindow();
            // 关联布局文件
            window.setContentView(R.layout.grxx_dialog_item);
            // 通过dm设置AlertDialog的宽，高
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            window.setLayout(metrics.widthPixels, metrics.heightPixels);
            message = (TextView) window.findViewById(R.id.message);
            message.setText(getString(R.string.grxx_bws));
            qding = (Button) window.findViewById(R.id.qding);
            qding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert_dialog.dismiss();
                }
            });
        }
   }


    /**
     * 刷新数据
     */
    private void refreshData() {
        // Puts the userPhone extra into the phone row when present; the later handlerUI refresh
        // overwrites it with the stored username.
        String userPhone = getIntent().getStringExtra("userPhone");
        if(null!=userPhone)
        tv_phone.setText(userPhone);
    }

    @Override
    public void onFinish() {
        // The result code is infoindex, which is 0 here, before the activity finishes.
        setResult(infoindex);
        finish();
        super.onFinish();
    }


    /**
     * Shared click handler that switches on the clicked view's id. Edit rows pass the current
     * value as "nr", a row code as "isposition" (1 name, 4 sfzh, 6 zy, 5 work unit) and
     * "isChoose". re_phone has no case, so a click on it reaches default and does nothing.
     */
    class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent it = new Intent(MyUserInfoActivity.this, ModifyActivity.class);
            switch (v.getId()) {
                case R.id.re_avatar: //修改头像
                    // Posts a FirstEvent with fixed text on the default EventBus before opening
                    // the camera or gallery choice.
                    EventBus.getDefault().post(new FirstEvent("FirstEvent btn clicked"));
                    showPhotoDialog();
                    break;
                case R.id.re_name: //修改姓名
                    EventBus.getDefault().post(new FirstEvent("FirstEvent btn clicked"));
                    it.putExtra("nr", xm);
                    it.putExtra("isposition",1);
                    it.putExtra("isChoose","");
                    startActivity(it);

                    break;
                case R.id.re_sfzh: //修改身份证号
                    it.putExtra("nr", sfzh);
                    it.putExtra("isposition",4);
                    it.putExtra("isChoose","");
                    startActivity(it);
                    break;
                case R.id.re_zy: //修改专业
                    it.putExtra("isposition", 6);
                    it.putExtra("nr", zy);
                    it.putExtra("isChoose","");
                    startActivity(it);
                    break;
                case R.id.re_woekunit: //修改工作单位
                    // When js equals this permission string the work unit row does nothing.
                    // Otherwise a dwmc without "__" opens the editor with isChoose "true", and one
                    // containing "__" opens it with isChoose "false".
                    if(!js.equals("公安民警权限")){//不是公安民警权限才可以修改单位等
                        if (!dwmc.contains("__")) {
                            it.putExtra("nr", dwmc);
                            it.putExtra("villagesposition","");
                            it.putExtra("isposition", 5);
                            it.putExtra("isChoose","true");
                            startActivity(it);
                        } else {//包含“__”时单位不能修改
                            if(!dwbh.equals("")) {
                                // Keeps the first six characters of dwbh in the static
                                // Constant.dwbh, so "12345678" gives "123456". A non-empty dwbh
                                // shorter than six characters makes substring throw.
                                Constant.dwbh = dwbh.substring(0, 6);
                            }
                            it.putExtra("nr", dwmc);
                            it.putExtra("villagesposition","");
                            it.putExtra("isposition", 5);
                            it.putExtra("isChoose","false");
                            startActivity(it);
                        }
                        // The current unit name is stored in the static Constant.mc after either
                        // branch has started ModifyActivity.
                        Constant.mc = dwmc;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加弹出窗口选择拍照或者相册
     */
    private void showPhotoDialog() {
        // Same pattern as the notice dialog: show() first, then the window content is replaced
        // with the alertdialog layout, whose two text rows start the camera or the gallery.
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 自定义布局文件
        window.setContentView(R.layout.alertdialog);

        // 拍照获取头像
        TextView tv_paizhao = (TextView) window.findViewById(R.id.tv_content1);
        tv_paizhao.setText(getString(R.string.pz));
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            // 打开相机,拍照片
            @SuppressLint("SdCardPath")
            @Override
            public void onClick(View v) {
                // 设置即将要保存的图片名称
                getNowTime();
                imageName = getNowTime() + ".png";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用相机拍照
                // No output Uri is given, so the camera returns only a small bitmap in the result
                // extras under "data". onActivityResult reads it from there.
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO); // 点击照相后跳到onActivityResult
                dlg.cancel();
            }
        });

        // 相册获取头像
        TextView tv_xiangce = (TextView) window.findViewById(R.id.tv_content2);
        tv_xiangce.setText(getString(R.string.xc));
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            // 打开图库,选择相片
            @Override
            public void onClick(View v) {
                // 设置即将要保存的图片名称
                getNowTime();
                imageName = getNowTime() + ".png";
               // 调用图库
                Intent Picture = new Intent(Intent.ACTION_PICK, null);
                // Picks any image type from external media; the chosen Uri comes back as
                // PHOTO_REQUEST_GALLERY and is passed to startPhotoZoom.
                Picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(Picture, PHOTO_REQUEST_GALLERY); // 点击相册后跳到onActivityResult
                dlg.cancel();
            }
        });
    }

    // 获取从图库或相机返回的图片,图片的保存
    @SuppressLint({ "SdCardPath", "NewApi" })
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip every branch and the super call as well.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照存储图片并进行大小的调整
                case PHOTO_REQUEST_TAKEPHOTO: // 相机
                    // clearHistory either creates the image folder or passes it to
                    // FileUtils.deleteDir before the new picture is saved.
                    clearHistory();
                    new File("/sdcard/itapimages/" + imageName);
                    getNowTime();
                    // 重新定义图片名称
                    imageName = getNowTime() + ".png";
                    Bundle bundle = data.getExtras();
                    Bitmap bm = (Bitmap) bundle.get("data");
                    // Bitmaps over 40000 bytes are scaled with ratio(180f, 180f) before upload and
                    // saving. A 160x120 ARGB_8888 thumbnail is 76800 bytes and gets scaled; a
                    // 100x100 one is exactly 40000 and is kept as is.
                    if(bm.getByteCount()>40000){
                        bm = com.pelrerix.encryption.FileUtils.ratio(bm, 180f, 180f);
                    }
                    // The upload starts before the file is written and sends the in-memory bitmap,
                    // so it does not depend on the file write below.
                    okHttpServiceTP(bm);
                    File f = new File("/sdcard/itapimages/", imageName); // 定义为png图像
                    if (f.exists()) {
                        f.delete();
                    }

                    // A failed write is only printed; the zpname preference and the avatar view
                    // are still updated.
                    try {
                        FileOutputStream out = new FileOutputStream(f);
                        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SPHelper.getInstance().addData("zpname", imageName);
                    iv_avatar.setImageBitmap(bm);
                    break;
                // 读取图库
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        // Starts a square crop of 480 pixels per side, which comes back as
                        // PHOTO_REQUEST_CUT.
                        startPhotoZoom(data.getData(), 480);
                    }
                    break;
                // 图库中图片的剪切,直接读取bm到界面显示
                case PHOTO_REQUEST_CUT:
                    // The crop was asked for with return-data false, so the image is read from the
                    // output file and not from the Intent. If decoding fails, nothing else in this
                    // branch runs.
                    Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/"
                            + imageName);
                    if (bitmap == null) {
                        break;
                    }
                    iv_avatar.setImageBitmap(bitmap);//显示头像
                    // The avatar view gets the decoded bitmap before scaling; only the copy that
                    // is uploaded is reduced when it exceeds 40000 bytes.
                    if(bitmap.getByteCount()>40000){
                        bitmap = com.pelrerix.encryption.FileUtils.ratio(bitmap, 180f, 180f);
                    }
                    okHttpServiceTP(bitmap);
                    // 通知刷新图片
                    //传递的参数：我要换的图片
                    EventBus.getDefault().post(new FirstEvent(imageName));
                    SPHelper.getInstance().addData("zpname", imageName);
                    Map<String, File> files = new HashMap<String, File>();
                    File file = new File(
                            "/sdcard/itapimages/" + imageName);
                    // netFileRequest runs only when the cropped file exists on disk.
                    if (file.exists()) {
                        files.put("file", file);
                        netFileRequest(files, file);
                    }
                    break;
                default:
                    break;
            }
            // Only reached for RESULT_OK, since the super call sits inside the result check.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 调用系统剪裁图片
     */
    @SuppressLint("SdCardPath")
    private void startPhotoZoom(Uri uri1, int size) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // aspectX and aspectY of 1 with outputX and outputY both equal to size ask for a square of
        // size by size pixels. The output is a PNG written to the imageName file, after
        // clearHistory has prepared the folder.
        intent.setDataAndType(uri1, "image/*");
        intent.putExtra("crop", "true"); // 设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("aspectX", 1); // crop = true是设置在开启的Intent中设置显示的VIEW
        // 可裁剪,剪裁后成正方形图片
        intent.putExtra("aspectY", 1); // aspectX aspectY 是宽高的比例
        intent.putExtra("outputX", size); // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputY", size); // 大小
        intent.putExtra("return-data", false); //不变换成data,直接存上去
        clearHistory();
        intent.putExtra("output",
                Uri.fromFile(new File("/sdcard/itapimages/", imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT); //返回给PHOTO_REQUEST_CUT
    }
    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    @SuppressLint("SimpleDateFormat")
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis()); // 当前时间
        // Month, day, hour, minute and second with two digits each, then milliseconds padded to at
        // least two digits. For 5 March 14:07:09.123 this gives "0305140709123", and for 45 ms it
        // ends in "45", so names have 12 or 13 digits.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * 头像保存后提示成功并刷新界面
     *
     * @param files 头像文件集合
     * @param file 剪切文件
     */
    public void netFileRequest(Map<String, File> files, final File file) {
        // The toast, the image cache clear and the refresh depend only on a non-null stored
        // username.
        String id = SPHelper.getInstance().getDataString("username");
        new HashMap<String, String>();

        new netFileRequestService();

        if (id != null) {
            UiUtil.show(this, getString(R.string.cj_sccg));
            // 清空内存中的图片缓存
            ImageLoaderUtils.clearMemoryCache();
            refreshView();
        }
    }

    /**
     * Receives the message that okHttpServiceTP sends when the server reports success. Whatever
     * the message holds, it shows the upload success toast, clears the image memory cache and
     * refreshes the view on the main thread.
     */
    public Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            UiUtil.show(MyUserInfoActivity.this, getString(R.string.cj_sccg));
            // 清空内存中的图片缓存
            ImageLoaderUtils.clearMemoryCache();
            refreshView();
        }};



    /**
     * 删除缓存中的头像
     */
    private void clearHistory() {
        String filePath = Environment.getExternalStorageDirectory()
                + "/itapimages/";
        final File file = new File("/sdcard/itapimages/"); // 定义指定目录
        // mkdir creates only the last folder level; an existing folder is passed to
        // FileUtils.deleteDir instead.
        if (!file.exists()) {
            file.mkdir();
        } else {
            FileUtils.deleteDir("/sdcard/itapimages/");
        }
    }
    public void OkHttpService(){

        //创建一个FormEncodingBuilder
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Query form: type GRXX and QQLX cxGRXX, the stored username as SJHM, and the static
        // Constant coordinates as JD and WD.
        builder.add("type","GRXX");
        builder.add("QQLX","cxGRXX");
        builder.add("SJHM",userName);//SJHM
        builder.add("JD",Constant.longtiude);
        builder.add("WD",Constant.latitude);

        //创建一个请求对象
        Request request = new Request.Builder()
                .url("http://server.example:22222/BXAQ/servlet/front/APPS")
                .post(builder.build())
                .build();
        //发送请求获取响应
        OkHttpClient mOkHttpClient=new OkHttpClient();
        // Each call builds its own client with 60-second connect, write and read timeouts.
        mOkHttpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);//连接超时
        mOkHttpClient.setWriteTimeout(60000,TimeUnit.MILLISECONDS);//写入超时
        mOkHttpClient.setReadTimeout(60000,TimeUnit.MILLISECONDS);//读取超时

        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why
        // they post to handlerUI instead of touching views.
        mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request arg0, IOException arg1) {
                Message msg = handlerUI.obtainMessage();
                msg.what = 3;//handler根据消息what的不同，调用不同的方法
                handlerUI.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                // The body is read once into a string. Each field then parses that string again
                // with a new JSONObject.
                String json = response.body().string();
                Log.e("TAG", "response length " + json.length());
                try {
                    // getBoolean and getString throw JSONException when a key is missing, which
                    // sends what 3. Fields already assigned before the missing key keep their new
                    // values.
                    boolean result = new JSONObject(json).getBoolean("success");
                    if(result){
                        xm = new JSONObject(json).getString("XM");
                        sfzh = new JSONObject(json).getString("SFZH");
                        zy = new JSONObject(json).getString("ZY");
                        // WXMC, XSBH and XSMC are optional. Their presence is tested with contains
                        // on the raw text, so the same letters anywhere in the reply also count.
                        if(json.contains("WXMC")){
                            wxnc = new JSONObject(json).getString("WXMC");
                        }
                        if(json.contains("XSBH")){
                            // XSBH and XSMC go into static Constant fields, not into this screen's
                            // views.
                            Constant.xsbh = new JSONObject(json).getString("XSBH");
                        }
                        if(json.contains("XSMC")){
                            Constant.xsmc = new JSONObject(json).getString("XSMC");
                        }
                        wxh = new JSONObject(json).getString("WXH");
                        dwmc = new JSONObject(json).getString("DWMC");
                        js = new JSONObject(json).getString("JS");
                        dwbh = new JSONObject(json).getString("DWBH");
                        Message msg = handlerUI.obtainMessage();
                        msg.what = 1;//handler根据消息what的不同，调用不同的方法
                        handlerUI.sendMessage(msg);//用于刷新界面
                    }else{
                        // On a false success flag, xm, sfzh, wxnc and dwmc are cleared while zy,
                        // js and dwbh keep their old values. The server's "msg" text is then
                        // toasted; if "msg" is missing, the catch sends what 3 instead.
                        xm = "";
                        sfzh = "";
                        wxnc ="";
                        dwmc = "";
                        Message msg = handlerUI.obtainMessage();
                        msg.obj = new JSONObject(json).getString("msg");
                        msg.what = 2;//handler根据消息what的不同，调用不同的方法
                        handlerUI.sendMessage(msg);//用于显示失败原因
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handlerUI.sendEmptyMessage(3);
                }
            }
        });
    }
    //头像上传服务
    public void okHttpServiceTP(Bitmap bitmap){
        // The bitmap is encoded as Base64 text and sent as the XP form field.
        String xp = bitmapToBase.bitmapToBase64(bitmap);

        //创建一个FormEncodingBuilder
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("type","GRXX");
        // The same form type as the query, but QQLX xgGRXX with czLX scTX, plus the image, marks
        // this request as the avatar upload.
        builder.add("QQLX","xgGRXX");
        builder.add("czLX","scTX");
        builder.add("XP",xp);
        builder.add("SJHM",userName);//SJHM
        builder.add("JD",Constant.longtiude);
        builder.add("WD",Constant.latitude);

        //创建一个请求对象
        Request request = new Request.Builder()
                .url("http://server.example:22222/BXAQ/servlet/front/APPS")
                .post(builder.build())
                .build();
        //发送请求获取响应
        OkHttpClient mOkHttpClient=new OkHttpClient();
        mOkHttpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);//连接超时
        mOkHttpClient.setWriteTimeout(60000,TimeUnit.MILLISECONDS);//写入超时
        mOkHttpClient.setReadTimeout(60000,TimeUnit.MILLISECONDS);//读取超时
        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request arg0, IOException arg1) {
                Message msg = handlerUI.obtainMessage();
                msg.what = 3;//handler根据消息what的不同，调用不同的方法
                handlerUI.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();


                try {
                    boolean result = new JSONObject(json).getBoolean("success");
                    // Success goes to mhandler for the success toast and refresh. A false flag
                    // toasts the server's "msg" text through handlerUI with what 2.
                    if(result){

                        Message msg = mhandler.obtainMessage();
                        mhandler.sendMessage(msg);
                    }else{
                        Message msg = handlerUI.obtainMessage();
                        msg.obj = new JSONObject(json).getString("msg");
                        msg.what = 2;//handler根据消息what的不同，调用不同的方法
                        handlerUI.sendMessage(msg);//用于显示提交失败原因
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handlerUI.sendEmptyMessage(3);
                }
            }
        });
    }

    /**
     * Expects a "response" string in the message data whose "data" array holds user objects. Each
     * object that JsonUtil converts to a non-null UserInfo refreshes the view in turn, so the last
     * one stays on screen. JSON errors are only printed.
     */
    public Handler userDetailHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case MSGTYPE_QBINTERACT_SUCC:// 个人信息查询成功 返回JSON
                    try{
                        String res = msg.getData().getString("response");
                        JSONArray ja = new JSONObject(res).getJSONArray("data");
                        if(ja != null && ja.length() > 0){
                            for(int i=0; i<ja.length(); i++){
                                JSONObject j = ja.getJSONObject(i);
                                UserInfo u = JsonUtil.jsonToUserInfo(j);
                                if(u != null){
                                    // 刷新界面
                                    refreshView(u);
                                }
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                case MSGTYPE_QB_FAIL:
                    UiUtil.show(MyUserInfoActivity.this, getString(R.string.wlcs));
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };
    /**
     * Fills the name, phone and work unit rows from the UserInfo. A work unit that wraps past one
     * line is left-aligned, and the gravity is not reset when it fits.
     */
    private void refreshView(UserInfo u){
        tv_name.setText(u.getDLZH());
        tv_phone.setText(u.getSJH());
        tv_workunit.setText(u.getDWMC());
        if(tv_workunit.getLineCount()>1){
            tv_workunit.setGravity(Gravity.LEFT);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. It starts ExpressActivity with isshezhi "0" like the title
        // back icon, then still passes the event to super.onKeyDown.
        if(keyCode == 4) {
            Intent intent = new Intent();
            intent.setClass(MyUserInfoActivity.this, ExpressActivity.class);
            intent.putExtra("isshezhi", "0");
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
