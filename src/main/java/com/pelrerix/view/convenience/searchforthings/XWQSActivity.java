/*
 * Shows the current user's lost-item records with status "未认领" in a pull-to-refresh XListView that
 * can also load more. It links to the records history, to adding a search and to the search
 * screen. onCreate creates items before initViews and initData, and initData binds the adapter to
 * it and requests page 0 at once. Replies go to XwqsQueryCallback; the static setters and
 * triggerRefreshList let code holding the activity install a page, pick loadMode and queryType,
 * and then merge the page. onResume reloads from page 0 when ApiConfig.refreshFlag is "1".
 */
package com.pelrerix.view.convenience.searchforthings;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LostAndFoundAdapter;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.XListViewRefreshListener;
import unnamed.XwqsItemClickListener;
import unnamed.XwqsHandler;
import unnamed.XwqsQueryCallback;
import unnamed.XwqsScrollListener;

public class XWQSActivity extends ActivityBase implements View.OnClickListener {

    private RelativeLayout addSearch;
    private TextView lostRecords;
    private XListView list;
    private ImageView back;
    private LinearLayout queryLayout;
    private LostAndFoundAdapter adapter;
    private ActivityHelper instance;
    private ProgressBar footerProgress;
    private TextView footerLoadingText,footerEndText;
    private List<SWZL> items,pageItems;

    /**
     * Only passed to QueryLostAndFoundActivity as its "isFamily" extra, where "WRL" selects "未认领";
     * requestItems sends that literal itself and does not read this field.
     */
    private String statusFilter = "WRL";
    private int pageIndex = 0;
    private int pageSize = 10;
    private String userName;
    /**
     * In refreshList, 1 stops the pull-refresh header and stamps the refresh time, 2 stops the
     * load-more footer, and the initial 0 does neither on a non-empty page.
     */
    private int loadMode = 0;
    /**
     * Public so the scroll listener side can read it; true only after a full page.
     */
    public boolean hasMore = true;
    private View emptyView;
    /**
     * "XL" makes the next refreshList clear items before appending; the initial "" appends.
     */
    private String queryType = "";

    @SuppressLint("HandlerLeak")
    public Handler handler = new XwqsHandler(this);

    /**
     * Each static setter stores the value and returns what it stored.
     */
    public static int setLoadMode(XWQSActivity s,int loadMode){
        s.loadMode=loadMode;
        return s.loadMode;
    }

    public static String setQueryType(XWQSActivity s,String searchFlag){
        s.queryType=searchFlag;
        return s.queryType;
    }

    /**
     * Raw List types: callers must use only SWZL elements, because items is declared List<SWZL>.
     */
    public static List getItems(XWQSActivity s){
        return s.items;
    }

    public static List setPageItems(XWQSActivity s,List items){
        s.pageItems=items;
        return s.pageItems;
    }

    public static int setPageIndex(XWQSActivity s,int pageIndex){
        s.pageIndex=pageIndex;
        return s.pageIndex;
    }

    public static String getStatusFilter(XWQSActivity s){
        return s.statusFilter;
    }

    public static TextView getFooterLoadingText(XWQSActivity s){
        return s.footerLoadingText;
    }

    public static ProgressBar getFooterProgress(XWQSActivity s){
        return s.footerProgress;
    }
    public static TextView getFooterEndText(XWQSActivity s){
        return s.footerEndText;
    }

    /**
     * Always queries status "未认领" for the stored user; pageIndex and pageSize become strings by
     * concatenation, for example "0" and "10".
     */
    private void requestItems(){
        requestLostItems(userName,"未认领",""+pageIndex,""+pageSize,ApiConfig.LONGITUDE,ApiConfig.LATITUDE);
    }

    /**
     * Lets code holding the activity send a request for the current pageIndex.
     */
    public static void triggerRequest(XWQSActivity s){
        s.requestItems();
    }

    public static int getPageIndex(XWQSActivity s){
        return s.pageIndex;
    }
    @SuppressLint("SimpleDateFormat")
    private void refreshList() {
        if (pageItems.size() >= 0) {
            //显示listView
            list.setVisibility(View.VISIBLE);
            // Replace mode: drop old rows so the page below becomes the whole list.
            if ("XL".equals(queryType)) {
                items.clear();
            }
            //结果集合为空，代表没有查询出数据
            if (pageItems != null && pageItems.size() == 0) {
                //位于最下方的文本提示， "正在加载"不可见
                footerLoadingText.setVisibility(View.GONE);
                //位于最下方的文本提示，"已经完成加载"可见
                footerProgress.setVisibility(View.GONE);
                // An empty page shows the end text and stops the refresh header whatever loadMode
                // is; the load-more footer is stopped only in mode 2.
                footerEndText.setVisibility(View.VISIBLE);
                //停止下拉刷新
                list.stopRefresh();
                if (loadMode == 2) {
                    list.stopLoadMore();
                }
                hasMore=false;
            }else {
                items.addAll(pageItems);
                if (loadMode == 1) {
                    list.stopRefresh();
                    // The pattern puts the month_string and day_string resources after the month
                    // and day numbers, followed by four spaces and a 24-hour time.
                    SimpleDateFormat format = new SimpleDateFormat("MM"+getString(R.string.month_string)+"dd"+getString(R.string.day_string)+"    HH:mm");
                    Date date = new Date(System.currentTimeMillis());
                    String lastRefreshTime = format.format(date);
                    list.setRefreshTime(lastRefreshTime);
                } else if (loadMode == 2) {
                    list.stopLoadMore();
                }
                // With pageSize 10, a page of 10 keeps the loading footer and hasMore true, while
                // a page of 4 shows the end text and sets hasMore false.
                if(pageItems.size() == pageSize){
                    hasMore=true;
                    //数据未完成加载，且数据不为空
                    footerLoadingText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.VISIBLE);
                    //位于最下方的文本提示，"已经完成加载"不可见
                    footerEndText.setVisibility(View.GONE);
                }else{
                    hasMore=false;
                    footerLoadingText.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);
                    footerEndText.setVisibility(View.VISIBLE);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            //隐藏listView
            list.setVisibility(View.GONE);
        }
    }

    public static int getPageSize(XWQSActivity s){
        return s.pageSize;
    }

    public static List getPageItemsList(XWQSActivity s){
        return s.pageItems;
    }

    /**
     * Lets code holding the activity run the private refreshList after it has set pageItems.
     */
    public static void triggerRefreshList(XWQSActivity s){
        s.refreshList();
    }

    @Override
    public void initViews() {
        addSearch=(RelativeLayout)this.findViewById(R.id.rl_title);
        addSearch.setOnClickListener(this);
        lostRecords=(TextView)this.findViewById(R.id.tvLostRecords);
        lostRecords.setOnClickListener(this);
        back=(ImageView)this.findViewById(R.id.find_back_button);
        back.setOnClickListener(this);
        // The footer inflated from footer_xwxq is added here, before initData calls setAdapter.
        list=(XListView)this.findViewById(R.id.lvLostAndFoundList);
        emptyView=this.findViewById(R.id.empty_success);
        queryLayout=(LinearLayout) this.findViewById(R.id.queryLayout);
        queryLayout.setOnClickListener(this);
        View view = LinearLayout.inflate(this, R.layout.footer_xwxq, null);
        footerProgress = (ProgressBar) view.findViewById(R.id.pbFooterProgress);
        footerLoadingText = (TextView) view.findViewById(R.id.tvLoadingMore);
        footerEndText = (TextView) view.findViewById(R.id.tvLoading);
        list.addFooterView(view);
        list.setFooterDividersEnabled(false);
        list.setHeaderDividersEnabled(false);
        list.setPullLoadEnable(true);
    }

    /**
     * CXNR is always sent empty here, while the search screen fills it with typed text; the reply
     * is handled asynchronously by XwqsQueryCallback.
     */
    public void requestLostItems(String phone,String searchRange,String pageIndex,String pageSize,String lon,String lat){
        RequestParams params = new RequestParams();
        params.put("type", "XWQS");
        params.put("QQLX", "cxSWXX");
        params.put("SJHM", phone);
        params.put("SJFW", searchRange);
        params.put("CXNR","");
        params.put("QSHS", pageIndex);
        params.put("MYTS", pageSize);
        params.put("JD", lon);
        params.put("WD", lat);
        HttpRequest request=new RequestBuilder().url(ApiConfig.API_URL).body(params.build()).build();
        HttpClientBuilder builder=new HttpClientBuilder();
        builder.connectTimeout(60*1000L,TimeUnit.MILLISECONDS);
        builder.writeTimeout(60*1000L,TimeUnit.MILLISECONDS);
        builder.readTimeout(60*1000L,TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new XwqsQueryCallback(this));
    }

    @Override
    public void initData() {
        addSearch.setVisibility(View.VISIBLE);
        lostRecords.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        instance=new ActivityHelper(this);
        instance.initialize();
        // Read once here and sent as SJHM in every request.
        userName= PreferenceStore.getInstance().getString("username");
        // items was created in onCreate, so the adapter and later merges share this one list.
        adapter=new LostAndFoundAdapter(this,items);
        list.setAdapter(adapter);
        items.clear();

        //加载第一页数据
        requestItems();

        // The first page request is already queued before these listeners are attached.
        list.setOnItemClickListener(new XwqsItemClickListener(this));
        list.setXListViewListener(new XListViewRefreshListener(this));
        list.setOnScrollListener(new XwqsScrollListener(this));
    }

    @Override
    public void goBack() {
        finish();
        super.goBack();
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()){
            case R.id.find_back_button:
                goBack();
                break;
            case R.id.tvLostRecords:
                intent=new Intent(this,FQJLActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_title:
                intent=new Intent(this,AddSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.queryLayout:
                intent=new Intent(this,QueryLostAndFoundActivity.class);
                // The statusFilter "WRL" becomes the search screen's "isFamily" flag.
                intent.putExtra("isFamily",statusFilter);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_found);
        // Created before initViews and initData, because initData hands it to the adapter and
        // clears it.
        items=new ArrayList<>();
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This screen reacts to refreshFlag "1", while QueryLostAndFoundActivity reacts to "2". On
        // "1" it reloads page 0 in replace mode with loadMode 1, then resets the flag to "0" so
        // the reload runs once.
        if (ApiConfig.refreshFlag.equals("1")) {
            loadMode = 1;
            hasMore = false;
            queryType = "XL";
            pageIndex=0;
            requestItems();
            ApiConfig.refreshFlag = "0";
        }
    }
}
