/*
 * Shows the signed-in user's messages in a pull-to-refresh ListView and reloads them from the
 * first page each time the fragment resumes. onCreateView finds the views and then reads the
 * stored username. Both steps must finish before onResume, because resetAndLoad reads the username
 * and showList uses the views. A reload clears the shared messages list and posts an asynchronous
 * request, whose MessagesCallback receives this fragment and the username. Paged rows come from
 * the repository's queryHome using pageSize and pageIndex. The static helpers let the callback,
 * handler and listener classes reach private state and call resetAndLoad, fetchMessages and
 * loadMore.
 */
package com.pelrerix.view.xiaoxi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.pelrerix.bxaq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ApiConfig;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.ListStyleCallback;
import unnamed.ListViewStyler;
import unnamed.MessageAdapter;
import unnamed.MessageItemClickListener;
import unnamed.MessageRepository;
import unnamed.MessagesCallback;
import unnamed.MessagesHandler;
import unnamed.MessagesRefreshListener;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;

/**
 * 消息
 */
@SuppressLint("InflateParams")
public class MmessagesFragment extends Fragment {
    private ListView listView;
    private MessageAdapter adapter;// 消息适配器
    /**
     * This is the same list instance the adapter was built with. It is only cleared and appended
     * in place, never replaced, so the adapter keeps showing whatever it holds.
     */
    private List<Object> messages = new ArrayList<>();// 消息数组
    private List<Object> pendingMessages = new ArrayList<>();
    /**
     * This is the page number passed to queryHome. Every reload resets it to 0, and only
     * nextPageIndex moves it forward.
     */
    private int pageIndex = 0;// 页面数
    private int pageSize = 10;
    private View rootView;// 缓存Fragment view
    private TwinklingRefreshLayout refreshLayout;
    private MessageRepository messageRepository;
    private String username;
    /**
     * When true, an empty page in loadMore shows a "no more data" toast. resetAndLoad sets it back
     * to false so a fresh load stays quiet.
     */
    private boolean toastOnEmpty = false;

    /**
     * 初始化界面
     *
     */
    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.mlistView);
        adapter = new MessageAdapter(getActivity(), messages, 0);
        listView.setAdapter(adapter);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        // The refresh listener and the item-click listener both receive the fragment itself, so
        // they can call back through the static helpers below.
        refreshLayout.setOnRefreshListener(new MessagesRefreshListener(this));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        final List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.app_name));
        ListViewStyler styler = new ListViewStyler();
        // The styler is bound to the list with a single title, the app name.
        styler.bind(getActivity(), listView, titles, new ListStyleCallback(this));
        styler.applyStyle(styler.createStyle(30, 15, Color.DKGRAY));
    }

    /**
     * 重置并重新处理
     *
     */
    private void resetAndLoad() {
        // The list is cleared before the request goes out, so old and new pages never mix. When no
        // username is stored, the list simply stays empty.
        this.messages.clear();
        this.pageIndex = 0;
        this.pageSize = 10;
        if (this.username != null) {
            this.toastOnEmpty = false;
            // The request is asynchronous, so the list is filled later, from the callback.
            this.requestMessages(username);
        }
    }

    /**
     * 显示列表
     *
     */
    @SuppressLint("SimpleDateFormat")
    private void showList() {
        if (messages.size() < 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            // Both the refresh animation and the load-more animation are ended, whichever gesture
            // started the load.
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
            //刷新消息列表
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 从第一页重新读取消息
     *
     * @param username 查询条件
     */
    private void fetchMessages(String username) {
        messages.clear();
        pageIndex = 0;
        pageSize = 10;
        // Loads page 0 with pageSize 10. The parameter is the query condition and goes first,
        // while the stored username goes last.
        messages.addAll(messageRepository.queryHome(username, pageSize, pageIndex, this.username));
        // The count is passed as a decimal string, so 7 messages become "7".
        MessageFragment.updateCount("" + messages.size());

        if (messages.size() >= 0) {
            showList();
        }
    }

    private void initData() {
        // The repository and username are set here, after initViews, and both are read by every
        // later load.
        messageRepository = new MessageRepository(getActivity());
        PreferenceStore store = PreferenceStore.getInstance();
        this.username = store.getString("username");
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (username != null) {
            // Loads the current pageIndex with an empty query string and appends it after the
            // existing rows. Nothing here advances the page; that happens only through
            // nextPageIndex.
            if (messageRepository.queryHome("", pageSize, pageIndex, this.username).size() > 0) {
                messages.addAll(messageRepository.queryHome("", pageSize, pageIndex, this.username));
                MessageFragment.updateCount("" + messages.size());
                showList();
            } else {
                // Even when no rows come back, both animations are stopped and the adapter is told
                // to redraw.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                //刷新消息列表
                adapter.notifyDataSetChanged();
                if (this.toastOnEmpty) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Opens QingBaReplyActivity for one item, passing its id as QBID, its title as QBMC and an
     * empty isjx.
     */
    public void openReply(String itemId, String itemTitle) {
        Intent intent = new Intent(getActivity(), QingBaReplyActivity.class);
        intent.putExtra("QBID", itemId);
        intent.putExtra("QBMC", itemTitle);
        intent.putExtra("isjx", "");
        startActivity(intent);
    }

    /**
     * Posts a form with type cxTXXX, the app type, the unit code, the user name and the current
     * coordinates. Connect, write and read timeouts are each set to 60 s.
     */
    public void requestMessages(String username) {
        RequestParams requestParams = new RequestParams();
        requestParams.add("type", "cxTXXX");
        requestParams.add("APPLX", ApiConfig.appType);
        requestParams.add("DWBH", ApiConfig.unitCode);
        requestParams.add("YHBS", username);
        requestParams.add("JD", ApiConfig.longitude);
        requestParams.add("WD", ApiConfig.latitude);
        HttpRequest request = new RequestBuilder().url(ApiConfig.messageUrl).post(requestParams.build()).build();
        HttpClientBuilder builder = new HttpClientBuilder();
        //设置超时时间
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new MessagesCallback(this, username));
    }
    //===============================方法===============================

    /**
     * 继承父类方法
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mymessage_layout2, null);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resetAndLoad();
        if (messages.size() >= 0) {
            // Redraws the now-cleared list at once, so stale rows disappear before the
            // asynchronous response arrives.
            showList();
        }
    }

    /**
     * 消息处理
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new MessagesHandler(this);

    public static void reload(MmessagesFragment f) {
        f.resetAndLoad();
    }


    public static void loadMessages(MmessagesFragment f, String username) {
        f.fetchMessages(username);
    }


    /**
     * Returns the value it was given, so a caller can set the flag and use the value in one
     * expression.
     */
    public static boolean setToastOnEmpty(MmessagesFragment f, boolean v) {
        f.toastOnEmpty = v;
        return v;
    }

    public static int nextPageIndex(MmessagesFragment f) {
        // Post-increment returns the current index and then advances it, so successive calls yield
        // 0, 1, 2 until the next reset.
        return f.pageIndex++;
    }

    public static void triggerLoadMore(MmessagesFragment f) {
        f.loadMore();
    }

    public static List getMessages(MmessagesFragment f) {
        return f.messages;
    }

    public static MessageRepository getMessageRepository(MmessagesFragment f) {
        return f.messageRepository;
    }

    public static List getPendingMessages(MmessagesFragment f) {
        return f.pendingMessages;
    }

    public static String getUsername(MmessagesFragment f) {
        return f.username;
    }
}
