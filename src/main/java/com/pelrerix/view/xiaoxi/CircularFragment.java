/*
 * Shows the list of 协查通报 bulletins and records when one is opened. onCreateView inflates the
 * layout and initViews binds the list, empty view and refresh container. initData then reads the
 * stored username and wires the adapter, refresh listener and item click listener. Each onResume
 * shows the empty view when no community id is set, and queries nothing unless one of ApiConfig's
 * police flags is set. queryNotices sends a fixed type, while viewNotice sends the opened id;
 * announcements and itemCount are static and shared by every instance.
 */
package com.pelrerix.view.xiaoxi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelrerix.model.GonGao;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.pelrerix.bxaq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CircularAdapter;
import unnamed.ApiConfig;
import unnamed.CircularRefreshListener;
import unnamed.CircularItemClickListener;
import unnamed.CircularNoticeCallback;
import unnamed.CircularQueryCallback;
import unnamed.CircularHandler;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

@SuppressLint("InflateParams")
public class CircularFragment extends Fragment {

    // 协查通报公告列表
    public static List<GonGao> announcements;
    // 总条数
    public static int itemCount;

    private View rootView;  // 协查通报界面视图
    private ListView listView; // 协查通报列表
    private LinearLayout emptyLayout; // 公告为空视图
    private TwinklingRefreshLayout refreshLayout; // 刷新容器

    /**
     * ListView适配器
     */
    private CircularAdapter adapter;

    // 当前用户名
    private String username = "";

    /**
     * 消息处理器
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new CircularHandler(CircularFragment.this);

    /**
     * Static accessors like this one let the helper listener, callback and handler classes reach
     * private fields.
     */
    public static String getUsername(CircularFragment fragment) {
        return fragment.username;
    }

    /**
     * 给控件赋值
     */
    private void initViews() {
        // Requires rootView from onCreateView; load-more is off, so only pull-down refresh is
        // offered.
        listView = rootView.findViewById(R.id.select_group_message_lv);
        emptyLayout = rootView.findViewById(R.id.empty_activity_view);
        refreshLayout = rootView.findViewById(R.id.group_refresh_layout);
        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        refreshLayout.setEnableLoadmore(false);
    }

    public static TwinklingRefreshLayout getRefreshLayout(CircularFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * 初始化控件并绑定事件
     */
    private void initData() {
        // 初始化数据
        // 初始化用户手机号
        username = PreferenceStore.getInstance().getString("username");
        // 初始化公告集合
        announcements = new ArrayList<>();
        // 设置项距离
        listView.setDividerHeight(0);
        // 设置adapter
        adapter = new CircularAdapter(announcements, getActivity());
        // The adapter wraps the static announcements list, which initData replaces each time the
        // view is created.
        listView.setAdapter(adapter);
        // 设置下拉刷新事件
        refreshLayout.setOnRefreshListener(new CircularRefreshListener(CircularFragment.this));
        // 为每一项配置点击事件
        listView.setOnItemClickListener(new CircularItemClickListener(CircularFragment.this));
    }

    public static CircularAdapter getAdapter(CircularFragment fragment) {
        return fragment.adapter;
    }

    /**
     * 查看通报，并提交公告查看记录
     */
    public void viewNotice(String id) {
        // 封装请求参数
        RequestParams params = new RequestParams();
        // id is sent as GGID and SJH comes from the username field, so initData must have run
        // before this.
        params.add("type", "ckGGJL");
        params.add("GGID", id);
        params.add("SJH", username);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);
        // 构造request对象
        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.serviceUrl)
                .post(params.build()).build();
        HttpClientBuilder okHttpClientManager = new HttpClientBuilder();
        okHttpClientManager.setConnectTimeout(60000L,
                TimeUnit.MILLISECONDS);
        okHttpClientManager.setWriteTimeout(60000L,
                TimeUnit.MILLISECONDS);
        okHttpClientManager.setReadTimeout(60000L,
                TimeUnit.MILLISECONDS);
        // 发送请求
        okHttpClientManager.newCall(request).enqueue(new CircularNoticeCallback(CircularFragment.this));
    }

    /**
     * 查询通报消息
     */
    public void queryNotices(String sjh) {
        // 封装请求参数
        RequestParams params = new RequestParams();
        // The GGLX type is fixed here, so sjh is the only caller-supplied field.
        params.add("type", "cxGGCK");
        params.add("SJH", sjh);
        params.add("GGLX", "协查通报");
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);
        // 构造request对象
        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.serviceUrl)
                .post(params.build()).build();
        // Same 60000 ms (60 s) connect, write and read timeouts on a new client per request.
        HttpClientBuilder okHttpClientManager = new HttpClientBuilder();
        okHttpClientManager.setConnectTimeout(60000L,
                TimeUnit.MILLISECONDS);
        okHttpClientManager.setWriteTimeout(60000L,
                TimeUnit.MILLISECONDS);
        okHttpClientManager.setReadTimeout(60000L,
                TimeUnit.MILLISECONDS);
        // 发送请求
        okHttpClientManager.newCall(request).enqueue(new CircularQueryCallback(CircularFragment.this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, then views are bound before initData uses them.
        rootView = inflater.inflate(R.layout.activity_circular, null);
        // 初始化控件
        initViews();
        // 初始化数据
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        // Example: a null or empty communityId shows the empty view and returns. A set id with
        // neither flag returns with no query and visibility left as it was. A set id with either
        // flag shows the list and queries.
        super.onResume();
        // 未进入社区时不能查看公告
        if (ApiConfig.communityId == null || ApiConfig.communityId.length() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        } else {
            if (!ApiConfig.isPolice && !ApiConfig.isAuxiliaryPolice) return;
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        // 查询用户相关的所有协查通报
        queryNotices(username);
    }
}
