/*
 * Shows the signed-in user's homestay records as a pull-to-refresh list, loaded page by page from
 * a server and optionally narrowed to one house picked in HousingManageActivity. onCreate runs
 * initViews and then initData, which builds the list, its adapter and listeners. Each onResume
 * empties the list, shows a loading dialog and calls requestRecords with the stored username, the
 * paging values and the current uuid filter. The reply goes to RecordsCallback asynchronously. The
 * static accessors expose the private state to that callback, the handler and the listeners, each
 * of which is given this activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerix.model.HomestayRecord;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.HomestayAdapter;
import unnamed.HomestayItemClickListener;
import unnamed.RecordsRefreshListener;
import unnamed.RecordsCallback;
import unnamed.RecordHandler;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

public class HomestayRecordActivity extends ActivityBase implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private HomestayAdapter adapter;
    private List<HomestayRecord> records;
    private ImageView backButton;
    private TextView titleText;
    private String username;
    private Dialog loadingDialog;
    /**
     * Paging values sent as the start and limit form parameters, converted to strings; with these
     * defaults the first request asks for start "0" and limit "10". Other objects change them
     * through setPageStart and setPageLimit.
     */
    private int pageStart = 0;
    private int pageLimit = 10;
    private LinearLayout filterLayout;

    /**
     * Current house filter returned by the picker. An empty uuid means no filter, which is also
     * how onActivityResult chooses the default title. The uuid is sent to the server as fyid.
     */
    private String uuid = "";
    private String district = "";
    private String houseAddress = "";

    /**
     * Built with a reference to this activity; the annotation only silences lint's handler-leak
     * warning.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new RecordHandler(this);

    /**
     * Must run before initData, which uses refreshLayout, titleText and recyclerView found here.
     * The back icon and the filter bar both route to onClick.
     */
    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.homestay_recycler_view);
        backButton = findViewById(R.id.homestay_icon_back);
        backButton.setOnClickListener(this);
        refreshLayout = findViewById(R.id.homestay_RefreshLayout);
        filterLayout = findViewById(R.id.record_filter_layout);
        filterLayout.setOnClickListener(this);
        titleText = findViewById(R.id.homestay_record_text);
    }

    /**
     * 请求列表数据
     *
     * @param phone 手机号
     */
    public void requestRecords(String phone, String start, String limit, String fyid) {
        // All four values go as form parameters. The call is enqueued, so this method returns at
        // once and the reply reaches RecordsCallback, which holds this activity. Connect, write
        // and read timeouts are each 60 seconds.
        RequestParams params = new RequestParams();
        params.add("SJHM", phone);
        params.add("start", start);
        params.add("limit", limit);
        params.add("fyid", fyid);
        HttpRequest request = new RequestBuilder().url("http://server.example:8085/BXAQFYGL/getZFXXS").post(params.build()).build();
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60, TimeUnit.SECONDS);
        builder.setWriteTimeout(60, TimeUnit.SECONDS);
        builder.setReadTimeout(60, TimeUnit.SECONDS);
        builder.newCall(request).enqueue(new RecordsCallback(this));
    }


    @Override
    public void initData() {
        username = PreferenceStore.getInstance().getString("username");
        // The adapter is built over this same list instance, so onResume clearing it, and anything
        // filling it, changes what the RecyclerView shows once the adapter is notified.
        records = new ArrayList<>();
        refreshLayout.setHeaderView(new SinaRefreshView(this));     //设置Header
        adapter = new HomestayAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new HomestayItemClickListener(this));
        titleText.setText("所有房源");
        refreshLayout.setHeaderView(new SinaRefreshView(this));
        refreshLayout.setOnRefreshListener(new RecordsRefreshListener(this));
    }


    @Override
    public void exitPage() {
        super.exitPage();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker started from onClick with request code 2 and answering with result code
        // 2 is handled; any other result leaves the filter unchanged. On return, onResume runs
        // after this, so the reload already uses the new uuid.
        if (requestCode == 2
                && resultCode == 2) {
            Bundle bundle = data.getExtras();
            uuid = bundle.getString("uuid");
            district = bundle.getString("szdq");
            houseAddress = bundle.getString("fyxxdz");

            if ("".equals(uuid))
                titleText.setText("所有房源");
            else
                titleText.setText(district + houseAddress);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_filter_layout:
                // The current selection is passed along so the picker can start from it; request
                // code 2 matches the check in onActivityResult.
                Intent intent = new Intent(this, HousingManageActivity.class);
                intent.putExtra("isDisplay", "01");
                intent.putExtra("uuid", uuid);
                intent.putExtra("szdq", district);
                intent.putExtra("fyxxdz", houseAddress);
                startActivityForResult(intent, 2);
                break;
            case R.id.homestay_icon_back:
                exitPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homestay_record);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every visit, including the first right after onCreate, so returning from the
        // picker reloads the list with the new filter and the current pageStart.
        records.clear();
        loadingDialog = LoadingDialogs.show(this, getString(R.string.toast_text));
        requestRecords(username, pageStart + "", pageLimit + "",uuid);
    }

    /**
     * Static accessors let objects that hold this activity, such as the callback and the
     * listeners, read and set its private fields; each setter returns the value it stores.
     */
    public static List getRecords(HomestayRecordActivity activity) {
        return activity.records;
    }

    public static String getUsername(HomestayRecordActivity activity) {
        return activity.username;
    }

    public static int getPageStart(HomestayRecordActivity activity) {
        return activity.pageStart;
    }

    public static int getPageLimit(HomestayRecordActivity activity) {
        return activity.pageLimit;
    }

    public static Dialog getLoadingDialog(HomestayRecordActivity activity) {
        return activity.loadingDialog;
    }

    public static TwinklingRefreshLayout getRefreshLayout(HomestayRecordActivity activity) {
        return activity.refreshLayout;
    }

    public static HomestayAdapter getAdapter(HomestayRecordActivity activity) {
        return activity.adapter;
    }

    public static int setPageStart(HomestayRecordActivity activity, int pageStart) {
        activity.pageStart = pageStart;
        return pageStart;
    }

    public static int setPageLimit(HomestayRecordActivity activity, int pageLimit) {
        activity.pageLimit = pageLimit;
        return pageLimit;
    }


    public static String getUuid(HomestayRecordActivity activity) {
        return activity.uuid;
    }
}
