/*
 * Shows a list of announcements and records when one is opened. onCreateView inflates the layout.
 * initViews then binds the list, empty view and refresh container, and initData reads the stored
 * username and attaches the adapter, refresh listener and item click listener. Each onResume picks
 * the announcement type string from the ApiConfig role flags. If either police flag is set and no
 * community id is present, it shows the empty view and skips the query. announcements and
 * itemCount are static, so every instance of this fragment shares them.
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

import unnamed.AnnouncementAdapter;
import unnamed.ApiConfig;
import unnamed.AnnouncementRefreshListener;
import unnamed.AnnouncementItemClickListener;
import unnamed.AnnouncementQueryCallback;
import unnamed.AnnouncementViewCallback;
import unnamed.AnnouncementHandler;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class AnnouncementFragment extends Fragment {

    private View rootView;  // 群众公告界面视图
    private ListView listView; // 群众公告列表
    private LinearLayout emptyLayout; // 公告为空视图
    private TwinklingRefreshLayout refreshLayout; // 刷新容器

    /**
     * ListView适配器
     */
    private AnnouncementAdapter adapter;
    // 当前title
    private String title = "群众公告";
    // 当前用户名
    private String username = "";
    // 公告列表
    public static List<GonGao> announcements;
    // 总条数
    public static int itemCount;

    /**
     * 消息处理器
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new AnnouncementHandler(AnnouncementFragment.this);

    // Static accessors like this one let the helper listener, callback and handler classes reach
    // private fields.
    public static String getUsername(AnnouncementFragment fragment) {
        return fragment.username;
    }

    /**
     * 给控件赋值
     */
    private void initViews() {
        // Needs rootView from onCreateView; load-more is disabled so only pull-down refresh is
        // offered.
        listView = rootView.findViewById(R.id.select_group_message_lv);
        emptyLayout = rootView.findViewById(R.id.empty_activity_view);
        refreshLayout = rootView.findViewById(R.id.group_refresh_layout);
        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        refreshLayout.setEnableLoadmore(false);
    }

    public static String getTitle(AnnouncementFragment fragment) {
        return fragment.title;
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
        adapter = new AnnouncementAdapter(announcements, getActivity());
        // The adapter is built over the static announcements list, which initData replaces each
        // time the view is created.
        listView.setAdapter(adapter);
        // 设置下拉刷新事件
        refreshLayout.setOnRefreshListener(new AnnouncementRefreshListener(AnnouncementFragment.this));
        // 为每一项配置点击事件
        listView.setOnItemClickListener(new AnnouncementItemClickListener(AnnouncementFragment.this));
    }

    public static TwinklingRefreshLayout getRefreshLayout(AnnouncementFragment fragment) {
        return fragment.refreshLayout;
    }

    public static AnnouncementAdapter getAdapter(AnnouncementFragment fragment) {
        return fragment.adapter;
    }

    /**
     * 查看公告，并提交公告查看记录
     */
    public void viewNotice(String id) {
        // 封装请求参数
        RequestParams params = new RequestParams();
        // id is sent as GGID, while SJH comes from the username field rather than an argument, so
        // initData must have run first.
        params.add("type", "ckGGJL");
        params.add("GGID", id);
        params.add("SJH", username);
        // JD and WD take ApiConfig's longitude and latitude as they are at send time.
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);
        // 构造request对象
        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.serviceUrl)
                .post(params.build()).build();
        // Same 60000 ms (60 s) connect, write and read timeouts on a new client for each request.
        HttpClientBuilder okHttpClientManager = new HttpClientBuilder();
        okHttpClientManager.setConnectTimeout(60000L,
                TimeUnit.MILLISECONDS);
        okHttpClientManager.setWriteTimeout(60000L,
                TimeUnit.MILLISECONDS);
        okHttpClientManager.setReadTimeout(60000L,
                TimeUnit.MILLISECONDS);
        // 发送请求
        okHttpClientManager.newCall(request).enqueue(new AnnouncementViewCallback(AnnouncementFragment.this));
    }

    /**
     * 查询公告消息
     */
    public void queryNotices(String sjh, String ggpt) {
        // 封装请求参数
        RequestParams params = new RequestParams();
        // ggpt is sent as GGLX; onResume passes the title, which is either one type or two joined
        // by an underscore.
        params.add("type", "cxGGCK");
        params.add("SJH", sjh);
        params.add("GGLX", ggpt);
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
        okHttpClientManager.newCall(request).enqueue(new AnnouncementQueryCallback(AnnouncementFragment.this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, then initViews and initData run in that order because
        // initData uses the bound views.
        rootView = inflater.inflate(R.layout.activity_group_message, null);
        // 初始化控件
        initViews();
        // 初始化数据
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the list is queried again each time the fragment comes back.
        super.onResume();
        // 仅查询群众公告
        if ((!ApiConfig.isPolice && !ApiConfig.isAuxiliaryPolice)) {
            title = "群众公告";
        } else {
            // 同时查询民警公告
            title = "群众公告_民警公告";
            // 未进入社区时不能查看公告
            if (ApiConfig.communityId == null || ApiConfig.communityId.length() == 0) {
                // No community: the empty view is shown, the list hidden, and the method returns
                // before any request.
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                return;
            } else {
                // Visibility is restored here because an earlier resume may have hidden the list.
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
        // 查询当前页的公告消息
        queryNotices(username, title);
    }
}
