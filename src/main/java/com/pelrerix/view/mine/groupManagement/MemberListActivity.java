/*
 * Lists a group's members for adding or removing, chosen by the "isAdd" extra, which defaults to
 * true when absent. Each onResume clears the list and reloads it: in add mode through paged
 * requestMemberPage calls with pull-to-refresh enabled, in delete mode through one unpaged
 * requestSearch with refresh and load-more disabled. Check changes reach updateSelectedCount,
 * which keeps the counter in the action label; clicking that label joins the checked accounts and
 * sends addMembers or removeMembers. Responses go to callback objects built with this activity,
 * and public getters and paging setters let them and the handler reach the shared lists, adapter,
 * refresh layout and loading dialog.
 */
package com.pelrerix.view.mine.groupManagement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Group;
import com.pelrerix.model.GroupMemberMessage;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.MemberAdapter;
import unnamed.MemberClickListener;
import unnamed.MemberListHandler;
import unnamed.MemberPageCallback;
import unnamed.MemberRefreshListener;
import unnamed.MemberSelectionListener;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SearchCallback;
import unnamed.SearchTextWatcher;
import unnamed.RemoveCallback;
import unnamed.AddCallback;

public class MemberListActivity extends ActivityBase implements MemberSelectionListener, View.OnClickListener {

    private ImageView backButton;
    private TextView titleText, actionText;
    private EditText searchEdit;

    /**
     * Read in onCreate; it selects the title, label, refresh behaviour, the request onResume sends
     * and whether onClick collects checked or unchecked rows into selectedList.
     */
    private boolean isAddMode;

    private Group group;

    /**
     * Shown inside the action label; it starts at 0 and changes only through updateSelectedCount,
     * one step per call.
     */
    private int memberCount = 0;
    private List<GroupMemberMessage> memberList;
    /**
     * Filled by onClick: checked rows in add mode, unchecked rows in delete mode.
     */
    private List<GroupMemberMessage> selectedList;

    private MemberAdapter memberAdapter;
    private RecyclerView memberRecycler;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Paging state sent as strings by onResume; reset to 0 and 10 on every resume, and the public
     * setters let other code advance it.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    private Dialog loadingDialog;

    private String username;

    private ActivityHelper helper;

    /**
     * Built during field initialization, before onCreate, with this activity passed in; public so
     * code given this activity can reach it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new MemberListHandler(this);

    public List<GroupMemberMessage> getMemberList() {
        return memberList;
    }

    public List<GroupMemberMessage> getSelectedList() {
        return selectedList;
    }

    public Group getGroup() {
        return group;
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isAddMode() {
        return isAddMode;
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public TwinklingRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public MemberAdapter getMemberAdapter() {
        return memberAdapter;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_text);
        searchEdit = (EditText) findViewById(R.id.name_edit);
        memberRecycler = (RecyclerView) findViewById(R.id.recycler_member_list);
        actionText = (TextView) findViewById(R.id.action_text);
        actionText.setOnClickListener(this);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
    }

    /**
     * Sends the paged list request with pageSize as MYTS, startIndex as QSHS and keyWord as cxGJZ,
     * all as strings; onResume calls it with "0", "10" and an empty keyword in add mode. The
     * username and group it sends are set in initData and onCreate.
     */
    public void requestMemberPage(String startIndex, String pageSize, String keyWord) {
        RequestParams params = new RequestParams();
        params.put("QQLX", "cxqzbydwbh");
        params.put("SJH", username);
        params.put("XZBH", group.getZID());
        params.put("MYTS", pageSize);
        params.put("QSHS", startIndex);
        params.put("cxGJZ", keyWord);
        params.put("JD", ApiConfig.LONGITUDE);
        params.put("WD", ApiConfig.LATITUDE);

        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.API_URL)
                .body(params.build())
                .build();

        // Each request builds its own client with 60000 ms (60 s) connect, write and read
        // timeouts; enqueue returns at once and the response is handled by the callback.
        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new MemberPageCallback(this));
    }

    /**
     * Unlike requestMemberPage it sends no paging fields; delete mode's onResume calls it with an
     * empty keyword.
     */
    public void requestSearch(String keyWord) {
        RequestParams params = new RequestParams();
        params.put("QQLX", "cxxzcy");
        params.put("SJH", username);
        params.put("XZBH", group.getZID());
        params.put("cxGJZ", keyWord);
        params.put("JD", ApiConfig.LONGITUDE);
        params.put("WD", ApiConfig.LATITUDE);

        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.API_URL)
                .body(params.build())
                .build();

        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new SearchCallback(this));
    }

    /**
     * accounts is the comma-joined SJH list built by onClick, with the trailing comma already
     * removed.
     */
    public void addMembers(String accounts) {
        RequestParams params = new RequestParams();
        params.put("QQLX", "tjqztoxz");
        params.put("SJH", username);
        params.put("XZBH", group.getZID());
        params.put("QZZHS", accounts);
        params.put("JD", ApiConfig.LONGITUDE);
        params.put("WD", ApiConfig.LATITUDE);

        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.API_URL)
                .body(params.build())
                .build();

        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new AddCallback(this));
    }

    public void removeMembers(String accounts) {
        RequestParams params = new RequestParams();
        params.put("QQLX", "scxzcy");
        params.put("SJH", username);
        params.put("XZBH", group.getZID());
        params.put("QZZHS", accounts);
        params.put("JD", ApiConfig.LONGITUDE);
        params.put("WD", ApiConfig.LATITUDE);

        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.API_URL)
                .body(params.build())
                .build();

        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new RemoveCallback(this));
    }

    @Override
    public void updateSelectedCount(boolean operation) {
        if (operation) {
            memberCount = memberCount + 1;
        } else {
            memberCount = memberCount - 1;
        }
        actionText.setText(isAddMode ? ("完成(" + memberCount + ")") : "删除(" + memberCount + ")");
    }

    @Override
    public void initData() {
        // username feeds the SJH field of every request, so the request methods depend on this
        // line having run.
        helper = new ActivityHelper(this);
        helper.init();
        username = PreferenceStore.getInstance().getString("username");
        memberList = new ArrayList<GroupMemberMessage>();
        selectedList = new ArrayList<GroupMemberMessage>();

        // Each mode sets its own colour, label and title; both labels start at 0 to match
        // memberCount.
        if (isAddMode) {
            actionText.setTextColor(Color.parseColor("#24cf18"));
            actionText.setText("完成(0)");
            titleText.setText("添加小组成员");
        } else {
            actionText.setTextColor(Color.parseColor("#c71717"));
            actionText.setText("删除(0)");
            titleText.setText("删除小组成员");
        }

        // The adapter receives memberList and this activity as its selection listener, so
        // memberList must be created above before this line.
        memberAdapter = new MemberAdapter(this, memberList, this);
        memberRecycler.setLayoutManager(new LinearLayoutManager(MemberListActivity.this));
        memberRecycler.setAdapter(memberAdapter);

        memberAdapter.setOnItemClickListener(new MemberClickListener(this));

        // Only add mode pages its requests, so only it gets the refresh header and listener;
        // delete mode loads through the single requestSearch and turns both refresh and load-more
        // off.
        if (isAddMode) {
            refreshLayout.setHeaderView(new SinaRefreshView(this));
            refreshLayout.setOnRefreshListener(new MemberRefreshListener(this));
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
        }

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void close() {
        super.close();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        group = (Group) getIntent().getSerializableExtra("group");
        isAddMode = getIntent().getBooleanExtra("isAdd", true);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        memberList.clear();
        pageIndex = 0;
        pageSize = 10;
        loadingDialog = LoadingDialogs.show(MemberListActivity.this, getString(R.string.handling));
        if (isAddMode) {
            requestMemberPage("" + pageIndex, "" + pageSize, "");
        } else {
            requestSearch("");
        }
    }

    @Override
    public void onClick(View v) {
        // Example: checked rows with SJH 111 and 222 give "111,222,", and substring cuts the last
        // comma so "111,222" is sent.
        String accounts = "";
        switch (v.getId()) {
            case R.id.back_btn:
                close();
                break;
            case R.id.action_text:
                // Checked accounts are sent; in delete mode the unchecked ones are kept
                for (int i = 0; i < memberList.size(); i++) {
                    if (memberList.get(i).isChecked()) {
                        if (isAddMode) {
                            selectedList.add(memberList.get(i));
                        }
                        accounts = accounts + memberList.get(i).getSJH() + ",";
                    } else {
                        if (!isAddMode) {
                            selectedList.add(memberList.get(i));
                        }
                    }
                }
                // An empty string means no row was checked, so only a message is shown and no
                // request is sent.
                if ("".equals(accounts)) {
                    Toast.makeText(this, "请选择勾选要操作的账号！", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog = LoadingDialogs.show(MemberListActivity.this, getString(R.string.handling));
                    if (isAddMode) {
                        addMembers(accounts.substring(0, accounts.length() - 1));
                    } else {
                        removeMembers(accounts.substring(0, accounts.length() - 1));
                    }
                }
                break;
        }
    }
}
