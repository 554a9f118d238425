/*
 * Loads and shows a pageable list of members for one unit, picked by the unit code and name in the
 * launching intent. onCreate reads the extras, initView binds the widgets, and initData then
 * chooses the request. When the "Lower" extra equals "Lower", it calls fetchApplyList on one of
 * two endpoints picked by the title extra; otherwise it calls fetchTotalCount with the title as
 * the type. Both requests post the unit code, an empty search key, the page and the page size, and
 * pass the reply to a callback built with this activity. The public static accessors open the
 * paging, search, dialog, adapter and refresh state to those outside helpers.
 */
package com.pelrerix.view.mine.organizationalAuthority;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.GroupMemberMessage;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ApplyListCallback;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.MemberAdapter;
import unnamed.MemberClickListener;
import unnamed.PoliceHandler;
import unnamed.PoliceLayoutManager;
import unnamed.RefreshListener;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SearchWatcher;
import unnamed.TotalCountCallback;

public class PoliceListActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;

    private String unitCode;
    private String unitName;
    private String title;
    private String lowerFlag;
    private String endpoint;
    private Dialog loadingDialog;

    private MemberAdapter adapter;
    private List<GroupMemberMessage> members;

    /**
     * Paging state is sent as text: with the defaults, page 0 and size 10 go out as "0" and "10".
     * Outside code can change both through setPage and setPageSize.
     */
    private int page = 0;
    private int pageSize = 10;

    /**
     * The handler holds a reference to this activity; the annotation only silences lint's warning
     * about a non-static Handler that does so.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new PoliceHandler(this);

    /**
     * These static accessors give code outside the class access to private fields. The setters
     * return the value just assigned, because a Java assignment is an expression.
     */
    public static int setPage(PoliceListActivity instance, int page) {
        return instance.page = page;
    }

    public static List getMembers(PoliceListActivity instance) {
        return instance.members;
    }

    public static int setPageSize(PoliceListActivity instance, int pageSize) {
        return instance.pageSize = pageSize;
    }

    public static String getLowerFlag(PoliceListActivity instance) {
        return instance.lowerFlag;
    }

    public static String getTitle(PoliceListActivity instance) {
        return instance.title;
    }

    public static EditText getSearchEdit(PoliceListActivity instance) {
        return instance.searchEdit;
    }

    public static int getPage(PoliceListActivity instance) {
        return instance.page;
    }

    public static int getPageSize(PoliceListActivity instance) {
        return instance.pageSize;
    }

    public static String getUnitCode(PoliceListActivity instance) {
        return instance.unitCode;
    }

    public static String getEndpoint(PoliceListActivity instance) {
        return instance.endpoint;
    }

    public static Dialog getLoadingDialog(PoliceListActivity instance) {
        return instance.loadingDialog;
    }

    public static TwinklingRefreshLayout getRefreshLayout(PoliceListActivity instance) {
        return instance.refreshLayout;
    }

    public static MemberAdapter getAdapter(PoliceListActivity instance) {
        return instance.adapter;
    }

    @Override
    public void initView() {
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(this);

        this.titleView = (TextView) findViewById(R.id.title_text_view);
        this.searchEdit = (EditText) findViewById(R.id.search_edit);
        this.searchEdit.addTextChangedListener(new SearchWatcher(this));

        this.recyclerView = findViewById(R.id.list);
        this.refreshLayout = findViewById(R.id.pullLoadMoreRecyclerView);
    }

    @Override
    public void initData() {
        this.members = new ArrayList<>();
        // The dialog is created here, before either request, and is reachable through
        // getLoadingDialog.
        loadingDialog = LoadingDialogs.createLoadingDialog(PoliceListActivity.this, getString(R.string.loading_text));

        // A null extra or any other value falls to the else branch, so only the exact string
        // "Lower" selects the apply-list request.
        if ("Lower".equals(lowerFlag)) {
            this.titleView.setText(unitName + "授权人员列表");

            // Title "dz" picks getYHESDZSQS; any other title, null included, picks getYHMSSQS. The
            // choice stays readable through getEndpoint.
            endpoint = "dz".equals(title) ? "getYHESDZSQS" : "getYHMSSQS";
            // page + "" turns the int into its decimal text, so the first load posts start "0" and
            // limit "10" with an empty search key.
            fetchApplyList(unitCode, "", page + "", pageSize + "", endpoint);
        } else {
            this.titleView.setText(unitName);
            // In this branch the title extra goes out as the "lx" type, and endpoint stays null.
            fetchTotalCount(unitCode, "", page + "", pageSize + "", title);
        }

        this.refreshLayout.setHeaderView(new SinaRefreshView(this));
        // The adapter wraps the same members list instance, so items added to that list (reachable
        // through getMembers) show once the adapter is notified.
        this.adapter = new MemberAdapter(PoliceListActivity.this, members, "");

        PoliceLayoutManager manager = new PoliceLayoutManager(this, this);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setAdapter(adapter);

        this.adapter.setOnItemClickListener(new MemberClickListener(PoliceListActivity.this));
        this.refreshLayout.setOnRefreshListener(new RefreshListener(PoliceListActivity.this));
    }

    public void fetchApplyList(String unitCode, String searchKey, String pageIndex,
                               String pageCount, final String path) {
        RequestParams params = new RequestParams();
        params.add("SJHM", unitCode); //单位编号
        params.add("CXNR", searchKey); //搜索内容
        params.add("start", pageIndex); //当前页
        params.add("limit", pageCount); //一页数量

        // The path argument is appended to a fixed base, so the endpoint chosen in initData
        // decides which list is fetched.
        HttpRequest request = new RequestBuilder().url("http://server.example:8085/BXAQSQ/" + path)
                .post(params.build())
                .build();
        HttpClientBuilder client = new HttpClientBuilder();
        // Connect, read and write each get 60000 ms, which is 60 seconds.
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        // The reply goes to ApplyListCallback, which is built with this activity.
        client.newCall(request).enqueue(new ApplyListCallback(this));
    }

    public void fetchTotalCount(String unitCode, String searchKey, String pageIndex, String pageCount,
                                String type) {
        RequestParams params = new RequestParams();
        params.add("dwbh", unitCode); //单位编号
        params.add("search", searchKey); //搜索内容
        params.add("start", pageIndex); //当前页
        params.add("limit", pageCount); //一页数量
        params.add("lx", type);

        HttpRequest request = new RequestBuilder().url("http://server.example:8085/OrgPower/policMsgTotalCount")
                .post(params.build())
                .build();
        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new TotalCountCallback(this));
    }

    @Override
    public void goBack() {
        super.goBack();
        // finish closes this screen after the base-class handling has run.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_list);

        // The extras are read before initView and initData because initData branches on lowerFlag
        // and title and sends unitCode. initView must run before initData, which uses titleView,
        // refreshLayout and recyclerView.
        this.unitCode = getIntent().getStringExtra("DWBH");
        this.unitName = getIntent().getStringExtra("DWMC");
        this.title = getIntent().getStringExtra("title");
        this.lowerFlag = getIntent().getStringExtra("Lower");

        initView();
        initData();
    }
}
