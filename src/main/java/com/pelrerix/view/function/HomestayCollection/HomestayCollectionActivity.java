/*
 * Drives one screen for entering and reviewing a homestay guest record: property address, guest
 * name, gender, nationality, ID number, phone, check-in and check-out dates, and photos. The
 * "TYPE" intent extra picks the mode in initData. "00" opens an empty form and fetches the
 * operator's property address; any other value loads an existing record by the "UUID" extra and
 * shows it read-only. Every server exchange is an asynchronous form POST whose response goes to a
 * callback object constructed with this activity. The public static accessors at the end let code
 * holding the activity reach its private dialogs, adapter, media list and record. Photos are
 * uploaded as soon as they are picked, and submit then sends each photo's picture-type string as
 * its reference.
 */
package com.pelrerix.view.function.HomestayCollection;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.model.HomestayRecord;
import com.pelrerix.utils.TimerUtils;
import com.pelrerix.widget.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.PhotoGridAdapter;
import unnamed.OnPhotoAddListener;
import unnamed.ConfirmDialogBuilder;
import unnamed.NfcProgressDialog;
import unnamed.CollectionMenuClickListener;
import unnamed.AddressCallback;
import unnamed.UploadCallback;
import unnamed.AddRecordCallback;
import unnamed.RecordDetailCallback;
import unnamed.UpdateRecordCallback;
import unnamed.CheckoutCallback;
import unnamed.ChoiceSelectListener;
import unnamed.ProgressCloseListener;
import unnamed.ProgressContinueListener;
import unnamed.DateSelectListener;
import unnamed.CheckoutCancelListener;
import unnamed.CheckoutConfirmListener;
import unnamed.PhotoAddClickListener;
import unnamed.CollectionHandler;
import unnamed.DateSelectDialog;
import unnamed.LoadingDialogs;
import unnamed.PopupMenuItem;
import unnamed.MenuPopupWindow;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;
import unnamed.ContentType;
import unnamed.FormRequestBody;
import unnamed.FormBodyBuilder;
import unnamed.HttpClientBuilder2;
import unnamed.HttpRequest2;
import unnamed.UploadRequestBuilder;
import unnamed.PartBody;
import unnamed.ChoiceDialogBuilder;

/**
 * 民宿采集Activity
 */
public class HomestayCollectionActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Filled by initViews. The LinearLayout rows are the click targets, while the TextViews inside
     * them only display the chosen value.
     */
    private ImageView backButton;
    private TextView titleView;
    private LinearLayout menuAnchor;
    private ScrollView scrollView;
    private LinearLayout addressRow;
    private TextView addressView;
    private EditText nameEdit;
    private LinearLayout genderRow;
    private TextView genderView;
    private ImageView genderArrow;
    private LinearLayout nationalityRow;
    private TextView nationalityView;
    private ImageView nationalityArrow;
    private EditText idNumberEdit;
    private EditText phoneEdit;
    private LinearLayout checkinRow;
    private TextView checkinDateView;
    private ImageView checkinArrow;
    private LinearLayout checkoutRow;
    private TextView checkoutDateView;
    private ImageView checkoutArrow;
    private LinearLayout checkoutSection;
    private LinearLayout actualCheckoutRow;
    private TextView actualCheckoutView;
    private ImageView photoView;
    private RecyclerView photoList;
    private Button submitButton;
    private LinearLayout detailActions;
    private Button editButton;
    private Button checkoutButton;
    private LinearLayout menuPanel;
    private RoundedImageView avatarView;
    private TextView operatorView;
    private TextView createTimeView;
    private ImageView photoArrow;
    private TextView statusView;
    private TextView remarkView;
    private LinearLayout menuButton;
    private LinearLayout closeRow;

    /**
     * Rebuilt on every tap of the menu anchor, so only the latest popup is held.
     */
    private MenuPopupWindow popupMenu;
    /**
     * Replaced each time a network call starts, so only the most recent loading dialog is held;
     * other code reaches it through getLoadingDialog.
     */
    private Dialog loadingDialog;
    private PhotoGridAdapter adapter;
    /**
     * Handed to the adapter in initData. clearForm empties it in place, while onActivityResult
     * assigns a fresh list from the picker.
     */
    private List<LocalMedia> selectedMedia;

    /**
     * True while the form accepts input. initData sets it per mode and the edit button sets it to
     * true; both times the value is passed to the adapter.
     */
    private boolean editable = true;
    /**
     * Every uploaded file part is labelled with this type, whatever the file's real format.
     */
    private final static ContentType MEDIA_TYPE_PNG = ContentType.parse("image/png");
    /**
     * Passed to setSelectMax, so it caps the adapter's selection at 3. The grid's 3 spans are a
     * separate literal in initData.
     */
    private int imageColumns = 3;

    /**
     * Property id sent as fyid. It starts empty so that submit refuses until an address is chosen
     * or a record is loaded; region and address are only display text, shown joined as region +
     * address.
     */
    private String uuid = "";
    private String region = "";
    private String address = "";
    /**
     * Value of the "TYPE" extra: "00" is the new-record mode, "02" a read-only view with checkout
     * disabled, and any other value a detail view that can be switched to editing.
     */
    private String type;
    /**
     * Value of the "UUID" extra, used only to fetch the record in detail mode; update and checkout
     * take record.getUuid() instead.
     */
    private String recordUuid;
    /**
     * Read from preferences at creation. It is sent as SJHM both to look up the address and as the
     * operator on add and update.
     */
    private String username;
    /**
     * Null until setRecord stores the fetched record; the update branch of submit and the static
     * checkout both read its uuid.
     */
    private HomestayRecord record;
    private String ownerUuid;
    private String phoneNumber;
    private String sourceType;

    /**
     * Option lists for showChoiceDialog. The chosen string itself is what gets submitted, and
     * clearForm resets nationality to "中国", the first entry.
     */
    private String[] genders = {"男", "女"};
    private String[] nationalities = {"中国", "外籍"};

    /**
     * Created by showProgressDialog. onActivityResult dismisses it when a request-code-1 result
     * carries isAdd "true".
     */
    private NfcProgressDialog uploadDialog;

    /**
     * 适配器监听
     */
    private OnPhotoAddListener adapterListener = new PhotoAddClickListener(this);

    /**
     * The HandlerLeak lint warning is suppressed for this public Handler, which is built with a
     * reference to the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new CollectionHandler(this);

    /**
     * The intent extras and username must be read before initData, which branches on type and
     * sends recordUuid or username in the first request. initViews must run before initData
     * because initData uses the views.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131296313);
        type = getIntent().getStringExtra("TYPE");
        recordUuid = getIntent().getStringExtra("UUID");
        username = PreferenceStore.getInstance().getString("username");
        initViews();
        initData();
    }

    /**
     * Binds every view and registers this activity as click listener on each tappable row and
     * button. onClick dispatches by view id, so a view not registered here never reaches it.
     */
    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.text_title);
        menuAnchor = (LinearLayout) findViewById(R.id.layout_back_right);
        menuAnchor.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        addressRow = (LinearLayout) findViewById(R.id.hopeaddrto1);
        addressRow.setOnClickListener(this);
        addressView = (TextView) findViewById(R.id.text_address);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        genderRow = (LinearLayout) findViewById(R.id.hopecitybeg);
        genderRow.setOnClickListener(this);
        genderView = (TextView) findViewById(R.id.edit_hopecity);
        genderArrow = (ImageView) findViewById(R.id.image_arrow1);
        nationalityRow = (LinearLayout) findViewById(R.id.chestnumf);
        nationalityRow.setOnClickListener(this);
        nationalityView = (TextView) findViewById(R.id.edit_nationality);
        nationalityArrow = (ImageView) findViewById(R.id.image_arrow2);
        idNumberEdit = (EditText) findViewById(R.id.edit_document);
        phoneEdit = (EditText) findViewById(R.id.edit_mobile);
        checkinRow = (LinearLayout) findViewById(R.id.zjfrt);
        checkinRow.setOnClickListener(this);
        checkinDateView = (TextView) findViewById(R.id.edit_checkin);
        checkinArrow = (ImageView) findViewById(R.id.image_date1);
        checkoutRow = (LinearLayout) findViewById(R.id.dbdeb);
        checkoutRow.setOnClickListener(this);
        checkoutDateView = (TextView) findViewById(R.id.edit_checkout);
        checkoutArrow = (ImageView) findViewById(R.id.image_date2);
        checkoutSection = (LinearLayout) findViewById(R.id.checkoutdate);
        actualCheckoutRow = (LinearLayout) findViewById(R.id.janed_esn);
        actualCheckoutRow.setOnClickListener(this);
        actualCheckoutView = (TextView) findViewById(R.id.edit_unexpectedout);
        photoView = (ImageView) findViewById(R.id.image_view);
        photoList = (RecyclerView) findViewById(R.id.recycler_view);
        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        detailActions = (LinearLayout) findViewById(R.id.lin_one);
        editButton = (Button) findViewById(R.id.button_edit);
        editButton.setOnClickListener(this);
        checkoutButton = (Button) findViewById(R.id.button_checkout);
        checkoutButton.setOnClickListener(this);
        menuPanel = (LinearLayout) findViewById(R.id.rl_history);
        avatarView = (RoundedImageView) findViewById(R.id.image_avatar);
        operatorView = (TextView) findViewById(R.id.text_name);
        createTimeView = (TextView) findViewById(R.id.text_time);
        photoArrow = (ImageView) findViewById(R.id.image_arrow);
        statusView = (TextView) findViewById(R.id.text_score);
        remarkView = (TextView) findViewById(R.id.text_descript);
        menuButton = (LinearLayout) findViewById(R.id.linear_return);
        menuButton.setOnClickListener(this);
        closeRow = (LinearLayout) findViewById(R.id.ihl_three);
        closeRow.setOnClickListener(this);
    }

    /**
     * Configures the screen for the mode in type, shows the loading dialog and starts the first
     * request, then builds the photo grid. The adapter is created after the branch because it
     * takes the editable flag the branch sets: true for "00", false otherwise.
     */
    @Override
    public void initData() {
        selectedMedia = new ArrayList<>();
        if ("00".equals(type)) {
            titleView.setText("民宿采集");
            editable = true;
            loadingDialog = LoadingDialogs.show(this, getString(R.string.dialog_loading));
            detailActions.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            checkoutSection.setVisibility(View.GONE);
            fetchAddress(username);
        } else {
            titleView.setText("采集详情");
            submitButton.setVisibility(View.GONE);
            detailActions.setVisibility(View.VISIBLE);
            checkoutSection.setVisibility(View.VISIBLE);
            menuAnchor.setVisibility(View.GONE);
            disableInputs();
            // "02" hides the detail actions that were just made visible, so this mode has neither
            // edit nor checkout buttons, and the actual-checkout row cannot be tapped.
            if ("02".equals(type)) {
                actualCheckoutRow.setEnabled(false);
                photoView.setVisibility(View.GONE);
                detailActions.setVisibility(View.GONE);
            }
            editable = false;
            loadingDialog = LoadingDialogs.show(this, getString(R.string.dialog_loading));
            fetchRecord(recordUuid);
        }
        // Three spans per row for the photo grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, 1, false);
        photoList.setLayoutManager(manager);
        adapter = new PhotoGridAdapter(this, adapterListener, editable);
        adapter.setList(selectedMedia);
        adapter.setSelectMax(imageColumns);
        photoList.setAdapter(adapter);
    }

    /**
     * The dialog is not cancelable, so the back key does not close it. Its close icon and continue
     * button get listeners built with this activity; code outside the class opens it through
     * openProgressDialog.
     */
    private void showProgressDialog() {
        uploadDialog = new NfcProgressDialog(this, R.style.add_progress_dialog, R.layout.activity_add_progress);
        uploadDialog.setCancelable(false);
        uploadDialog.show();
        ImageView closeIcon = (ImageView) uploadDialog.findViewById(R.id.close_add_progress);
        Button actionButton = (Button) uploadDialog.findViewById(R.id.tv_continue_add);
        closeIcon.setOnClickListener(new ProgressCloseListener(this));
        actionButton.setOnClickListener(new ProgressContinueListener(this));
    }

    /**
     * 查询采集记录详情
     */
    private void fetchRecord(String uuid) {
        // Posts the record uuid to the detail endpoint, and RecordDetailCallback receives the
        // response. Each request builds its own client with 60000 ms (60 s) connect, write and
        // read timeouts; the other form requests here follow the same pattern.
        RequestParams params = new RequestParams();
        params.add("uuid", uuid);
        HttpRequest getZFXXRequest = new RequestBuilder().
                url("http://api.example:8085/BXAQFYGL/getZFXX").
                post(params.build()).
                build();

        HttpClientBuilder httpClient = new HttpClientBuilder();
        httpClient.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.newCall(getZFXXRequest).enqueue(new RecordDetailCallback(this));
    }

    /**
     * 通过采集人手机号获取房源地址
     */
    public void fetchAddress(String username) {
        // Looks up the property address by the operator's phone number, which is the stored
        // username sent as SJHM. It is called only in new-record mode.
        RequestParams params = new RequestParams();
        params.add("SJHM", username);
        HttpRequest request = new RequestBuilder().
                url("http://api.example:8085/BXAQFYGL/getFYDZ").
                post(params.build()).
                build();

        HttpClientBuilder httpClient = new HttpClientBuilder();
        httpClient.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.newCall(request).enqueue(new AddressCallback(this));
    }

    /**
     * 提交实际退租日期
     */
    private void submitCheckout(String uuid, String date) {
        // Posts the record uuid and the actual checkout date as sjtzrq. It is reached through the
        // static checkout, which supplies record's uuid.
        RequestParams params = new RequestParams();
        params.add("uuid", uuid);
        params.add("sjtzrq", date);
        HttpRequest request = new RequestBuilder().
                url("http://api.example:8085/BXAQFYGL/tz").
                post(params.build()).
                build();

        HttpClientBuilder httpClient = new HttpClientBuilder();
        httpClient.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.newCall(request).enqueue(new CheckoutCallback(this));
    }

    /**
     * 上传图片
     */
    private void uploadImages(final String cjlx, final List<LocalMedia> selectedList) {
        // Builds a multipart form holding the cjlx field plus one "files" part per picture not yet
        // uploaded, then posts it. UploadCallback receives the whole list, skipped pictures
        // included. Connect timeout is 60 s, but read and write allow 300000 ms, five minutes,
        // since the body carries image files.
        FormBodyBuilder bodyBuilder = new FormBodyBuilder();
        bodyBuilder.setType(FormRequestBody.FORM);
        bodyBuilder.addFormDataPart("cjlx", cjlx);
        File file = null;
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getPictureType().length() == 32) {
                // 已上传的照片不再上传
            } else {
                // 未上传
                if (selectedList.get(i).isCompressed()) {
                    // When a compressed copy exists it is sent instead of the original file.
                    file = new File(selectedList.get(i).getCompressPath());
                } else {
                    file = new File(selectedList.get(i).getPath());
                }

                bodyBuilder.addFormDataPart("files", file.getName(), PartBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        // If every picture was already uploaded, the body still goes out with only the cjlx field.
        FormRequestBody requestBody = bodyBuilder.build();
        UploadRequestBuilder requestBuilder = new UploadRequestBuilder();
        requestBuilder.url("http://api.example:8085/BXAQUploadPicture/batchUpload");
        requestBuilder.post(requestBody);
        HttpRequest2 request = requestBuilder.build();
        new HttpClientBuilder2().
                connectTimeout(60000L, TimeUnit.MILLISECONDS).
                readTimeout(300000L, TimeUnit.MILLISECONDS).
                writeTimeout(300000L, TimeUnit.MILLISECONDS).
                build().
                newCall(request).
                enqueue(new UploadCallback(HomestayCollectionActivity.this, selectedList));
    }

    /**
     * 新增采集
     */
    private void addRecord(String uuid, String name, String gender, String nationality, String id, String phone,
                           String photo, String photoList, String operator, String checkinDate,
                           String checkoutDate) {
        // Sends the new record as form fields: fyid is the property id, ryzp the first photo
        // reference, ryzp1 the comma-joined list of all references, and SJHM the operator. The
        // response goes to AddRecordCallback.
        RequestParams params = new RequestParams();
        params.add("fyid", uuid);
        params.add("xm", name);
        params.add("xb", gender);
        params.add("gj", nationality);
        params.add("zjhm", id);
        params.add("lxfs", phone);
        params.add("ryzp", photo);
        params.add("ryzp1", photoList);
        params.add("SJHM", operator);
        params.add("rzrq", checkinDate);
        params.add("tzrq", checkoutDate);
        HttpRequest request = new RequestBuilder().
                url("http://api.example:8085/BXAQFYGL/addZFXX").
                post(params.build()).
                build();

        HttpClientBuilder httpClient = new HttpClientBuilder();
        httpClient.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.newCall(request).enqueue(new AddRecordCallback(this));
    }

    /**
     * 修改采集
     */
    private void updateRecord(String uuid, String name, String gender, String nationality, String id, String phone,
                              String photo, String photoList, String operator, String checkinDate,
                              String checkoutDate, String recordUuid) {
        // Sends the same fields as addRecord plus uuid, the record being changed, to the update
        // endpoint.
        RequestParams params = new RequestParams();
        params.add("fyid", uuid);
        params.add("xm", name);
        params.add("xb", gender);
        params.add("gj", nationality);
        params.add("zjhm", id);
        params.add("lxfs", phone);
        params.add("ryzp", photo);
        params.add("ryzp1", photoList);
        params.add("SJHM", operator);
        params.add("rzrq", checkinDate);
        params.add("tzrq", checkoutDate);
        params.add("uuid", recordUuid);
        HttpRequest request = new RequestBuilder().
                url("http://api.example:8085/BXAQFYGL/updateZFXX").
                post(params.build()).
                build();

        HttpClientBuilder httpClient = new HttpClientBuilder();
        httpClient.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.newCall(request).enqueue(new UpdateRecordCallback(this));
    }

    /**--------------------------------- 事件监听 -----------------------------**/

    @Override
    public void onBack() {
        // The back arrow and the close row both route here; finish ends the screen after the base
        // class's handling.
        super.onBack();
        finish();
    }

    /**
     * Dispatches by view id. The address row opens HousingManageActivity with request code 2 and
     * the current property id and text, and onActivityResult reads the choice back under result
     * code 2. The three date rows share one picker, and each writes into its own TextView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
            case R.id.ihl_three:
                onBack();
                break;
            case R.id.hopecitybeg:
                showChoiceDialog(genders, genderView);
                break;
            case R.id.chestnumf:
                showChoiceDialog(nationalities, nationalityView);
                break;
            case R.id.zjfrt:
                showDatePicker("入住时间", checkinDateView);
                break;
            case R.id.dbdeb:
                showDatePicker("退租时间", checkoutDateView);
                break;
            case R.id.janed_esn:
                showDatePicker("实际退租时间", actualCheckoutView);
                break;
            case R.id.hopeaddrto1:
                Intent intent = new Intent(HomestayCollectionActivity.this, HousingManageActivity.class);
                intent.putExtra("isDisplay", "00");
                intent.putExtra("uuid", uuid);
                intent.putExtra("szdq", region);
                intent.putExtra("fyxxdz", address);
                startActivityForResult(intent, 2);
                break;
            // The popup is rebuilt on every tap with two entries, history and property management.
            // It drops down from the anchor with an x offset of -225.
            case R.id.layout_back_right:
                popupMenu = new MenuPopupWindow(HomestayCollectionActivity.this);
                List<PopupMenuItem> items = new ArrayList<>();
                items.add(new PopupMenuItem(R.drawable.riginactivity_icon, "历史记录"));
                items.add(new PopupMenuItem(R.drawable.riginssets_icon, "房源管理"));
                popupMenu.setWidth(WindowManager.LayoutParams.WRAP_CONTENT).
                        setHeight(WindowManager.LayoutParams.WRAP_CONTENT).
                        setFocusable(true).setOutsideTouchable(false).setDimBackground(true).
                        setAnimationStyle(R.style.PopupAnimation).
                        setItems(items).
                        setOnItemClickListener(new CollectionMenuClickListener(HomestayCollectionActivity.this, items)).
                        showAsDropDown(menuAnchor, -225, 0);
                break;
            // enableInputs also hides the checkout section and detail actions and shows submit.
            // The adapter is switched to editable and redrawn so the photo grid matches.
            case R.id.button_edit:
                enableInputs();
                editable = true;
                adapter.setEditable(editable);
                adapter.notifyDataSetChanged();
                break;
            // Hides the menu panel and brings back the form and the menu anchor.
            case R.id.linear_return:
                menuAnchor.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                menuPanel.setVisibility(View.GONE);
                break;
            case R.id.button_checkout:
                // Checkout needs the actual checkout date picked first. That date string is passed
                // to the confirm dialog, whose positive-button listener receives it.
                String unexpectedOut = actualCheckoutView.getText().toString();
                if (null != unexpectedOut && unexpectedOut.length() != 0) {
                    showCheckoutConfirm(unexpectedOut);
                } else {
                    Toast.makeText(HomestayCollectionActivity.this,
                            "请选择实际退租日期！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_submit:
                // Fields are checked in screen order, and only the first empty one gets a toast.
                // Name and phone are trimmed, so all-space input counts as empty, while ID number
                // and dates are taken as they are. hopeAddr is the property id, not the displayed
                // address.
                String hopeAddr = uuid;
                String name = nameEdit.getText().toString().trim();
                String gender = genderView.getText().toString();
                String nationality = nationalityView.getText().toString();
                String id = idNumberEdit.getText().toString();
                String phone = phoneEdit.getText().toString().trim();
                String checkinDate = checkinDateView.getText().toString();
                String checkoutDate = checkoutDateView.getText().toString();
                if (null == hopeAddr || hopeAddr.length() == 0) {
                    Toast.makeText(HomestayCollectionActivity.this,
                            "请选择房源地址！",
                            Toast.LENGTH_SHORT).show();
                } else if (null == name || name.length() == 0) {
                    Toast.makeText(HomestayCollectionActivity.this,
                            "租客姓名不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (null == gender || gender.length() == 0) {
                    Toast.makeText(HomestayCollectionActivity.this,
                            "性别不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (null == nationality || nationality.length() == 0) {
                    Toast.makeText(HomestayCollectionActivity.this,
                            "国籍不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (null == id || id.length() == 0) {
                    Toast.makeText(HomestayCollectionActivity.this,
                            "证件号码不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (null == phone || phone.length() == 0) {
                    Toast.makeText(HomestayCollectionActivity.this,
                            "联系方式不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (null == checkinDate || checkinDate.length() == 0) {
                    Toast.makeText(HomestayCollectionActivity.this,
                            "请选择入住日期！",
                            Toast.LENGTH_SHORT).show();
                } else if (null == checkoutDate || checkoutDate.length() == 0) {
                    Toast.makeText(HomestayCollectionActivity.this,
                            "请选择退租日期！",
                            Toast.LENGTH_SHORT).show();
                } else if (!(null == checkinDate || checkinDate.length() == 0)
                        && !(null == checkoutDate || checkoutDate.length() == 0)) {
                    // Dates are compared through their TimerUtils.dataOne values. Equal check-in
                    // and check-out pass; only a check-in later than check-out is refused.
                    if (TimerUtils.dataOne(checkinDate) > TimerUtils.dataOne(checkoutDate)) {
                        Toast.makeText(HomestayCollectionActivity.this,
                                "入住时间不能大于退租时间",
                                Toast.LENGTH_SHORT).show();
                    } else if (selectedMedia.size() == 0) {
                        Toast.makeText(HomestayCollectionActivity.this,
                                "请上传手持身份证正面照片！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Photos are referenced by their picture-type strings. Example: types A, B
                        // and C join to ",A,B,C", substring(1) gives "A,B,C", and photoList1 is A.
                        // The list is non-empty here, so the leading comma to strip always exists.
                        String photoList1 = selectedMedia.get(0).getPictureType();
                        String photoList2 = "";
                        for (LocalMedia media : selectedMedia) {
                            photoList2 = photoList2 + "," + media.getPictureType();
                        }
                        photoList2 = photoList2.substring(1, photoList2.length());
                        loadingDialog = LoadingDialogs.show(this, getString(R.string.dialog_loading));
                        // Mode "00" adds a record. Any other mode updates, using the uuid of the
                        // record loaded in detail mode.
                        if ("00".equals(type)) {
                            addRecord(hopeAddr, name, gender, nationality, id, phone, photoList1, photoList2, username, checkinDate, checkoutDate);
                        } else {
                            updateRecord(hopeAddr, name, gender, nationality, id, phone, photoList1, photoList2, username, checkinDate, checkoutDate, record.getUuid());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Each result code is matched against exactly one request code. A picker result (RESULT_OK
     * with CHOOSE_REQUEST) replaces the media list and immediately starts an upload under cjlx
     * "01" behind the loading dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                    }
                    loadingDialog = LoadingDialogs.show(this, getString(R.string.dialog_loading));
                    uploadImages("01", selectedMedia);
                    break;
            }
        } else if (resultCode == 1) {
            switch (requestCode) {
                case 1:
                    // Only isAdd "true" dismisses the upload dialog, and only while it is showing;
                    // any other value leaves it open.
                    Bundle bundleB = data.getExtras();
                    if ("true".equals(bundleB.getString("isAdd"))) {
                        if (uploadDialog != null && uploadDialog.isShowing()) {
                            uploadDialog.dismiss();
                        }
                    }
                    break;
            }
        } else if (resultCode == 2) {
            switch (requestCode) {
                case 2:
                    Bundle bundleA = data.getExtras();
                    // Stores the property chosen in HousingManageActivity. uuid becomes the fyid
                    // for submit, and the view shows region and address joined with no separator.
                    uuid = bundleA.getString("uuid");
                    region = bundleA.getString("szdq");
                    address = bundleA.getString("fyxxdz");
                    addressView.setText(region + address);
                    break;
            }
        }
    }

    /**--------------------------------- 方法 -----------------------------**/

    /**
     * 设置表单禁用
     */
    private void disableInputs() {
        // Disables both the row containers, which carry the click listeners, and the value views,
        // and hides the arrows, so the form is display only. The actual-checkout row and the photo
        // grid are left as they are.
        nameEdit.setEnabled(false);
        genderView.setEnabled(false);
        genderArrow.setVisibility(View.GONE);
        nationalityView.setEnabled(false);
        nationalityArrow.setVisibility(View.GONE);
        idNumberEdit.setEnabled(false);
        phoneEdit.setEnabled(false);
        checkinDateView.setEnabled(false);
        checkinArrow.setVisibility(View.GONE);
        checkoutDateView.setEnabled(false);
        checkoutArrow.setVisibility(View.GONE);
        addressRow.setEnabled(false);
        genderRow.setEnabled(false);
        nationalityRow.setEnabled(false);
        checkinRow.setEnabled(false);
        checkoutRow.setEnabled(false);
    }

    /**
     * 设置表单启用
     */
    private void enableInputs() {
        // Reverses each step of disableInputs and also switches the action area to submit mode:
        // checkout section and detail actions hidden, submit shown.
        nameEdit.setEnabled(true);
        genderView.setEnabled(true);
        genderArrow.setVisibility(View.VISIBLE);
        nationalityView.setEnabled(true);
        nationalityArrow.setVisibility(View.VISIBLE);
        idNumberEdit.setEnabled(true);
        phoneEdit.setEnabled(true);
        checkinDateView.setEnabled(true);
        checkinArrow.setVisibility(View.VISIBLE);
        checkoutDateView.setEnabled(true);
        checkoutArrow.setVisibility(View.VISIBLE);
        addressRow.setEnabled(true);
        genderRow.setEnabled(true);
        nationalityRow.setEnabled(true);
        checkinRow.setEnabled(true);
        checkoutRow.setEnabled(true);
        checkoutSection.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        detailActions.setVisibility(View.GONE);
    }

    /**
     * 清空表单
     */
    private void clearForm() {
        // Resets the property id and text, every field and the photo list, so the next entry
        // starts empty. Nationality is set to "中国" rather than blank, so the nationality check
        // passes without a new choice. It is reached from outside through resetForm.
        uuid = "";
        region = "";
        address = "";
        addressView.setText("");
        nameEdit.setText("");
        genderView.setText("");
        nationalityView.setText("中国");
        idNumberEdit.setText("");
        phoneEdit.setText("");
        checkinDateView.setText("");
        checkoutDateView.setText("");
        selectedMedia.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择日期
     */
    private void showDatePicker(String title, final TextView editTextView) {
        // The listener is built with the target TextView, so the picked date lands in the row that
        // was tapped; the title only labels the dialog.
        DateSelectDialog dialog = new DateSelectDialog(HomestayCollectionActivity.this,
                new DateSelectListener(this, editTextView));
        dialog.setCancelable(true);
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * 退租确认
     */
    private void showCheckoutConfirm(String tzrq) {
        // The cancel and submit listeners are built with this activity, and only the submit
        // listener is given the date tzrq.
        ConfirmDialogBuilder mAlertDialog = new ConfirmDialogBuilder(this);
        mAlertDialog.setTitle("确认该房客已退租?");
        mAlertDialog.setMessage(getString(R.string.dialog_wait));
        mAlertDialog.setNegativeButton(getString(R.string.dialog_cancel),
                new CheckoutCancelListener(this));
        mAlertDialog.setPositiveButton(getString(R.string.dialog_submit),
                new CheckoutConfirmListener(this, tzrq));
        mAlertDialog.create().show();
    }

    /**
     * 单选列表，默认选中当前值
     */
    private void showChoiceDialog(String[] items, final TextView editTextView) {
        // Preselects the option matching the current text. Example: with genders and text "女",
        // index 1 matches, so the second item is checked; empty or unmatched text leaves 0, the
        // first item. If an option repeats, the last match wins.
        int checkedItem = 0;
        String value = editTextView.getText().toString();
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                checkedItem = i;
            }
        }
        ChoiceDialogBuilder builder = new ChoiceDialogBuilder(
                HomestayCollectionActivity.this);
        builder.setSingleChoiceItems(items, checkedItem,
                new ChoiceSelectListener(this, editTextView, items));
        builder.show();
    }

    /**
     * These static accessors let code holding an activity reference reach its private members.
     * Each returns the object the field holds at call time, so a caller sees whatever the latest
     * assignment stored.
     */
    public static Dialog getLoadingDialog(HomestayCollectionActivity activity) {
        return activity.loadingDialog;
    }

    public static NfcProgressDialog getUploadDialog(HomestayCollectionActivity activity) {
        return activity.uploadDialog;
    }

    public static void openProgressDialog(HomestayCollectionActivity activity) {
        activity.showProgressDialog();
    }

    public static PhotoGridAdapter getAdapter(HomestayCollectionActivity activity) {
        return activity.adapter;
    }

    public static List<LocalMedia> getSelectedMedia(HomestayCollectionActivity activity) {
        return activity.selectedMedia;
    }

    /**
     * Stores the record and copies its property id and address text into the form's fields. A
     * submit in edit mode without reselecting the address therefore still sends the record's fyid;
     * the views are not filled here.
     */
    public static void setRecord(HomestayCollectionActivity activity, HomestayRecord record) {
        activity.record = record;
        activity.uuid = record.getFyid();
        activity.region = record.getSzdq();
        activity.address = record.getFyxxdz();
    }

    public static void resetForm(HomestayCollectionActivity activity) {
        activity.clearForm();
    }

    /**
     * Requires setRecord to have run first, since it reads the stored record's uuid.
     */
    public static void checkout(HomestayCollectionActivity activity, String date) {
        activity.submitCheckout(activity.record.getUuid(), date);
    }
}
