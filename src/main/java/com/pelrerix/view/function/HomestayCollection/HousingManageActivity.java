/*
 * Shows the signed-in user's housing list, reloads it from the server on every resume, and lets
 * the user add or delete entries, or pick or clear one entry in a selection mode. onCreate reads
 * the display mode and any preset uuid, szdq and fyxxdz from the launching intent before initViews
 * and initData run, and initData relies on both of those being done. Requests are enqueued
 * asynchronously, and their replies go to HousingListCallback and DeleteCallback. The public
 * static helpers at the end let those and the other listener classes read or change this
 * activity's private list, adapter, dialog, owner and selection fields. exitPage sends the
 * selection back with result code 2 only in modes "00" and "01".
 */
package com.pelrerix.view.function.HomestayCollection;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerix.model.HousingManage;
import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.HousingAdapter;
import unnamed.AlertDialogBuilder;
import unnamed.HousingItemListener;
import unnamed.DeleteCancelListener;
import unnamed.ConfirmDeleteListener;
import unnamed.HousingHandler;
import unnamed.HousingListCallback;
import unnamed.DeleteCallback;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;
import unnamed.FormRequestBody;
import unnamed.FormBodyBuilder;
import unnamed.HttpClientBuilder2;
import unnamed.HttpRequest2;
import unnamed.RequestBuilder2;

public class HousingManageActivity extends ActivityBase implements View.OnClickListener
{

    private TextView titleView;
    private ImageView backButton;
    private RecyclerView housingList;
    private Dialog progressDialog;
    /**
     * Handed to the adapter in initData; onResume empties it before each reload, and other classes
     * reach it through getHousings.
     */
    private List<HousingManage> housings;
    private HousingAdapter adapter;
    private LinearLayout resetLayout;
    private Button addButton;
    private ImageView statusIcon;
    private String username;
    /**
     * Taken from the "isDisplay" extra. "01" hides Add and shows the reset row, and both "00" and
     * "01" make exitPage return a result.
     */
    private String displayMode;
    private String ownerName;
    private String idCardNumber;
    private String contactPhone;
    /**
     * These three fields hold the current selection. They start as "" but onCreate overwrites them
     * with intent extras; select sets them, the reset row clears them, and exitPage sends them
     * back.
     */
    private String housingUuid = "";
    private String region  = "";
    private String address = "";

    @SuppressLint("HandlerLeak")
    public Handler handler = new HousingHandler(this);

    //删除房源前的确认对话框
    private void showDeleteDialog(String housingId)
    {
        // Nothing is sent here; the id only travels into ConfirmDeleteListener, and the request
        // happens only if that listener acts on it.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage("确认删除该房源地址?");
        builder.setTitle(getString(2131558753));
        builder.setNegativeButton(getString(2131558660), new DeleteCancelListener(this));
        builder.setPositiveButton(getString(2131558641), new ConfirmDeleteListener(this, housingId));
        builder.create().show();
    }

    private void deleteHousing(String housingId)
    {
        // The id goes out as a single multipart field "fyid".
        FormBodyBuilder formBuilder = new FormBodyBuilder();
        formBuilder.setType(FormRequestBody.FORM);
        formBuilder.addFormDataPart("fyid", housingId);
        FormRequestBody formRequestBody = formBuilder.build();
        RequestBuilder2 requestBuilder = new RequestBuilder2();
        requestBuilder.url("http://server.example:8085/BXAQFYGL/deleteFYDZ");
        requestBuilder.post(formRequestBody);
        HttpRequest2 request = requestBuilder.build();
        // Connect timeout is 60 s, write and read 300 s. enqueue returns at once and
        // DeleteCallback gets the reply, so the dialog opened in removeHousing stays up until
        // something closes it.
        new HttpClientBuilder2().connectTimeout(60000, TimeUnit.MILLISECONDS).writeTimeout(300000, TimeUnit.MILLISECONDS).readTimeout(300000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new DeleteCallback(this));
    }

    @Override
    public void initViews()
    {
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        housingList = (RecyclerView)findViewById(R.id.rvHousingList);
        resetLayout = (LinearLayout)findViewById(R.id.layoutReset);
        resetLayout.setOnClickListener(this);
        statusIcon = (ImageView)findViewById(R.id.ic_status);
        addButton = (Button) findViewById(R.id.btnAddHousing);
        addButton.setOnClickListener(this);
    }

    public void loadHousings(String phone)
    {
        // Posts the phone number as form parameter "SJHM" with 60 s connect, read and write
        // timeouts. The call returns immediately and HousingListCallback receives the list reply.
        RequestParams params = new RequestParams();
        params.add("SJHM",phone);
        HttpRequest request = new RequestBuilder().url("http://server.example:8085/BXAQFYGL/getFYDZ").post(params.build()).build();
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        clientBuilder.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
        clientBuilder.setReadTimeout(60000,TimeUnit.MILLISECONDS);
        clientBuilder.setWriteTimeout(60000,TimeUnit.MILLISECONDS);
        clientBuilder.newCall(request).enqueue(new HousingListCallback(this));
    }

    @Override
    public void initData()
    {
        // Must be set before onResume, which passes it to loadHousings; initData runs from
        // onCreate, so this holds.
        this.username = PreferenceStore.getInstance().getString("username");
        housings = new ArrayList<>();
        // displayMode is already filled, because onCreate reads the extra before calling initData.
        adapter = new HousingAdapter(this, housings, displayMode);
        housingList.setLayoutManager(new LinearLayoutManager(this));
        housingList.setAdapter(adapter);
        adapter.setOnItemListener(new HousingItemListener(this));
        if("01".equals(displayMode))
        {
            //显示重置选项及状态图标
            addButton.setVisibility(View.GONE);
            resetLayout.setVisibility(View.VISIBLE);
            // An empty uuid means nothing is preselected, so the unselected icon is shown.
            if("".equals(housingUuid))
            {
                statusIcon.setBackgroundResource(R.drawable.ic_no_select);
            } else
            {
                statusIcon.setBackgroundResource(R.drawable.ic_select);
            }
        }
    }

    @Override
    public void exitPage()
    {
        super.exitPage();
        // For other modes, including a missing extra, no result is set and only finish runs.
        if("00".equals(displayMode) || "01".equals(displayMode))
        {
            Intent intent = new Intent();
            intent.putExtra("uuid",housingUuid);
            intent.putExtra("szdq",region);
            intent.putExtra("fyxxdz",address);
            // Result code 2 carries uuid, szdq and fyxxdz, which are the values reset or select
            // last left.
            this.setResult(2,intent);
        }
        finish();
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.ivBack:
                exitPage();
                break;
            case R.id.btnAddHousing:
                // Opens the detail screen in Add mode with an empty fyid and the owner fields from
                // setOwner; those fields stay null until setOwner has been called.
                Intent intent = new Intent(this, HousingDetailsActivity.class);
                intent.putExtra("TYPE","Add");
                intent.putExtra("fyid","");
                intent.putExtra("fzxm",ownerName);
                intent.putExtra("sfzh",idCardNumber);
                intent.putExtra("lxfs",contactPhone);
                intent.putExtra("szdq","");
                intent.putExtra("fyxxdz","");
                startActivity(intent);
                break;
            case  R.id.layoutReset:
                // Clearing before exitPage makes the caller receive empty strings, which marks
                // that nothing is selected.
                housingUuid = "";
                region = "";
                address = "";
                exitPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housinglist_layout);
        //获取页面显示模式
        displayMode = getIntent().getStringExtra("isDisplay");
        housingUuid = getIntent().getStringExtra("uuid");
        region = getIntent().getStringExtra("szdq");
        address = getIntent().getStringExtra("fyxxdz");
        initViews();
        initData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Also runs when returning from HousingDetailsActivity, so an added entry shows up;
        // clearing first stops the list from holding the same entries twice.
        housings.clear();
        progressDialog = LoadingDialogs.show(this, getString(R.string.loading_message));
        loadHousings(username);
    }

    public static Dialog getProgressDialog(HousingManageActivity activity) {
        return activity.progressDialog;
    }

    public static List<HousingManage> getHousings(HousingManageActivity activity) {
        return activity.housings;
    }

    public static HousingAdapter getAdapter(HousingManageActivity activity) {
        return activity.adapter;
    }

    public static String getUsername(HousingManageActivity activity) {
        return activity.username;
    }

    public static void setOwner(HousingManageActivity activity, String name, String idCard, String phone) {
        activity.ownerName = name;
        activity.idCardNumber = idCard;
        activity.contactPhone = phone;
    }

    /**
     * Returns a new array ordered as name, id card, phone, matching the setOwner arguments.
     */
    public static String[] getOwner(HousingManageActivity activity) {
        return new String[]{activity.ownerName, activity.idCardNumber, activity.contactPhone};
    }

    public static void select(HousingManageActivity activity, HousingManage housing) {
        // Only records the choice; nothing is returned to the caller until exitPage runs.
        activity.housingUuid = housing.getUuid();
        activity.region = housing.getSzdq();
        activity.address = housing.getFyxxdz();
    }

    public static void openDeleteDialog(HousingManageActivity activity, String housingId) {
        activity.showDeleteDialog(housingId);
    }

    public static void removeHousing(HousingManageActivity activity, String housingId) {
        // The dialog is stored on the activity so the delete callback can read it back through
        // getProgressDialog.
        activity.progressDialog = LoadingDialogs.show(activity, activity.getString(R.string.loading_message));
        activity.deleteHousing(housingId);
    }
}
