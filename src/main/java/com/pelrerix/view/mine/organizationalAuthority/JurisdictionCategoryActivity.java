/*
 * Shows a list of rows for one unit in one of two modes, set by the isType extra, which defaults
 * to true. In group mode, initData fills the list locally with up to three fixed rows, each added
 * only when its ApiConfig flag is on, and sends no request. Otherwise it picks a title, creates a
 * loading dialog and calls loadSubUnits, whose reply goes to a SubUnitsCallback. Either way, one
 * TabAdapter is built over the same list and given a CategoryItemClickListener.
 */
package com.pelrerix.view.mine.organizationalAuthority;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.TabList;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ApiConfig;
import unnamed.CategoryHandler;
import unnamed.CategoryItemClickListener;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SubUnitsCallback;
import unnamed.TabAdapter;

public class JurisdictionCategoryActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Comes from the title extra, and loadSubUnits sends it as the lx parameter.
     */
    private String pageTitle;
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private List<TabList> tabList;
    private TabAdapter tabAdapter;
    private String unitId;
    private String unitName;
    private boolean isGroupType;
    private Dialog loadingDialog;
    @SuppressLint("HandlerLeak")
    public Handler handler = new CategoryHandler(this);

    @Override
    public void initViews() {
        backButton = findViewById(R.id.back_iv);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.title_tv);
        recyclerView = findViewById(R.id.rv);
    }

    /**
     * Posts dwbh and lx to a URL written in the code rather than one from ApiConfig, with 60000 ms
     * (60 s) limits on connect, write and read.
     */
    public void loadSubUnits(String unitId, String unitType){
        RequestParams params = new RequestParams();
        params.add("dwbh", unitId);
        params.add("lx", unitType);

        HttpRequest httpRequest = new RequestBuilder().url("http://api.example:8085/OrgPower/findXjdw").post(params.build()).build();
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);

        builder.newCall(httpRequest).enqueue(new SubUnitsCallback(this));
    }

    @Override
    public void initData() {
        // Both branches share this list. In the request branch it is still empty when the adapter
        // is attached below.
        tabList = new ArrayList();
        if (isGroupType){
            titleView.setText("组织权限");

            // Rows follow the order of the flags. With only groupManagementEnabled and
            // homestayStaffEnabled on, the list holds two rows: those two, in that order.
            if (ApiConfig.groupManagementEnabled) {
                TabList list = new TabList();
                list.setLeftTitle("小组管理");
                list.setRight(false);
                tabList.add(list);
            }

            if (ApiConfig.secondHandStaffEnabled) {
                TabList list = new TabList();
                list.setLeftTitle("二手电子产品从业人员");
                list.setRight(false);
                tabList.add(list);
            }

            if (ApiConfig.homestayStaffEnabled) {
                TabList list = new TabList();
                list.setLeftTitle("民宿从业人员");
                list.setRight(false);
                tabList.add(list);
            }

        } else {
            // unitId comes from the DWBH extra and must not be null here, since equals is called
            // on it. A match with ApiConfig.userUnitId selects a fixed title; otherwise the unit
            // name is shown.
            if (unitId.equals(ApiConfig.userUnitId)) {
                titleView.setText("下级单位");
            } else {
                titleView.setText(unitName);
            }
            // The dialog is created only in this branch, so getLoadingDialog returns null in group
            // mode.
            loadingDialog = LoadingDialogs.create(this, getString(R.string.loading));
            loadSubUnits(unitId, pageTitle);
        }
        tabAdapter = new TabAdapter(this, tabList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    @Override
    public void goBack() {
        super.goBack();

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jurisdiction_category);

        // Read before initViews and initData because initData branches on isGroupType and uses the
        // unit fields.
        isGroupType = getIntent().getBooleanExtra("isType", true);
        unitId = getIntent().getStringExtra("DWBH");
        unitName = getIntent().getStringExtra("DWMC");
        pageTitle = getIntent().getStringExtra("title");

        initViews();
        initData();
    }

    /**
     * These static accessors expose private fields; getTabList returns the very list the adapter
     * displays.
     */
    public static List getTabList(JurisdictionCategoryActivity activity) {
        return activity.tabList;
    }

    public static String getUnitId(JurisdictionCategoryActivity activity) {
        return activity.unitId;
    }

    public static String getUnitName(JurisdictionCategoryActivity activity) {
        return activity.unitName;
    }

    public static String getPageTitle(JurisdictionCategoryActivity activity) {
        return activity.pageTitle;
    }

    public static Dialog getLoadingDialog(JurisdictionCategoryActivity activity) {
        return activity.loadingDialog;
    }

    public static TabAdapter getTabAdapter(JurisdictionCategoryActivity activity) {
        return activity.tabAdapter;
    }
}
