/*
 * Shows a paged list of lost-and-found records under the "本人发起" range for the stored username, and
 * opens QueryLostAndFoundActivity to add one. The first page is requested when the screen is
 * created. Pull-to-refresh, load-more and scrolling are handed to listener classes, and the static
 * accessors let those outside classes set the paging state (start index, load mode, pull type),
 * fire requestData and hand in a page for updateList. updateList merges each page into recordList,
 * which the adapter shares, and switches the footer between load-more and no-more.
 */
package com.pelrerix.view.convenience.lostandfound;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrerix.model.SWZL;
import com.pelrerix.tool.XListView;
import com.zw.express.common.ActivityBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.FqjlHandler;
import unnamed.FqjlCallback;
import unnamed.FqjlItemClickListener;
import unnamed.FqjlListRefreshListener;
import unnamed.FqjlScrollListener;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RecordAdapter;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.PreferenceStore;

public class FQJLActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backImageView;
    private ActivityHelper activityHelper;
    private LinearLayout addRecordLayout;
    private XListView recordListView;
    private List<SWZL> recordList;
    private List<SWZL> newRecords;
    private RecordAdapter recordAdapter;
    /**
     * Sent to QueryLostAndFoundActivity as the "isFamily" extra and exposed through getPageType.
     */
    private String pageType = "BRFQ";
    private String username;
    /**
     * Sent as QSHS, the index of the first record requested; onResume sets it back to 0, and
     * outside classes change it through setStartIndex.
     */
    private int startIndex = 0;
    /**
     * Page size sent as MYTS. updateList treats a page of fewer than this many records as the last
     * one.
     */
    private int pageSize = 10;
    // 1：下拉刷新，2：加载更多
    private int loadMode = 0;
    /**
     * Set to true after a pull-down refresh completes, and to false after a load-more or when
     * onResume forces a reload.
     */
    public boolean isRefreshed=true;
    /**
     * "XL" makes updateList clear recordList before appending, so a refresh replaces the list
     * instead of extending it.
     */
    private String pullType = "";
    private ProgressBar loadingProgressBar;
    private TextView loadMoreTextView;
    private TextView noMoreTextView;
    @SuppressLint("HandlerLeak")
	public Handler myHandler = new FqjlHandler(this);

    // 供外部回调类访问
    public static List setNewRecords(FQJLActivity activity, List newRecords) {
        activity.newRecords = newRecords;
        return newRecords;
    }

    public static void refreshList(FQJLActivity activity) {
        activity.updateList();
    }

    public static String getPageType(FQJLActivity activity) {
        return activity.pageType;
    }

    public static int setStartIndex(FQJLActivity activity, int startIndex) {
        activity.startIndex = startIndex;
        return startIndex;
    }

    public static int getStartIndex(FQJLActivity activity) {
        return activity.startIndex;
    }

    public static int getPageSize(FQJLActivity activity) {
        return activity.pageSize;
    }

    public static int setLoadMode(FQJLActivity activity, int loadMode) {
        activity.loadMode = loadMode;
        return loadMode;
    }

    public static String setPullType(FQJLActivity activity, String pullType) {
        activity.pullType = pullType;
        return pullType;
    }

    public static void request(FQJLActivity activity) {
        activity.requestData();
    }

    public static TextView getLoadMoreText(FQJLActivity activity) {
        return activity.loadMoreTextView;
    }

    public static ProgressBar getLoadingBar(FQJLActivity activity) {
        return activity.loadingProgressBar;
    }

    public static TextView getNoMoreText(FQJLActivity activity) {
        return activity.noMoreTextView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fqjl);
        recordList = new ArrayList<SWZL>();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "2" flag forces a reload of the first page as a pull-down refresh, which replaces
        // the list. The flag is then set back to "0", so the reload happens once each time the
        // flag is set.
        if (ApiConfig.refreshFlag.equals("2")) {
            loadMode = 1;
            isRefreshed = false;
            pullType = "XL";
            startIndex = 0;
            requestData();
            ApiConfig.refreshFlag = "0";
        }
    }

    @Override
    public void initView() {
        backImageView = (ImageView) findViewById(R.id.title_img_back);
        backImageView.setOnClickListener(this);
        recordListView = (XListView) findViewById(R.id.recordList);
        addRecordLayout = (LinearLayout) findViewById(R.id.addRecordLayout);
        addRecordLayout.setOnClickListener(this);
        // Footer with a spinner, a load-more text and a no-more text; updateList shows either the
        // spinner and load-more text or the no-more text.
        View footer = LinearLayout.inflate(this, R.layout.list_view_load_more, null);
        loadingProgressBar = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_progress);
        loadMoreTextView = (TextView) footer.findViewById(R.id.load_more);
        noMoreTextView = (TextView) footer.findViewById(R.id.no_more);
        recordListView.addFooterView(footer);
        recordListView.setFooterDividersEnabled(false);
        recordListView.setHeaderDividersEnabled(false);
        recordListView.setPullLoadEnable(true);
    }

    @Override
    public void initData() {
        activityHelper = new ActivityHelper(this);
        activityHelper.init();
        username = PreferenceStore.getInstance().getString("username");
        recordAdapter = new RecordAdapter(this, recordList);
        recordListView.setAdapter(recordAdapter);

        // The list is emptied before the first request, so the first page starts from nothing.
        // startIndex is still 0 at this point.
        recordList.clear();
        requestData();

        recordListView.setOnItemClickListener(new FqjlItemClickListener(this));
        recordListView.setXListViewListener(new FqjlListRefreshListener(this));

        recordListView.setOnScrollListener(new FqjlScrollListener(this));
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.title_img_back:// 返回
                backWindow();
                break;
            case R.id.addRecordLayout:
                Intent intent = new Intent(this, QueryLostAndFoundActivity.class);
                intent.putExtra("isFamily",pageType);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the query as a form under QQLX cxSWXX, with the range in SJFW and paging in QSHS/MYTS
     * as strings. Each timeout is 60 seconds, and FqjlCallback receives the reply asynchronously.
     */
    public void queryLostItems(String phone, String ranges, String start,String size,String lng, String lat) {
		RequestParams p = new RequestParams();
		p.add("type", "SWXX");
		p.add("QQLX", "cxSWXX");
		p.add("SJHM", phone);
		p.add("SJFW", ranges);
		p.add("QSHS", start);
		p.add("MYTS", size);
		p.add("JD", lng);
		p.add("WD", lat);
		HttpRequest req = new RequestBuilder().url(
				ApiConfig.serverUrl).post(p.build()).build();
		HttpClientBuilder h = new HttpClientBuilder();
		h.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
		h.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
		h.setReadTimeout(60000, TimeUnit.MILLISECONDS);
		h.newCall(req).enqueue(new FqjlCallback(this));
	}

   
    private void requestData(){
        // The ints are turned into strings by concatenation; for example, startIndex 0 and
        // pageSize 10 send "0" and "10".
        queryLostItems(username,"本人发起",""+startIndex,""+pageSize,ApiConfig.longitude,ApiConfig.latitude);
    }

    @SuppressLint("SimpleDateFormat")
	private void updateList() {
        if (newRecords.size() >= 0) {
            // Without "XL", the new page is appended to the records already shown.
            if ("XL".equals(pullType)) {
                recordList.clear();
            }
            recordList.addAll(newRecords);

            // An empty page shows the no-more footer and ends the refresh animation at once,
            // whatever the load mode.
            if (newRecords != null && newRecords.size() == 0) {
                loadMoreTextView.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.GONE);
                noMoreTextView.setVisibility(View.VISIBLE);
                recordListView.stopRefresh();
            }

            // Ten or more total records with a full page keep the load-more footer. Fewer, including
            // zero, or a short page show "no more". For example, seven records means no further paging.
            if (recordList != null && recordList.size() >= 10 && newRecords.size() >= pageSize) {
                recordListView.setVisibility(View.VISIBLE);
                // loadMode 1 ends the refresh and stamps the time, and loadMode 2 ends load-more.
                // The initial load leaves loadMode at 0, so it does neither.
                if (loadMode == 1) {
                    recordListView.stopRefresh();
                    // The stamp shows month, then the string_moon resource, day, the string_day
                    // resource, and then hour:minute.
                    SimpleDateFormat mDateFormat = new SimpleDateFormat(
                            "MM" + getString(R.string.string_moon) + "dd" + getString(R.string.string_day) + "    HH:mm");
                    String date = mDateFormat.format(new Date(System.currentTimeMillis()));
                    recordListView.setRefreshTime(date);
                    isRefreshed = true;
                } else if (loadMode == 2) {
                    isRefreshed = false;
                    recordListView.stopLoadMore();
                }
                loadMoreTextView.setVisibility(View.VISIBLE);
                loadingProgressBar.setVisibility(View.VISIBLE);
                noMoreTextView.setVisibility(View.GONE);
            } else if (recordList != null && recordList.size() == 0) {
                // An empty list shows no-more, which means the range holds no records at all.
                if (loadMode == 1) {
                    recordListView.stopRefresh();
                    SimpleDateFormat mDateFormat = new SimpleDateFormat(
                            "MM" + getString(R.string.string_moon) + "dd" + getString(R.string.string_day)
                                    + "    HH:mm");
                    String date = mDateFormat.format(new Date(System.currentTimeMillis()));
                    recordListView.setRefreshTime(date);
                    isRefreshed = true;
                } else if (loadMode == 2) {
                    isRefreshed = false;
                    recordListView.stopLoadMore();
                }
                loadMoreTextView.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.GONE);
                noMoreTextView.setVisibility(View.VISIBLE);
            } else {
                // A short page, or fewer than ten records in total, lands here; for example, 20
                // shown plus a page of 4 ends paging with the no-more footer.
                if (loadMode == 1) {
                    recordListView.stopRefresh();
                    SimpleDateFormat mDateFormat = new SimpleDateFormat(
                            "MM" + getString(R.string.string_moon) + "dd" + getString(R.string.string_day) + "    HH:mm");
                    String date = mDateFormat.format(new Date(System.currentTimeMillis()));
                    recordListView.setRefreshTime(date);
                    isRefreshed = true;
                } else if (loadMode == 2) {
                    isRefreshed = false;
                    recordListView.stopLoadMore();
                }
                loadMoreTextView.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.GONE);
                noMoreTextView.setVisibility(View.VISIBLE);
            }
            // The adapter holds recordList itself, so this refresh shows the merged records.
            recordAdapter.notifyDataSetChanged();
        } else {
            recordListView.setVisibility(View.GONE);
        }
    }


    @Override
    public void backWindow() {
        finish();
        super.backWindow();
    }
}
