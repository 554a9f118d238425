/*
 * Records a second-hand device: a phone by one or two IMEIs when TYPE is "00", a computer by MAC
 * address when it is "01"; any other TYPE, including none, opens a read-only detail view loaded
 * from the server. onCreate reads TYPE and the stored username, then initViews binds widgets
 * before initData configures the form and builds two three-column picture grids, one for the
 * device and one for the owner. Pictures chosen in the picker come back through onActivityResult
 * and are uploaded at once. The confirm button checks the identifiers and that both grids hold
 * pictures, joins the picture type codes and posts the record. Replies go to UploadCallback,
 * SubmitCallback and DetailCallback, and the public static helpers let other classes reach the
 * private dialog, lists and adapters, with showResult filling the summary views and emptying the
 * form.
 */
package com.pelrerix.view.function.UsedElectronics;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrerix.model.Record;
import com.pelrerix.widget.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.PictureAdapter;
import unnamed.PictureListener;
import unnamed.EquipmentClickListener;
import unnamed.OwnerClickListener;
import unnamed.UploadCallback;
import unnamed.SubmitCallback;
import unnamed.DetailCallback;
import unnamed.DeviceHandler;
import unnamed.EquipmentPictureListener;
import unnamed.OwnerPictureListener;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;
import unnamed.MimeType;
import unnamed.FormRequestBody;
import unnamed.FormBodyBuilder;
import unnamed.HttpClientBuilder2;
import unnamed.HttpRequest2;
import unnamed.RequestBuilder2;
import unnamed.FileBodies;

public class DeviceAcquisitionActivity extends ActivityBase implements View.OnClickListener
{

    /**
     * Every uploaded file is declared with this type, whatever its real format.
     */
    private final static MimeType MEDIA_TYPE_PNG = MimeType.of("image/png");

    private Dialog progressDialog;
    private TextView titleView;
    private ImageView backButton;
    private ScrollView scrollView;
    private LinearLayout singleImeiLayout;
    private LinearLayout imeiLayout;
    private LinearLayout imei2Container;
    private LinearLayout macLayout;
    private EditText imeiInput;
    private EditText imei2Input;
    private EditText macInput;
    private EditText remarkInput;
    private LinearLayout showFormLayout;
    private LinearLayout cancelButton;
    private LinearLayout resultLayout;
    private RecyclerView equipmentList;
    private RecyclerView ownerList;
    private Button submitButton;
    private ImageView singleImeiButton;
    private TextView sectionOneText;
    private TextView sectionTwoText;
    private TextView sectionThreeText;
    private RoundedImageView devicePhoto;
    private TextView idLabel;
    private TextView idValue;
    private LinearLayout imei2Layout;
    private TextView imei2Text;
    private TextView remarkText;
    private Record record;
    /**
     * Cap per grid, given to both adapters through setSelectMax.
     */
    private int maxSelectCount = 3;
    private List<LocalMedia> equipmentPictures;
    private List<LocalMedia> ownerPictures;
    private PictureAdapter equipmentAdapter;
    private PictureAdapter ownerAdapter;
    private TextView imeiLabel;
    private View imei2Divider;
    /**
     * Toggled by the single/dual IMEI controls. It decides whether a second IMEI is validated on
     * submit and whether showDeviceInfo splits deviceId.
     */
    private boolean dualImei = false;
    /**
     * Only set to false in detail mode, before the adapters are built, so both grids are created
     * read-only there.
     */
    private boolean editable = true;
    private String type = "";
    /**
     * Holds a single IMEI, "IMEI1,IMEI2" or a MAC. It is set during submit validation and read
     * back by showDeviceInfo.
     */
    private String deviceId = "";
    private String devicePhotoType = "";
    /**
     * Comma-joined type codes of all device pictures, rebuilt on each submit; ownerPictureTypes
     * below is built the same way from the owner pictures.
     */
    private String equipmentPictureTypes = "";
    private String ownerPictureTypes = "";
    private String remark = "";
    private String username;

    @SuppressLint("HandlerLeak")
    public Handler handler = new DeviceHandler(this);
    /**
     * Built during field initialization with this activity and handed to the two adapters in
     * initData.
     */
    private PictureListener equipmentListener = new EquipmentPictureListener(this);
    private PictureListener ownerListener = new OwnerPictureListener(this);

    @Override
    public void initViews()
    {
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        scrollView = (ScrollView) findViewById(R.id.svInput);
        singleImeiLayout = (LinearLayout)findViewById(R.id.layoutSingleImei);
        singleImeiLayout.setOnClickListener(this);
        imeiLayout = (LinearLayout)findViewById(R.id.layoutImei);
        imeiLabel = (TextView)findViewById(R.id.tvImei);
        imeiInput = (EditText)findViewById(R.id.imei_input);
        imei2Container = (LinearLayout)findViewById(R.id.layoutImei2);
        imei2Input = (EditText)findViewById(R.id.imei2_input);
        singleImeiButton = (ImageView)findViewById(R.id.ivSingleImei);
        singleImeiButton.setOnClickListener(this);
        // Divider that is shown and hidden together with the second IMEI row.
        imei2Divider = (View)findViewById(R.id.View);
        macLayout = (LinearLayout)findViewById(R.id.layoutMac);
        macInput = (EditText)findViewById(R.id.mac_input);
        remarkInput = (EditText)findViewById(R.id.marker_input);
        equipmentList = (RecyclerView)findViewById(R.id.rvSbzp1);
        ownerList = (RecyclerView)findViewById(R.id.rvSbzp2);
        submitButton = (Button)findViewById(R.id.btnConfirm);
        submitButton.setOnClickListener(this);
        sectionOneText = (TextView)findViewById(R.id.tv_section1);
        sectionTwoText = (TextView)findViewById(R.id.tv_section2);
        sectionThreeText = (TextView)findViewById(R.id.tv_section3);
        resultLayout = (LinearLayout)findViewById(R.id.layoutResult);
        devicePhoto = (RoundedImageView)findViewById(R.id.riDevice);
        idLabel = (TextView)findViewById(R.id.tvIdType);
        idValue = (TextView)findViewById(R.id.tvDeviceId);
        imei2Layout = (LinearLayout)findViewById(R.id.layoutIMEI2);
        imei2Text = (TextView)findViewById(R.id.tvIMEI2);
        remarkText = (TextView)findViewById(R.id.tvMarker);
        showFormLayout = (LinearLayout)findViewById(R.id.layoutCollect);
        showFormLayout.setOnClickListener(this);
        cancelButton = (LinearLayout)findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
    }

    public void loadDevice(String uuid)
    {
        // Posts the given value as form parameter "uuid" with 60 s timeouts; DetailCallback
        // receives the record.
        RequestParams params = new RequestParams();
        params.add("uuid",uuid);
        HttpRequest request = new RequestBuilder().url("http://server.example:8085/BXAQElecProduct/finElecProductDetailByPhone").post(params.build()).build();
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        clientBuilder.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
        clientBuilder.setReadTimeout(60000,TimeUnit.MILLISECONDS);
        clientBuilder.setWriteTimeout(60000,TimeUnit.MILLISECONDS);
        clientBuilder.newCall(request).enqueue(new DetailCallback(this));
    }

    private void uploadPictures(String type,List<LocalMedia> datas,String flag)
    {
        // The multipart body holds one "cjlx" field plus one "files" part for each picture. An
        // empty list sends just the "cjlx" field.
        FormBodyBuilder formBuilder = new FormBodyBuilder();
        formBuilder.setType(FormRequestBody.FORM);
        File file;
        //添加其他类型传入参数
        formBuilder.addFormDataPart("cjlx",type);
        //添加Picture参数
        for(int i = 0 ; i < datas.size() ;i++)
        {
            // Sends the compressed copy when the picker made one, otherwise the original file.
            if(datas.get(i).isCompressed())
            {
                file = new File(datas.get(i).getCompressPath());
            } else
            {
                file = new File(datas.get(i).getPath());
            }
            formBuilder.addFilePart("files", file.getName(), FileBodies.create(MEDIA_TYPE_PNG, file));
        }
        FormRequestBody formRequestBody = formBuilder.build();
        RequestBuilder2 requestBuilder = new RequestBuilder2();
        requestBuilder.url("http://server.example:8085/BXAQUploadPicture/batchUpload");
        requestBuilder.post(formRequestBody);
        HttpRequest2 request = requestBuilder.build();
        // Uses 60 s connect and 300 s write and read timeouts for large uploads. The list and flag
        // are handed to UploadCallback so the reply can be matched to the right grid.
        new HttpClientBuilder2().connectTimeout(60000, TimeUnit.MILLISECONDS).writeTimeout(300000, TimeUnit.MILLISECONDS).readTimeout(300000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new UploadCallback(this,datas,flag));
    }

    public void submitDevice(String imei,String xh,String type,String sbzp1,String sbzp2,String jzzp,String username)
    {
        // Positions map to form fields in order: imei, sbxh, lx, sbzp1, sbzp2, jzzp, sjh. The
        // confirm handler passes deviceId, remark, type, first device picture type, joined device
        // types, joined owner types and username.
        RequestParams params = new RequestParams();
        params.add("imei",imei);
        params.add("sbxh",xh);
        params.add("lx",type);
        params.add("sbzp1",sbzp1);
        params.add("sbzp2",sbzp2);
        params.add("jzzp",jzzp);
        params.add("sjh",username);
        HttpRequest request = new RequestBuilder().url("http://server.example:8085/BXAQElecProduct/addElecProduct").post(params.build()).build();
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        clientBuilder.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
        clientBuilder.setReadTimeout(60000,TimeUnit.MILLISECONDS);
        clientBuilder.setWriteTimeout(60000,TimeUnit.MILLISECONDS);
        clientBuilder.newCall(request).enqueue(new SubmitCallback(this));
    }

    //清空表单数据
    private void clearForm()
    {
        imeiInput.setText("");
        imei2Input.setText("");
        macInput.setText("");
        remarkInput.setText("");
        // The lists are emptied in place rather than replaced, and each adapter is notified so its
        // grid redraws empty.
        equipmentPictures.clear();
        ownerPictures.clear();
        equipmentAdapter.notifyDataSetChanged();
        ownerAdapter.notifyDataSetChanged();
    }

    private void showDeviceInfo()
    {
        // For a phone in dual mode, deviceId "860000000000011,860000000000029" shows the first
        // part beside "IMEI1:" and the second in the IMEI2 row. In single mode the whole string is
        // shown.
        if("00".equals(type))
        {
            if(dualImei)
            {
                idLabel.setText("IMEI1:");
                idValue.setText(deviceId.split(",")[0]);
                imei2Text.setText(deviceId.split(",")[1]);
                imei2Layout.setVisibility(View.VISIBLE);
            } else {
                idLabel.setText("IMEI:");
                idValue.setText(deviceId);
            }

            remarkText.setText(remark);
        } else if("01".equals(type))
        {
            idLabel.setText("MAC:");
            idValue.setText(deviceId);
            remarkText.setText(remark);
        }
        // Crops to fill the rounded view, shows a placeholder while loading, and caches both the
        // original and the transformed image on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(2130968659)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Requires at least one device picture; the confirm handler checks this before submitting,
        // and showResult calls this before clearForm empties the list.
        Glide.with(this).load(equipmentPictures.get(0).getPath())
                .apply(options).into(devicePhoto);
    }

    @Override
    public void initData()
    {
        // The lists must exist before the adapters below receive them.
        equipmentPictures = new ArrayList<>();
        ownerPictures = new ArrayList<>();
        if("00".equals(type))
        {
            //当前为手机采集
            titleView.setText("移动设备");
            imeiLabel.setText("IMEI");
        } else if("01".equals(type))
        {
            //当前为电脑设备采集
            titleView.setText("电脑");
            imeiLayout.setVisibility(View.GONE);
            macLayout.setVisibility(View.VISIBLE);
            singleImeiLayout.setVisibility(View.GONE);
        } else
        {
            //查看采集数据
            editable = false;
            titleView.setText("采集详情");
            singleImeiLayout.setVisibility(View.GONE);
            sectionOneText.setVisibility(View.GONE);
            sectionTwoText.setVisibility(View.GONE);
            sectionThreeText.setVisibility(View.GONE);
            imeiInput.setEnabled(false);
            imei2Input.setEnabled(false);
            macInput.setEnabled(false);
            remarkInput.setEnabled(false);
            singleImeiButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            // The loading dialog opens before the request, and DetailCallback receives the reply.
            progressDialog = LoadingDialogs.show(this, getString(R.string.loading_message));
            loadDevice(type);
        }
        //设备照片适配器
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        equipmentList.setLayoutManager(manager1);
        equipmentAdapter = new PictureAdapter(this,equipmentListener,editable);
        equipmentAdapter.setList(equipmentPictures);
        equipmentAdapter.setSelectMax(maxSelectCount);
        equipmentList.setAdapter(equipmentAdapter);
        equipmentAdapter.setOnItemClickListener(new EquipmentClickListener(this));
        //机主照片适配器
        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        ownerList.setLayoutManager(manager2);
        ownerAdapter = new PictureAdapter(this,ownerListener,editable);
        ownerAdapter.setList(ownerPictures);
        ownerAdapter.setSelectMax(maxSelectCount);
        ownerList.setAdapter(ownerAdapter);
        ownerAdapter.setOnItemClickListener(new OwnerClickListener(this));
    }

    @Override
    public void exitPage()
    {
        super.exitPage();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both lists as they were.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // Code 188 belongs to the device-picture grid and 190 to the owner grid. Each
                // replaces its list field with the picker's result and uploads the whole
                // selection.
                case 188:
                    // 图片选择结果回调
                    equipmentPictures = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : equipmentPictures)
                    {
                    }
                    progressDialog = LoadingDialogs.show(this, getString(R.string.loading_message));
                    // Both grids upload with cjlx "00". Only the flag, "equipment" or "owner",
                    // tells them apart.
                    uploadPictures("00",equipmentPictures,"equipment");
                    break;
                case 190:
                    // 图片选择结果回调
                    ownerPictures = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : ownerPictures)
                    {
                    }
                    progressDialog = LoadingDialogs.show(this, getString(R.string.loading_message));
                    uploadPictures("00",ownerPictures,"owner");
                    break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnCancel:
                exitPage();
                break;
            case R.id.ivBack:
                //结果页可见时返回输入页，否则退出
                if(resultLayout.getVisibility() == View.VISIBLE)
                {
                    scrollView.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                } else {
                    exitPage();
                }
                break;
            // Switches to dual-IMEI mode. It shows the second-IMEI row and divider, hides the
            // single-IMEI row and relabels the field "IMEI1".
            case R.id.layoutSingleImei:
                dualImei = true;
                imei2Container.setVisibility(View.VISIBLE);
                imei2Divider.setVisibility(View.VISIBLE);
                imeiLayout.setVisibility(View.GONE);
                imeiLabel.setText("IMEI1");
                break;
            // Returns to single mode and clears the second input, so a value typed earlier can't
            // be read later.
            case R.id.ivSingleImei:
                dualImei = false;
                imei2Container.setVisibility(View.GONE);
                imei2Divider.setVisibility(View.GONE);
                imeiLayout.setVisibility(View.VISIBLE);
                imeiLabel.setText("IMEI");
                imei2Input.setText("");
                break;
            case R.id.layoutCollect:
                scrollView.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                break;
            case R.id.btnConfirm:
                //提交设备信息
                String id = "";
                if("00".equals(type))
                {
                    // 验证IMEI格式
                    String imei = imeiInput.getText().toString().trim();
                    // After trimming, the length must be 14 to 17 characters inclusive, so 15
                    // passes and 13 fails. Characters are not checked.
                    if (imei.length() < 14 || imei.length() > 17)
                    {
                        Toast.makeText(this, "IMEI格式不正确！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    id = imei;
                    deviceId = id;
                    if(dualImei)
                    {
                        String imei2 = imei2Input.getText().toString().trim();
                        if (imei2.length() < 14 || imei2.length() > 17)
                        {
                            Toast.makeText(this, "IMEI格式不正确！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Joined as "first,second", which is the format showDeviceInfo splits on.
                        id = id + "," + imei2;
                        deviceId = id;
                    }
                } else if("01".equals(type))
                {
                    //验证Mac地址不为空
                    String mac = macInput.getText().toString().trim();
                    // Trimming first means a MAC made only of spaces is rejected as empty.
                    if(mac == null || mac.length() == 0)
                    {
                        Toast.makeText(this, "MAC地址不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        id = mac;
                        deviceId = id;
                    }
                }

                //备注信息
                remark = remarkInput.getText().toString();
                //验证设备照片
                if(equipmentPictures.size() == 0)
                {
                    Toast.makeText(this, "设备照片不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证机主照片
                if(ownerPictures.size() == 0)
                {
                    Toast.makeText(this, "机主正面照片不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //生成照片Code
                devicePhotoType = equipmentPictures.get(0).getPictureType();
                equipmentPictureTypes = "";
                for (LocalMedia media : equipmentPictures)
                {
                    equipmentPictureTypes = equipmentPictureTypes + "," + media.getPictureType();
                }
                // Each code is prefixed with a comma, and the leading comma is then dropped: types
                // A and B build ",A,B" and end as "A,B".
                equipmentPictureTypes = equipmentPictureTypes.substring(1,equipmentPictureTypes.length());
                ownerPictureTypes = "";
                for (LocalMedia media : ownerPictures)
                {
                    ownerPictureTypes = ownerPictureTypes + "," + media.getPictureType();
                }
                ownerPictureTypes = ownerPictureTypes.substring(1,ownerPictureTypes.length());
                // The dialog stays open until SubmitCallback, which receives the reply, closes it.
                progressDialog = LoadingDialogs.show(this, getString(R.string.loading_message));
                submitDevice(deviceId,remark,type,devicePhotoType,equipmentPictureTypes,ownerPictureTypes,username);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_layout);
        //获取需采集的设备类型
        type = getIntent().getStringExtra("TYPE");
        //获取用户账号
        username = PreferenceStore.getInstance().getString("username");
        //初始化控件
        initViews();
        //初始化数据
        initData();
    }

    public static Dialog getProgressDialog(DeviceAcquisitionActivity activity) {
        return activity.progressDialog;
    }

    public static PictureAdapter getEquipmentAdapter(DeviceAcquisitionActivity activity) {
        return activity.equipmentAdapter;
    }

    public static PictureAdapter getOwnerAdapter(DeviceAcquisitionActivity activity) {
        return activity.ownerAdapter;
    }

    public static List<LocalMedia> getEquipmentPictures(DeviceAcquisitionActivity activity) {
        return activity.equipmentPictures;
    }

    public static List<LocalMedia> getOwnerPictures(DeviceAcquisitionActivity activity) {
        return activity.ownerPictures;
    }

    public static void showResult(DeviceAcquisitionActivity activity) {
        // Order matters: showDeviceInfo reads the first device picture before clearForm empties
        // that list.
        activity.showDeviceInfo();
        activity.clearForm();
    }
}
