/*
 * Shows one unit's groups in a vertical list under the unit's name. onCreate reads the unit id and
 * name from the launching intent. initViews then binds the widgets, and initData builds the list,
 * its adapter, the click listener and a loading dialog before loadGroups posts the query for that
 * unit. The reply goes to a GroupLoadCallback built on this activity. The static accessors at the
 * end let other classes reach private fields.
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
import com.pelrerix.model.Group;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.GroupActivityHandler;
import unnamed.GroupAdapter;
import unnamed.GroupItemClickListener;
import unnamed.GroupLoadCallback;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;

public class GroupActivity extends ActivityBase implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView titleView;
    private List<Group> groupList;
    private GroupAdapter groupAdapter;
    private TextView tipView;
    private Dialog loadingDialog;
    /**
     * Both start as empty strings, but onCreate overwrites them with getStringExtra, which gives
     * null when the intent lacks the extra.
     */
    private String unitId = "";
    private String unitName = "";
    private String username;
    private ActivityHelper sessionManager;
    /**
     * The Handler is built with this activity, and the annotation silences lint's HandlerLeak
     * check.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new GroupActivityHandler(this);


    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.rv);
        backButton = findViewById(R.id.back_iv);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.title_tv);
        tipView = findViewById(R.id.tip);
    }

    /**
     * Posts the phone number, the unit id and the coordinates from ApiConfig to
     * ApiConfig.unitQueryUrl. Nothing is returned; the GroupLoadCallback handles the reply.
     */
    public void loadGroups(String number, String unitId){
        RequestParams params = new RequestParams();

        params.add("QQLX", "cxdqdwsyz");
        params.add("SJH", number);
        params.add("DWBH", unitId);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);

        HttpRequest httpRequest = new RequestBuilder().url(ApiConfig.unitQueryUrl).post(params.build()).build();

        HttpClientBuilder builder = new HttpClientBuilder();
        // Connect, write and read each get a 60-second limit.
        builder.setConnectTimeout(60L, TimeUnit.SECONDS);
        builder.setWriteTimeout(60L, TimeUnit.SECONDS);
        builder.setReadTimeout(60L, TimeUnit.SECONDS);
        builder.newCall(httpRequest).enqueue(new GroupLoadCallback(this));
    }

    @Override
    public void initData() {
        sessionManager = new ActivityHelper(this);
        sessionManager.init();
        username = PreferenceStore.getInstance().getString("username");
        // Must exist before the adapter is built, because the adapter is given this same list
        // reference.
        groupList = new ArrayList();

        titleView.setText(unitName);
        groupAdapter = new GroupAdapter(this, groupList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(groupAdapter);

        groupAdapter.setOnItemClickListener(new GroupItemClickListener(this));

        // Created before loadGroups is called, so the field is already set when the request goes
        // out.
        loadingDialog = LoadingDialogs.create(this, getString(R.string.loading));

        loadGroups(username, unitId);
    }

    @Override
    public void goBack() {
        super.goBack();

        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; clicks from any other view fall through.
        switch (v.getId()) {
            case R.id.back_iv:
                goBack();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        // Read before initViews and initData, because initData puts unitName in the title and
        // passes unitId to loadGroups.
        unitId = getIntent().getStringExtra("itap_dwbh");
        unitName = getIntent().getStringExtra("itap_dwmc");

        // initViews must run first, because initData uses titleView and recyclerView, which stay
        // null until they are found there.
        initViews();
        initData();
    }

    /**
     * getGroupList hands out the live list reference, not a copy.
     */
    public static List getGroupList(GroupActivity activity) {
        return activity.groupList;
    }

    public static Dialog getLoadingDialog(GroupActivity activity) {
        return activity.loadingDialog;
    }

    public static TextView getTipView(GroupActivity activity) {
        return activity.tipView;
    }

    public static RecyclerView getRecyclerView(GroupActivity activity) {
        return activity.recyclerView;
    }

    public static GroupAdapter getGroupAdapter(GroupActivity activity) {
        return activity.groupAdapter;
    }
}
