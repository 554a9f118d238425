/*
 * Adds a member to a unit group after the user confirms. onCreate reads the "QX" extra and, for
 * "GAMJ" or "QZ", fills the owner phone, target phone, unit name and unit number from the intent,
 * ApiConfig or the stored "username". initViews then binds the widgets, and initData posts a
 * "cxAPPYWRW" query for the two phones with the current coordinates, answered on a QueryCallback.
 * Tapping the submit button opens a confirm dialog whose buttons get listeners built with this
 * activity, and addMemberToUnit posts a "TJXZ" request answered on an AddMemberCallback. Outside
 * code reaches the private views and fields through the static accessors.
 */
package com.pelrerix.view.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.AddGroupHandler;
import unnamed.AddMemberCallback;
import unnamed.ApiConfig;
import unnamed.CancelListener;
import unnamed.ConfirmDialogBuilder;
import unnamed.ConfirmListener;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.PreferenceStore;
import unnamed.QueryCallback;
import unnamed.RequestBuilder;
import unnamed.RequestParams;

/**
 * 添加组员
 */
public class AddGroupActivity extends ActivityBase implements View.OnClickListener {

    private LinearLayout topLayout;
    private LinearLayout addLayout;
    private LinearLayout removeLayout;
    private ImageView avatarView;
    private TextView titleView;
    private TextView phoneView;
    private ImageView backButton;
    private TextView countView;
    private Button submitButton;

    /**
     * These default to empty strings, which remain when the "QX" extra matches neither known mode.
     */
    private String ownerPhone = "";
    private String unitName = "";
    private String unitNumber = "";
    private String mode = "";

    /**
     * Left null when the mode matches neither case in onCreate.
     */
    private String targetPhone;

    private ActivityHelper presenter;

    private Dialog loadingDialog;

    /**
     * Built by the field initializer during construction, before onCreate.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new AddGroupHandler(this);

    /**
     * Lets code holding the activity replace the dialog, and returns the new value.
     */
    public static Dialog setLoadingDialog(AddGroupActivity activity, Dialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    public static String getTargetPhone(AddGroupActivity activity) {
        return activity.targetPhone;
    }

    public static String getOwnerPhone(AddGroupActivity activity) {
        return activity.ownerPhone;
    }

    public static String getUnitNumber(AddGroupActivity activity) {
        return activity.unitNumber;
    }

    public static Dialog getLoadingDialog(AddGroupActivity activity) {
        return activity.loadingDialog;
    }

    public static LinearLayout getAddLayout(AddGroupActivity activity) {
        return activity.addLayout;
    }

    public static LinearLayout getRemoveLayout(AddGroupActivity activity) {
        return activity.removeLayout;
    }

    public static ImageView getAvatarView(AddGroupActivity activity) {
        return activity.avatarView;
    }

    public static TextView getTitleView(AddGroupActivity activity) {
        return activity.titleView;
    }

    public static TextView getPhoneView(AddGroupActivity activity) {
        return activity.phoneView;
    }

    public static String getMode(AddGroupActivity activity) {
        return activity.mode;
    }

    public static TextView getCountView(AddGroupActivity activity) {
        return activity.countView;
    }

    public static Button getSubmitButton(AddGroupActivity activity) {
        return activity.submitButton;
    }

    public static LinearLayout getTopLayout(AddGroupActivity activity) {
        return activity.topLayout;
    }

    @Override
    public void initViews() {
        topLayout = findViewById(R.id.top_layout);
        addLayout = findViewById(R.id.add_group);
        removeLayout = findViewById(R.id.remove_group);
        avatarView = findViewById(R.id.iv);
        titleView = findViewById(R.id.tv_title);
        submitButton = findViewById(R.id.access_control_settings);
        submitButton.setOnClickListener(this);
        phoneView = findViewById(R.id.username);
        countView = findViewById(R.id.count_number);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
    }

    /**
     * Sends ownerPhone as "SJHM" and targetPhone as "MJ_SJHM", plus the longitude as "JD" and the
     * latitude as "WD".
     */
    public void queryNearbyMembers(String ownerPhone, String targetPhone, String lng, String lat) {
        RequestParams requestParams = new RequestParams();
        requestParams.add("type", "cxAPPYWRW");
        requestParams.add("SJHM", ownerPhone);
        requestParams.add("MJ_SJHM", targetPhone);
        requestParams.add("JD", lng);
        requestParams.add("WD", lat);

        HttpRequest httpRequest = new RequestBuilder()
                .url(ApiConfig.serverUrl)
                .post(requestParams.build())
                .build();
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        // Each timeout phase gets 60 seconds.
        httpClientBuilder.setConnectTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.setWriteTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.setReadTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.newCall(httpRequest).enqueue(new QueryCallback(this));
    }

    /***
     * 添加成员到单位
     */
    public void addMemberToUnit(String ownerPhone, String targetPhone, String unitNumber, String lng, String lat) {
        // Sends ownerPhone as "MJ_SJHM", targetPhone as "QZ_SJHM" and the unit number as "DWBH",
        // with the same coordinates; the reply goes to an AddMemberCallback holding this activity.
        RequestParams requestParams = new RequestParams();
        requestParams.add("type", "TJXZ");
        requestParams.add("MJ_SJHM", ownerPhone);
        requestParams.add("QZ_SJHM", targetPhone);
        requestParams.add("DWBH", unitNumber);
        requestParams.add("JD", lng);
        requestParams.add("WD", lat);

        HttpRequest httpRequest = new RequestBuilder()
                .url(ApiConfig.serverUrl)
                .post(requestParams.build())
                .build();
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        httpClientBuilder.setConnectTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.setWriteTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.setReadTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.newCall(httpRequest).enqueue(new AddMemberCallback(this));
    }

    @Override
    public void initData() {
        presenter = new ActivityHelper(this);
        presenter.init();

        // Uses whatever onCreate assigned, so for an unknown mode it sends an empty ownerPhone and
        // a null targetPhone.
        queryNearbyMembers(ownerPhone, targetPhone, ApiConfig.longitude, ApiConfig.latitude);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);

        // Created before the views are bound and before the first query is sent.
        loadingDialog = LoadingDialogs.create(this, getString(R.string.loading));

        Intent intent = getIntent();
        mode = intent.getStringExtra("QX");

        // In "GAMJ" mode the phone comes from the intent, the unit comes from ApiConfig, and the
        // signed-in user is the target. In "QZ" mode the signed-in user is the owner, and the
        // phone and unit come from the intent's "khd_" extras.
        if ("GAMJ".equals(mode)) {
            ownerPhone = intent.getStringExtra("khd_phone");
            unitName = ApiConfig.unitName;
            unitNumber = ApiConfig.unitNumber;
            targetPhone = PreferenceStore.getInstance().getString("username");
        } else if ("QZ".equals(mode)){
            ownerPhone = PreferenceStore.getInstance().getString("username");
            targetPhone = intent.getStringExtra("khd_phone");
            unitName = intent.getStringExtra("khd_dwmc");
            unitNumber = intent.getStringExtra("khd_dwbh");
        }

        // The phone fields must be assigned before initData, which sends them in the first query.
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // Closes the screen with the left-in / right-out animation pair.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                finish();
                break;
            case R.id.access_control_settings:
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
                // The message is the confirm text followed by the unit name, which is empty if the
                // mode was unknown.
                confirmDialogBuilder.setMessage(getString(R.string.confirm_join_group2) + unitName);
                confirmDialogBuilder.setTitle(getString(R.string.alert_title));
                confirmDialogBuilder.setPositiveButton(getString(R.string.confirm), new ConfirmListener(this));
                confirmDialogBuilder.setNegativeButton(getString(R.string.cancel), new CancelListener(this));
                confirmDialogBuilder.create().show();
                break;
        }
    }
}
