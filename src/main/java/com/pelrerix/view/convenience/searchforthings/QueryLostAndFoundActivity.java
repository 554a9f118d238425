/*
 * Searches lost-item records by typed text and shows them in a paged list, with a footer that
 * tells whether more pages remain. initData maps the "isFamily" extra to a status filter, binds
 * the adapter over items, and attaches item-click, scroll and text-change listeners.
 * queryLostItems posts a search whose reply goes to QueryCallback. The static setters and
 * triggerRefresh let code holding the activity install a page, set searchFlag and pageIndex, and
 * then merge the page through refreshList. onResume re-runs the current search from page 0 once
 * when ApiConfig.refreshFlag is "2".
 */
package com.pelrerix.view.convenience.searchforthings;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrerix.model.SWZL;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.ListScrollListener;
import unnamed.LostAndFoundAdapter;
import unnamed.PreferenceStore;
import unnamed.QueryCallback;
import unnamed.QueryHandler;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.ResultItemClickListener;
import unnamed.SearchTextWatcher;

public class QueryLostAndFoundActivity extends ActivityBase implements View.OnClickListener {

    private ImageView back,delete;
    private EditText search;
    private ListView list;
    private TextView footerLoadingText;
    private TextView footerEndText;
    private ProgressBar loadingBar;
    /**
     * Public so listeners can read it; refreshList sets it true only after a full page, and
     * onResume clears it before re-querying.
     */
    public boolean hasMore = true;

    private ActivityHelper instance;
    private LostAndFoundAdapter adapter;
    /**
     * items backs the adapter and grows page by page; pageItems holds only the latest page and is
     * unset until setPageItems stores one, so refreshList must not run before that.
     */
    private List<SWZL> items, pageItems;
    private LinearLayout footerLayout;

    private String userName;
    private String isFamily = "";
    private String status = "";
    /**
     * Sent as text in the QSHS field; the clear button and onResume both reset it to 0.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * The value "SL" makes the next refreshList replace the list instead of appending to it.
     */
    private String searchFlag = "";

    @SuppressLint("HandlerLeak")
    public Handler handler = new QueryHandler(this);

    /**
     * Each static setter stores the value and returns what it stored.
     */
    public static int setPageIndex(QueryLostAndFoundActivity s,int pageIndex){
        s.pageIndex=pageIndex;
        return s.pageIndex;
    }

    public static String setQueryType(QueryLostAndFoundActivity s,String searchFlag){
        s.searchFlag=searchFlag;
        return s.searchFlag;
    }

    /**
     * Raw List types: whatever is put in must be SWZL, because items is declared List<SWZL>.
     */
    public static List getItems(QueryLostAndFoundActivity s){
        return s.items;
    }

    public static List setPageItems(QueryLostAndFoundActivity s,List pageItems){
        s.pageItems=pageItems;
        return s.pageItems;
    }

    public static String getFamilyFlag(QueryLostAndFoundActivity s){
        return s.isFamily;
    }
    public static int getPageIndex(QueryLostAndFoundActivity s){
        return s.pageIndex;
    }

    public static int getPageSize(QueryLostAndFoundActivity s){
        return s.pageSize;
    }

    public static EditText getSearchInput(QueryLostAndFoundActivity s){
        return s.search;
    }

    public static TextView getFooterLoadingText(QueryLostAndFoundActivity s){
        return s.footerLoadingText;
    }

    public static ProgressBar getLoadingBar(QueryLostAndFoundActivity s){
        return s.loadingBar;
    }

    public static TextView getFooterEndText(QueryLostAndFoundActivity s){
        return s.footerEndText;
    }

    public static String getUserName(QueryLostAndFoundActivity s){
        return s.userName;
    }

    public static String getStatusFilter(QueryLostAndFoundActivity s){
        return s.status;
    }

    public static ImageView getClearButton(QueryLostAndFoundActivity s){
        return s.delete;
    }

    public static List getPageItemsList(QueryLostAndFoundActivity s){
        return s.pageItems;
    }

    /**
     * Lets code holding the activity run the private refreshList after it has set pageItems.
     */
    public static void triggerRefresh(QueryLostAndFoundActivity s) {
        s.refreshList();
    }

    /**
     * The footer inflated from footer_xwxq is added here, before initData calls setAdapter, and
     * its completed-scroll part stays hidden until the first refresh.
     */
    @Override
    public void initViews() {
        back=(ImageView)this.findViewById(R.id.find_back_button);
        back.setOnClickListener(this);
        search=(EditText)this.findViewById(R.id.query_et);
        delete=(ImageView)this.findViewById(R.id.query_delete);
        delete.setOnClickListener(this);
        list=(ListView)this.findViewById(R.id.lvLostAndFoundList);
        View view = LinearLayout.inflate(this, R.layout.footer_xwxq, null);
        loadingBar = (ProgressBar) view.findViewById(R.id.pbFooterProgress);
        footerLoadingText = (TextView) view.findViewById(R.id.tvLoadingMore);
        footerEndText = (TextView) view.findViewById(R.id.tvLoading);
        footerLayout = (LinearLayout) view.findViewById(R.id.scrollCompleted);
        list.addFooterView(view);
        list.setFooterDividersEnabled(false);
        list.setHeaderDividersEnabled(false);
        footerLayout.setVisibility(View.GONE);
    }

    /**
     * All values are strings; page 0 of size 10 goes out as "0" and "10". CXNR carries the search
     * text and SJFW the status filter, and the reply is handled asynchronously by QueryCallback.
     */
    public void queryLostItems(String phone,String range,String content,String startPage,String pageSize,String lon,String lat){
        RequestParams params = new RequestParams();
        params.put("type", "XWQS");
        params.put("QQLX", "cxSWXX");
        params.put("SJHM", phone);
        params.put("SJFW", range);
        params.put("CXNR", content);
        params.put("QSHS", startPage);
        params.put("MYTS", pageSize);
        params.put("JD", lon);
        params.put("WD", lat);
        HttpRequest request=new RequestBuilder().url(ApiConfig.API_URL).body(params.build()).build();
        HttpClientBuilder builder=new HttpClientBuilder();
        builder.connectTimeout(60*1000L,TimeUnit.MILLISECONDS);
        builder.writeTimeout(60*1000L,TimeUnit.MILLISECONDS);
        builder.readTimeout(60*1000L,TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new QueryCallback(this));
    }

    @Override
    public void initData() {
        // "WRL" maps to "未认领" and "BRFQ" to "本人发起"; any other flag leaves status as "".
        if(isFamily.equals("WRL")){
            status="未认领";
        }else if(isFamily.equals("BRFQ")){
            status="本人发起";
        }
        instance=new ActivityHelper(this);
        instance.initialize();
        // Read once here and sent as SJHM in every search.
        userName= PreferenceStore.getInstance().getString("username");
        // items is created before the adapter that receives it; later clear and addAll on this
        // list, followed by notifyDataSetChanged, are what update the screen.
        items=new ArrayList<>();
        adapter=new LostAndFoundAdapter(this,items);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new ResultItemClickListener(this));
        list.setOnScrollListener(new ListScrollListener(this));
        //添加文本框的监听事件
        search.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void goBack() {
        finish();
        super.goBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.find_back_button:
                goBack();
                break;
            case R.id.query_delete:
                // Clearing empties the text, the list and the footer and rewinds to page 0;
                // hasMore is left as it was.
                search.setText("");
                items.clear();
                adapter.notifyDataSetChanged();
                footerLayout.setVisibility(View.GONE);
                pageIndex= 0;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_query);
        isFamily=this.getIntent().getStringExtra("isFamily");
        initViews();
        initData();
    }

    @SuppressLint("SimpleDateFormat")
    private void refreshList() {
        if (pageItems.size() >= 0) {
            //重新搜索时先清空原有数据
            if ("SL".equals(searchFlag)) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            //显示滚动加载提示布局
            footerLayout.setVisibility(View.VISIBLE);
            //结果集合为空，代表按搜索条件没有查询出数据
            if (pageItems != null && pageItems.size() == 0) {
                //位于最下方的文本提示， "正在加载"不可见
                footerLoadingText.setVisibility(View.GONE);
                //位于最下方的文本提示，"已经完成加载"可见
                loadingBar.setVisibility(View.GONE);
                footerEndText.setVisibility(View.VISIBLE);
                hasMore=false;
            } else {
                // A page of exactly pageSize rows means more may follow. With pageSize 10, a page
                // of 10 keeps the loading footer and hasMore true, while a page of 7 shows the end
                // text. A full last page leaves hasMore true until the next page comes back empty.
                items.addAll(pageItems);
                if(pageItems.size() == pageSize){
                    hasMore=true;
                    //数据未完成加载，且数据不为空
                    footerLoadingText.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.VISIBLE);
                    //位于最下方的文本提示，"已经完成加载"不可见
                    footerEndText.setVisibility(View.GONE);
                }else{
                    hasMore=false;
                    footerLoadingText.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    footerEndText.setVisibility(View.VISIBLE);
                }
            }
            //通知视图刷新数据
            adapter.notifyDataSetChanged();
        } else {
            //隐藏listView
            list.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshFlag "2" switches to replace mode at page 0. The query is sent only if the
        // trimmed text is non-empty, but the flag is reset to "0" either way, so the reload
        // happens once per change.
        if (ApiConfig.refreshFlag.equals("2")) {
            // hasMore stays false until the reply arrives and refreshList sets it again.
            hasMore = false;
            pageIndex = 0;
            searchFlag="SL";
            String words = search.getText().toString().trim();
            if (!"".equals(words)) {
                queryLostItems(userName,status,words,pageIndex+"",pageSize+"",ApiConfig.LONGITUDE,ApiConfig.LATITUDE);
            }
            ApiConfig.refreshFlag = "0";
        }
    }
}
