/*
 * Shows the signed-in user's used-appliance recycling records in a paged list with
 * pull-to-refresh. onCreate inflates the layout, then initViews binds the widgets, and initData
 * builds the list, adapter and loading dialog, sends the first page request and attaches the item
 * and refresh listeners. loadRecords posts the phone number with start and limit values and hands
 * the response to a RecordRequestCallback that receives this activity. The paging state, record
 * list, adapter, dialog and refresh layout are private, and the static accessors below let code
 * holding the activity reference read them or change the page and page size.
 */
package com.pelrerix.view.function.UsedElectronics;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Record;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.PreferenceStore;
import unnamed.RecordAdapter;
import unnamed.RecordHandler;
import unnamed.RecordItemClickListener;
import unnamed.RecordRefreshListener;
import unnamed.RecordRequestCallback;
import unnamed.RequestBuilder;
import unnamed.RequestParams;

public class RecordActivity extends ActivityBase implements View.OnClickListener {

    private RecyclerView recyclerView;

    private ImageView backButton;

    private String username;

    private RecordAdapter adapter;

    private ActivityHelper presenter;

    private Dialog loadingDialog;

    private TwinklingRefreshLayout refreshLayout;

    /**
     * Page index sent as "start"; it begins at 0 and changes only through setPage.
     */
    private int page = 0;

    /**
     * Number of records requested per page, sent as "limit"; it stays 10 unless setPageSize
     * changes it.
     */
    private int pageSize = 10;

    /**
     * Created once in initData and passed to the adapter, so getRecords returns the same list
     * object the adapter was built with.
     */
    private List<Record> records;

    /**
     * Assigns the value and returns it, so a caller can set and use the page in one expression.
     */
    public static int setPage(RecordActivity activity, int page) {
        activity.page = page;
        return page;
    }

    public static List getRecords(RecordActivity activity) {
        return activity.records;
    }

    public static int setPageSize(RecordActivity activity, int pageSize) {
        activity.pageSize = pageSize;
        return pageSize;
    }

    public static String getUsername(RecordActivity activity) {
        return activity.username;
    }

    public static int getPage(RecordActivity activity) {
        return activity.page;
    }

    public static int getPageSize(RecordActivity activity) {
        return activity.pageSize;
    }

    public static Dialog getLoadingDialog(RecordActivity activity) {
        return activity.loadingDialog;
    }

    public static TwinklingRefreshLayout getRefreshLayout(RecordActivity activity) {
        return activity.refreshLayout;
    }

    public static RecordAdapter getAdapter(RecordActivity activity) {
        return activity.adapter;
    }

    /**
     * Built by the field initializer while the activity is constructed, before onCreate runs.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new RecordHandler(this);

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recycleview);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
    }

    /**
     * 加载用户废旧电器回收的信息
     *
     * @param sjhm     手机号码
     * @param page     页码
     * @param pageSize 页面条数
     */
    public void loadRecords(String sjhm, String page, String pageSize) {
        // All three arguments are strings, so the caller converts the int paging fields; for
        // example, page 0 and pageSize 10 become "0" and "10".
        RequestParams requestParams = new RequestParams();
        requestParams.add("start", page);
        requestParams.add("limit", pageSize);
        requestParams.add("sjh", sjhm);

        HttpRequest httpRequest = new RequestBuilder()
                .url("http://api.example:8085/BXAQElecProduct/findElecProductByPhone")
                .post(requestParams.build())
                .build();
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        // 60000 ms is 60 seconds each for connecting, writing and reading.
        httpClientBuilder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        // enqueue returns at once, and the result arrives later on the callback, which holds this
        // activity.
        httpClientBuilder.newCall(httpRequest).enqueue(new RecordRequestCallback(this));
    }

    @Override
    public void initData() {
        presenter = new ActivityHelper(this);
        presenter.init();

        username = PreferenceStore.getInstance().getString("username");
        // The list must exist before the adapter is created a few lines below.
        records = new ArrayList<>();

        refreshLayout.setHeaderView(new SinaRefreshView(this));

        adapter = new RecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loadingDialog = LoadingDialogs.create(this, getString(R.string.loading));

        // Requests the first page with the initial values "0" and "10", right after the adapter is
        // attached.
        loadRecords(username, "" + page, "" + pageSize);

        // The listeners are attached after the first request is queued, and each one receives this
        // activity.
        adapter.setOnItemClickListener(new RecordItemClickListener(this));
        refreshLayout.setOnRefreshListener(new RecordRefreshListener(this));
    }

    @Override
    public void goBack() {
        super.goBack();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        // initViews must run first, because initData uses refreshLayout and recyclerView and would
        // find them null otherwise.
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                goBack();
                break;
        }
    }
}
