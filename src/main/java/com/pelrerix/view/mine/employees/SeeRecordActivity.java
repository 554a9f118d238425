/*
 * Shows a paged list of records collected by one staff member, either device records or owner
 * records depending on the "title" extra, and lets the viewer open owner details or a popup menu.
 * onCreate reads the intent extras, then initView binds widgets and initData builds the matching
 * list and adapter, shows a loading dialog and posts the first page request. Each request runs
 * asynchronously and hands its result to a callback object built with this activity, as the
 * handler and listeners are. The static methods at the end expose the page counter, lists,
 * adapters, loading dialog, refresh layout and unbind dialog to other classes.
 */
package com.pelrerix.view.mine.employees;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.HomestayRecord;
import com.pelrerix.model.Record;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.HomestayAdapter;
import unnamed.RecordAdapter;
import unnamed.MessageDialogBuilder;
import unnamed.ApiConfig;
import unnamed.RecordItemClickListener;
import unnamed.UnbindConfirmListener;
import unnamed.OwnerItemClickListener;
import unnamed.RefreshListener;
import unnamed.PopupItemClickListener;
import unnamed.SeeRecordHandler;
import unnamed.ElecProductCallback;
import unnamed.HouseholdRecordCallback;
import unnamed.PermissionRequestCallback;
import unnamed.UnbindCancelListener;
import unnamed.LoadingDialogs;
import unnamed.PopupItem;
import unnamed.PopupMenuBuilder;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

/**
 * The activity is its own click listener, so onClick tells the back button, the more layout and
 * the owner-information text apart by view id.
 */
public class SeeRecordActivity extends ActivityBase implements View.OnClickListener{
    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView titleText;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout moreLayout;
    private TextView ownerInfoText;

    /**
     * Shown by initData before the first request and not dismissed there; other classes replace it
     * through setLoadingDialog and read it through getLoadingDialog.
     */
    private Dialog loadingDialog;
    private PopupMenuBuilder popupMenu;
    private RecordAdapter recordAdapter;
    private HomestayAdapter ownerAdapter;
    /**
     * Only one of these two lists is created, the one matching pageType; the other stays null for
     * the life of the activity.
     */
    private List<Record> recordList;
    private List<HomestayRecord> homestayList;
    /**
     * Sent as the "start" parameter, while pageSize is sent as "limit", so the first request asks
     * for start 0, limit 10; setPage lets other classes move it.
     */
    private int page = 0;
    private int pageSize = 10;
    private String pageType;
    private String personnelPhone;
    private String personnelName;
    private String username;
    /**
     * Set in initData to "deleteYHERDZQX" for equipment pages or "deleteYHMSQX" for owner pages,
     * and left null for any other page type.
     */
    private String deletePermission;
    private String jumpPage;

    /**
     * The handler is built with this activity, and the lint warning about a Handler holding its
     * activity is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new SeeRecordHandler(this);

    /**
     * 显示解绑窗口
     */
    private void showUnbindDialog(final String result){
        // The negative button gets UnbindCancelListener and the positive one gets
        // UnbindConfirmListener, which carries result, so the value to unbind travels with the
        // confirm listener rather than in a field.
        MessageDialogBuilder dialog = new MessageDialogBuilder(this);
        dialog.setMessage("确认是否进行解绑操作?");
        dialog.setTitle(getString(R.string.a_message_two));
        dialog.setNegativeButton(getString(R.string.message_no), new UnbindCancelListener(this));
        dialog.setPositiveButton(getString(R.string.message_yes), new UnbindConfirmListener(this, result));
        dialog.create().show();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView(){
        // These lookups only work after setContentView in onCreate; the back button, more layout
        // and owner-information text send their taps to onClick.
        recyclerView = (RecyclerView)findViewById(R.id.employees_see_list);
        backButton = (ImageView)findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.tv_title);
        refreshLayout = (TwinklingRefreshLayout)findViewById(R.id.employees_see_record_refresh);
        moreLayout = (LinearLayout)findViewById(R.id.employees_see_record_more_layout);
        moreLayout.setOnClickListener(this);
        ownerInfoText = (TextView)findViewById(R.id.owner_information);
        ownerInfoText.setOnClickListener(this);
    }

    /**
     * 获取设备记录列表
     * @param result 成员电话号码
     * @param startPage 开始页数
     * @param pageSize 每页数量
     */
    public void loadElecProducts(String result, String startPage, String pageSize){
        // start, limit and sjh carry the page, page size and phone number as strings, so callers
        // convert ints first, e.g. page 0 becomes "0".
        RequestParams params = new RequestParams();
        params.add("start", startPage);
        params.add("limit", pageSize);
        params.add("sjh", result);

        HttpRequest request = new RequestBuilder()
                .url("http://service.example:8085/BXAQElecProduct/findElecProductByPhone")
                .post(params.build())
                .build();

        // Each call builds a fresh client with 60000 ms (60 s) connect, write and read timeouts.
        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);

        // enqueue returns at once, and ElecProductCallback, which holds this activity, handles the
        // response later.
        client.newCall(request).enqueue(new ElecProductCallback(this));
    }

    /**
     * 获取业主记录列表
     * @param result 成员电话号码
     * @param page 开始页数
     * @param limit 每页数量
     */
    public void loadHouseholdRecords(String result, String page, String limit, String fyid){
        // Same request shape as loadElecProducts, but the phone goes under SJHM and an fyid value
        // is added; initData passes an empty fyid.
        RequestParams params = new RequestParams();
        params.add("SJHM", result);
        params.add("start", page);
        params.add("limit", limit);
        params.add("fyid", fyid);

        HttpRequest request = new RequestBuilder()
                .url("http://service.example:8085/BXAQFYGL/getZFXXS")
                .post(params.build())
                .build();

        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);

        // The response is handled asynchronously by HouseholdRecordCallback, built with this
        // activity.
        client.newCall(request).enqueue(new HouseholdRecordCallback(this));
    }

    /**
     * 设置控件值
     */
    @Override
    public void initData(){
        // Read from the "username" preference key and exposed through getUsername.
        username = PreferenceStore.getInstance().getString("username");
        refreshLayout.setHeaderView(new SinaRefreshView(this));
        // personnelName followed by a fixed suffix, so onCreate must have read the personnelName
        // extra before this runs.
        titleText.setText(personnelName + "的采集");

        // jumpPage "ZZQX" shows the owner-information text and hides the more menu, "CYRYGL" does
        // the reverse, and any other value leaves both as the layout defines them.
        if("ZZQX".equals(jumpPage)){
            ownerInfoText.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
        }else if("CYRYGL".equals(jumpPage)){
            ownerInfoText.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
        }

        // pageType picks the list, adapter, item listener, delete-permission value and endpoint; a
        // value other than "equipment" or "owner" sets up none of these and sends no request.
        if("equipment".equals(pageType)){
            deletePermission = "deleteYHERDZQX";
            recordList = new ArrayList<>();
            recordAdapter = new RecordAdapter(SeeRecordActivity.this, recordList);
            recyclerView.setLayoutManager(new LinearLayoutManager(SeeRecordActivity.this));
            recyclerView.setAdapter(recordAdapter);
            recordAdapter.setOnItemClickListener(new RecordItemClickListener(this));

            // The loading dialog goes up before the request so it covers the first page fetch.
            loadingDialog = LoadingDialogs.show(SeeRecordActivity.this, getString(R.string.loading_message));
            // First page: page 0 and pageSize 10 are turned into "0" and "10" with +"".
            loadElecProducts(personnelPhone, page+"", pageSize+"");
        }else if("owner".equals(pageType)){
            deletePermission = "deleteYHMSQX";
            homestayList = new ArrayList<>();
            ownerAdapter = new HomestayAdapter(SeeRecordActivity.this, homestayList);
            recyclerView.setLayoutManager(new LinearLayoutManager(SeeRecordActivity.this));
            recyclerView.setAdapter(ownerAdapter);
            ownerAdapter.setOnItemClickListener(new OwnerItemClickListener(this));

            loadingDialog = LoadingDialogs.show(SeeRecordActivity.this, getString(R.string.loading_message));
            loadHouseholdRecords(personnelPhone, page+"", pageSize+"", "");
        }

        // The refresh listener is attached whatever the page type.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * 提交授权相关的请求接口
     * @param personnelPhone 人员电话号码
     * @param myPhone 自身电话号码
     * @param type 接口名称
     */
    public void submitPermissionRequest(String personnelPhone, String myPhone, String type){
        // MJ_SJHM takes personnelPhone and QZ_SJHM the caller's own phone, and longitude and
        // latitude are read from ApiConfig at call time.
        RequestParams params = new RequestParams();
        params.add("MJ_SJHM", personnelPhone);
        params.add("QZ_SJHM", myPhone);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);

        // type is appended to the base path, so the caller chooses the endpoint by name.
        HttpRequest request = new RequestBuilder()
                .url("http://service.example:8085/BXAQSQ/" + type)
                .post(params.build())
                .build();

        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);

        // PermissionRequestCallback, built with this activity, handles the response.
        client.newCall(request).enqueue(new PermissionRequestCallback(this));
    }

    @Override
    public void onBack() {
        super.onBack();
        // Result code 2 with an empty intent is set before finish, so the launching activity gets
        // it in onActivityResult.
        Intent intent = new Intent();
        setResult(2, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                onBack();
                break;
            case R.id.employees_see_record_more_layout:
                // A new menu and item list are built on every tap: equipment pages get one item,
                // 解除授权; owner pages get 房主信息 then 解除授权; any other page type gets an empty list.
                List<PopupItem> list = new ArrayList<PopupItem>();
                PopupItem popupItem;

                popupMenu = new PopupMenuBuilder(SeeRecordActivity.this);
                if ("equipment".equals(pageType)) {
                    popupItem = new PopupItem(R.mipmap.ic_site_record_delete_reply, "解除授权");
                    list.add(popupItem);
                } else if ("owner".equals(pageType)) {
                    list.add(new PopupItem(R.mipmap.ic_site_record_landlord_information, "房主信息"));
                    popupItem = new PopupItem(R.mipmap.ic_site_record_delete_reply, "解除授权");
                    list.add(popupItem);
                }

                // The same list goes to PopupItemClickListener, so it receives items in the order
                // built above; the menu drops down from moreLayout, shifted 225 units left.
                popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .showIcon(true)
                        .dimBackground(false)
                        .needAnimationStyle(true)
                        .setAnimationStyle(R.style.AnimationRightFade)
                        .addMenuList(list)
                        .setOnMenuItemClickListener(new PopupItemClickListener(this, list))
                        .showAsDropDown(moreLayout, -225, 0);
                break;
            case R.id.owner_information:
                // Opens OwnerInformationActivity with personnelPhone as its only extra.
                Intent intent = new Intent(SeeRecordActivity.this, OwnerInformationActivity.class);
                intent.putExtra("personnelPhone", personnelPhone);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_see_record);
        // The extras are read before initView and initData because initData uses pageType,
        // personnelName, jumpPage and personnelPhone; a missing extra leaves its field null.
        pageType = getIntent().getStringExtra("title");
        personnelPhone = getIntent().getStringExtra("personnelPhone");
        personnelName = getIntent().getStringExtra("personnelName");
        jumpPage = getIntent().getStringExtra("jumpPage");

        initView();
        initData();
    }

    /**
     * These static accessors let other classes read private state; setPage and setLoadingDialog
     * return the value they assign.
     */
    public static int getPage(SeeRecordActivity activity) {
        return activity.page;
    }

    public static int setPage(SeeRecordActivity activity, int page) {
        return activity.page = page;
    }

    public static int getPageSize(SeeRecordActivity activity) {
        return activity.pageSize;
    }

    public static String getPageType(SeeRecordActivity activity) {
        return activity.pageType;
    }

    public static String getPersonnelPhone(SeeRecordActivity activity) {
        return activity.personnelPhone;
    }

    public static String getUsername(SeeRecordActivity activity) {
        return activity.username;
    }

    public static String getDeletePermission(SeeRecordActivity activity) {
        return activity.deletePermission;
    }

    public static List getRecordList(SeeRecordActivity activity) {
        return activity.recordList;
    }

    public static List getHomestayList(SeeRecordActivity activity) {
        return activity.homestayList;
    }

    public static RecordAdapter getRecordAdapter(SeeRecordActivity activity) {
        return activity.recordAdapter;
    }

    public static HomestayAdapter getOwnerAdapter(SeeRecordActivity activity) {
        return activity.ownerAdapter;
    }

    public static Dialog getLoadingDialog(SeeRecordActivity activity) {
        return activity.loadingDialog;
    }

    public static Dialog setLoadingDialog(SeeRecordActivity activity, Dialog dialog) {
        return activity.loadingDialog = dialog;
    }

    public static TwinklingRefreshLayout getRefreshLayout(SeeRecordActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * Static way in to the private unbind confirmation dialog, passing result through to the
     * confirm listener.
     */
    public static void showUnbindDialog(SeeRecordActivity activity, String result) {
        activity.showUnbindDialog(result);
    }
}
