/*
 * Lets the user search for a handover person and return the pick to the calling screen. onCreate
 * reads the stored username and the incoming "Name" extra. initViews then binds the widgets, and
 * initData wires an adapter over memberList plus item, refresh and text-change listeners, each
 * built around this activity. searchMembers posts sjh, start, limit and search and hands the reply
 * to HandoverSearchCallback. The static accessors below let those helper classes read and write
 * the paging, selection and view fields.
 */
package com.pelrerix.view.mine.taskHandover;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.model.GroupMemberMessage;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.HandoverMemberAdapter;
import unnamed.HandoverItemListener;
import unnamed.HandoverRefreshListener;
import unnamed.HandoverSearchWatcher;
import unnamed.HandoverHandler;
import unnamed.HandoverSearchCallback;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

/**
 * 交接搜索人员Activity
 */
public class HandoverPeopleSearchActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Read from PreferenceStore under "username" in onCreate and handed out only through
     * getUsername.
     */
    private String username;
    private String selectedName = ""; // 选中人员姓名
    private String selectedPhone = ""; // 选中人员手机号
    /**
     * Gate for goBack: only when true are selectedName and selectedPhone put into the result
     * intent.
     */
    private boolean chosen = false; // 人员是否被选中

    private EditText searchEdit; // 搜索输入框
    private TextView confirmButton;
    private ImageView backButton, clearButton;
    private RecyclerView recyclerView; // 人员列表
    private TwinklingRefreshLayout refreshLayout; // 刷新控件

    private List<GroupMemberMessage> memberList;
    private HandoverMemberAdapter adapter;

    /**
     * Paging state for searchMembers' start and limit, read or changed in the shown code only
     * through the static accessors below.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    /**
     * 消息处理器
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new HandoverHandler(HandoverPeopleSearchActivity.this);

    /**
     * Must run after setContentView, because every findViewById here looks in that layout; the
     * back, clear and confirm buttons all route to onClick.
     */
    @Override
    public void initViews() {
        backButton = (ImageView) this.findViewById(R.id.back_btn_search_handover_people);
        backButton.setOnClickListener(this);
        searchEdit = (EditText) this.findViewById(R.id.search_handover_people);
        clearButton = (ImageView) this.findViewById(R.id.clear_handover);
        clearButton.setOnClickListener(this);
        confirmButton = (TextView) this.findViewById(R.id.handover_confirm);
        confirmButton.setOnClickListener(this);
        recyclerView = (RecyclerView) this.findViewById(R.id.handover_people_recycler);
        refreshLayout = (TwinklingRefreshLayout) this.findViewById(R.id.handover_refresh_layout);
    }

    /**
     * 搜索人员信息
     */
    public void searchMembers(String sjh, String start, String limit, String search) {

        // 封装参数
        RequestParams params = new RequestParams();
        // Every argument goes out as a string form field, so paging numbers have to be turned into
        // strings before calling.
        params.add("sjh", sjh);
        params.add("start", start);
        params.add("limit", limit);
        params.add("search", search);

        // 构造request对象
        HttpRequest request = new RequestBuilder()
                .url("http://service.example:8085/taskHandover/getJjr")
                .post(params.build()).build();

        // A fresh client is built for each search, with 60000 ms, that is 60 s, for connect, write
        // and read.
        HttpClientBuilder okHttpClientManager = new HttpClientBuilder();
        okHttpClientManager.setConnectTimeout(60000L,
                TimeUnit.MILLISECONDS);
        okHttpClientManager.setWriteTimeout(60000L,
                TimeUnit.MILLISECONDS);
        okHttpClientManager.setReadTimeout(60000L,
                TimeUnit.MILLISECONDS);

        // 发送请求
        okHttpClientManager.newCall(request).enqueue(new HandoverSearchCallback(HandoverPeopleSearchActivity.this));
    }

    /**
     * Depends on initViews having set refreshLayout, recyclerView and searchEdit, so it must run
     * second; memberList is created here and is the same object later returned by getMemberList.
     */
    @Override
    public void initData() {
        memberList = new ArrayList<GroupMemberMessage>();
        refreshLayout.setHeaderView(new SinaRefreshView(this));
        // Pull-down refresh is switched off here, while a refresh listener is still attached
        // below.
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this)); // 设置样式
        adapter = new HandoverMemberAdapter(this, memberList, "ZZCY");
        recyclerView.setAdapter(adapter); // 设置适配器
        adapter.setOnItemClickListener(new HandoverItemListener(HandoverPeopleSearchActivity.this));
        refreshLayout.setOnRefreshListener(new HandoverRefreshListener(HandoverPeopleSearchActivity.this));
        // Every change to the search box text is reported to HandoverSearchWatcher.
        searchEdit.addTextChangedListener(new HandoverSearchWatcher(HandoverPeopleSearchActivity.this));
    }

    /**
     * With chosen true, result code 2 carries "XM" and "SJH"; with chosen false no result is set
     * before finish.
     */
    @Override
    public void goBack() {
        super.goBack();
        // 选中交接人之后，将选择结果返回到上一个界面
        if (chosen) {
            Intent intent = new Intent();
            intent.putExtra("XM", selectedName);
            intent.putExtra("SJH", selectedPhone);
            setResult(2, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Back and confirm share one branch, and both clear chosen before goBack, so no result is
        // set from these buttons. Clear empties the box, and setText also fires the text watcher.
        switch (v.getId()) {
            case R.id.back_btn_search_handover_people:
            case R.id.handover_confirm:
                chosen = false;
                goBack();
                break;
            case R.id.clear_handover:
                searchEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the layout is set first, then initViews binds widgets, then initData uses
     * them; selectedName starts from the "Name" extra and is null if that extra is absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handover_search);
        username = PreferenceStore.getInstance().getString("username");
        selectedName = this.getIntent().getStringExtra("Name");

        initViews();
        initData();
    }

    /**
     * Each static setter returns the value it stores, so a caller can assign and use it in one
     * expression.
     */
    public static int setPageIndex(HandoverPeopleSearchActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static int getPageIndex(HandoverPeopleSearchActivity activity) {
        return activity.pageIndex;
    }

    public static int setPageSize(HandoverPeopleSearchActivity activity, int pageSize) {
        activity.pageSize = pageSize;
        return pageSize;
    }

    public static int getPageSize(HandoverPeopleSearchActivity activity) {
        return activity.pageSize;
    }

    public static EditText getSearchEdit(HandoverPeopleSearchActivity activity) {
        return activity.searchEdit;
    }

    public static String getUsername(HandoverPeopleSearchActivity activity) {
        return activity.username;
    }

    public static ImageView getClearButton(HandoverPeopleSearchActivity activity) {
        return activity.clearButton;
    }

    public static HandoverMemberAdapter getAdapter(HandoverPeopleSearchActivity activity) {
        return activity.adapter;
    }

    public static TwinklingRefreshLayout getRefreshLayout(HandoverPeopleSearchActivity activity) {
        return activity.refreshLayout;
    }

    public static String setSelectedName(HandoverPeopleSearchActivity activity, String name) {
        activity.selectedName = name;
        return name;
    }

    public static String setSelectedPhone(HandoverPeopleSearchActivity activity, String sjh) {
        activity.selectedPhone = sjh;
        return sjh;
    }

    public static boolean setChosen(HandoverPeopleSearchActivity activity, boolean chosen) {
        activity.chosen = chosen;
        return chosen;
    }

    /**
     * Returns the raw List type; it is the same list object passed to the adapter in initData.
     */
    public static List getMemberList(HandoverPeopleSearchActivity activity) {
        return activity.memberList;
    }
}
