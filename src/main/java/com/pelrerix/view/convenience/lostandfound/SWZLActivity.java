/*
 * Lists unclaimed lost-and-found records in a pull-to-refresh list and links to the add,
 * record-history and search screens. onCreate creates the items list, initView binds the views and
 * adds a loading footer, and initData attaches the adapter and listeners and sends the first query
 * for status 未认领. Replies go to SwzlCallback, and outside classes use the static accessors to
 * store a page, set loadMode and queryType, and call refreshList to merge the page into items.
 * onResume reloads from page 0 when ApiConfig.refreshFlag is 1.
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
import unnamed.LostListAdapter;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SwzlCallback;
import unnamed.SwzlHandler;
import unnamed.SwzlItemClickListener;
import unnamed.SwzlRefreshListener;
import unnamed.SwzlScrollListener;

/****
 * @description 失物招领首页
 */
public class SWZLActivity extends ActivityBase implements View.OnClickListener {
	private RelativeLayout addLayout;
	private ImageView backButton;
	private TextView recordText;
	private XListView listView;
	private List<SWZL> items;
	private LostListAdapter adapter;
	private View emptyView;
	private LinearLayout searchLayout;
	/**
	 * Never reassigned in this class; its only use is as the isFamily extra passed to the search
	 * screen.
	 */
	private String isFamily = "WRL";// WRL：未认领（招领） BRFQ:本人发起（失物）
	private ActivityHelper loadingHelper;
	/**
	 * Read from preferences in initData and sent as SJHM.
	 */
	private String username;// 登录帐号
	private ProgressBar loadingBar;
	private TextView loadingText;
	private TextView noMoreText;
	private int pageIndex = 0;
	private int pageSize = 10;
	private List<SWZL> pageItems;// 分步加载
	public boolean hasMore = true;
	/**
	 * updateList uses it to decide between stopping the pull refresh and stamping its time (1) and
	 * stopping the load-more (2).
	 */
	private int loadMode = 0;// 0不刷新 1顶部刷新 2底部刷新
	/**
	 * Only XL changes what updateList does: it clears items before the page is added.
	 */
	private String queryType = "";// SL区分上拉加载 XL下拉刷新

	// 供外部回调类访问
	public static int setLoadMode(SWZLActivity activity, int loadMode) {
		activity.loadMode = loadMode;
		return loadMode;
	}

	public static String setQueryType(SWZLActivity activity, String queryType) {
		activity.queryType = queryType;
		return queryType;
	}

	public static List getItems(SWZLActivity activity) {
		return activity.items;
	}

	public static List setPageItems(SWZLActivity activity, List pageItems) {
		activity.pageItems = pageItems;
		return pageItems;
	}

	public static int setPageIndex(SWZLActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}

	public static String getIsFamily(SWZLActivity activity) {
		return activity.isFamily;
	}

	public static TextView getLoadingText(SWZLActivity activity) {
		return activity.loadingText;
	}

	public static ProgressBar getLoadingBar(SWZLActivity activity) {
		return activity.loadingBar;
	}

	public static TextView getNoMoreText(SWZLActivity activity) {
		return activity.noMoreText;
	}

	/**
	 * Public route to the private queryUnclaimed, which sends whatever pageIndex currently holds.
	 */
	public static void requestUnclaimed(SWZLActivity activity) {
		activity.queryUnclaimed();
	}

	public static int getPageIndex(SWZLActivity activity) {
		return activity.pageIndex;
	}

	public static int getPageSize(SWZLActivity activity) {
		return activity.pageSize;
	}

	public static List getPageItems(SWZLActivity activity) {
		return activity.pageItems;
	}

	/**
	 * Public route to the private updateList; setPageItems must have been called first.
	 */
	public static void refreshList(SWZLActivity activity) {
		activity.updateList();
	}

	@Override
	public void initView() {
		addLayout = (RelativeLayout) findViewById(R.id.layout_addxinwuzhaoling);
		addLayout.setOnClickListener(this);
		recordText = (TextView) findViewById(R.id.tv_rightJl);
		recordText.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.lv_xinwuzhaolinglist);

		// Empty-state view, made visible in initData only for users allowed to publish or manage.
		emptyView = (View) findViewById(R.id.tv_null);
		searchLayout = (LinearLayout) findViewById(R.id.layout_xinwuzhaolingquery);
		searchLayout.setOnClickListener(this);
		// 下拉刷新，上拉加载底部
		View view = LinearLayout.inflate(this,
				R.layout.layout_listview_footer, null);
		loadingBar = (ProgressBar) view.findViewById(R.id.loadingProgess);
		loadingText = (TextView) view.findViewById(R.id.loadingText);
		noMoreText = (TextView) view.findViewById(R.id.loadingNoMore);
		listView.addFooterView(view);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		// Turns on pull-up loading in XListView.
		listView.setPullLoadEnable(true);
	}

	// 查询失物招领
	public void queryLostItems(String dh, String sjfw, String pageNumber,
			String pageSize, String jd, String wd) {
		// Sends the same cxSWXX form as the search screen, but with empty search text, to
		// ApiConfig.serverUrl with 60-second timeouts. enqueue returns at once, and SwzlCallback
		// receives the reply.
		RequestParams params = new RequestParams();
		params.add("type", "SWXX");
		params.add("QQLX", "cxSWXX");
		params.add("SJHM", dh);
		params.add("SJFW", sjfw);// 状态
		params.add("CXNR", "");
		params.add("QSHS", pageNumber);
		params.add("MYTS", pageSize);// 每页返回的数据量
		params.add("JD", jd);
		params.add("WD", wd);
		HttpRequest request = new RequestBuilder().url(ApiConfig.serverUrl)
				.post(params.build()).build();
		HttpClientBuilder builder = new HttpClientBuilder();
		builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);// 超时
		builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.newCall(request).enqueue(new SwzlCallback(this));
	}

	@Override
	public void initData() {
		// The add button, record link and empty view become visible only if either permission flag
		// is set; otherwise they keep the visibility set in the layout.
		if (ApiConfig.publishAllowed || ApiConfig.manageAllowed) {
			addLayout.setVisibility(View.VISIBLE);
			recordText.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		}
		loadingHelper = new ActivityHelper(this);
		loadingHelper.init();
		username = PreferenceStore.getInstance().getString("username");
		// The adapter wraps items itself, so onCreate must create items before this runs, and
		// later changes must be made in place.
		adapter = new LostListAdapter(SWZLActivity.this, items);
		listView.setAdapter(adapter);
		// Clearing here means the first page starts from an empty list.
		items.clear();
		queryUnclaimed();// 加载数据（未认领）
		listView.setOnItemClickListener(new SwzlItemClickListener(this));
		listView.setXListViewListener(new SwzlRefreshListener(this));
		listView.setOnScrollListener(new SwzlScrollListener(this));
	}

	/**
	 * Always queries status 未认领 with the current pageIndex and pageSize, so callers must set
	 * pageIndex before calling it.
	 */
	private void queryUnclaimed() {
		queryLostItems(username, "未认领", pageIndex + "", pageSize + "",
				ApiConfig.longitude, ApiConfig.latitude);
	}

	private static final String SL = "SL";// 上拉加载
	private static final String XL = "XL";// 下拉刷新

	/**
	 * Merges pageItems into items and sets the footer state; with XL, items is cleared first. An
	 * empty page ends paging and stops the pull refresh. Otherwise the page is appended, and with
	 * pageSize 10 a full page of 10 keeps hasMore true, while a page of 4 sets it false and shows
	 * the no-more label.
	 */
	@SuppressLint("SimpleDateFormat")
	private void updateList() {
		if (pageItems.size() >= 0) {
			listView.setVisibility(View.VISIBLE);
			if (SWZLActivity.XL.equals(queryType)) {// 下拉刷新
				items.clear();
			}
			if (pageItems != null && pageItems.size() == 0) {

				loadingText.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
				noMoreText.setVisibility(View.VISIBLE);
				hasMore = false;
				listView.stopRefresh();
			} else {
				items.addAll(pageItems);
				// 是否顶部刷新
				if (loadMode == 1) {
					listView.stopRefresh();
					// The pattern is month, the text_yue string, day, the text_ri string, four
					// spaces, then 24-hour time. At 14:05 on 15 March, the numbers filled in are
					// 03, 15 and 14:05.
					String format = new SimpleDateFormat("MM"
							+ getString(R.string.text_yue) + "dd"
							+ getString(R.string.text_ri) + "    HH:mm")
							.format(new Date(System.currentTimeMillis()));
					listView.setRefreshTime(format);
				} else if (loadMode == 2) {
					listView.stopLoadMore();
				}
				if (pageItems.size() == pageSize) {
					hasMore = true;
					loadingText.setVisibility(View.VISIBLE);
					loadingBar.setVisibility(View.VISIBLE);
					noMoreText.setVisibility(View.GONE);
				} else {
					hasMore = false;
					loadingText.setVisibility(View.GONE);
					loadingBar.setVisibility(View.GONE);
					noMoreText.setVisibility(View.VISIBLE);
				}
			}
			// Runs for every page, so the list redraws after both the clear and the append.
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void goBack() {
		finish();
		super.goBack();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_rightJl:
			Intent recordIntent = new Intent(this, FQJLActivity.class);
			startActivity(recordIntent);
			break;
		case R.id.iv_back:
			goBack();
			break;
		case R.id.layout_addxinwuzhaoling:
			Intent addIntent = new Intent(this, AddLostAndFoundActivity.class);
			startActivity(addIntent);
			break;
		case R.id.layout_xinwuzhaolingquery:
			Intent queryIntent = new Intent(this,
					QueryLostAndFoundActivity.class);
			// Passes WRL, this screen's fixed mode, to the search screen.
			queryIntent.putExtra("isFamily", isFamily);
			startActivity(queryIntent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xinwuzhaoling);
		// Created before initView and initData, because initData hands it to the adapter and then
		// clears it.
		items = new ArrayList<SWZL>();
		initView();
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Flag 1 reloads from page 0 as a pull refresh: loadMode 1 and XL make updateList replace
		// the list and stamp the refresh time. The flag is reset to 0 right after the request is
		// sent, so each setting of the flag causes one reload.
		if (ApiConfig.refreshFlag.equals("1")) {// 刷新页面
			loadMode = 1;
			hasMore = false;
			queryType = XL;
			pageIndex = 0;
			queryUnclaimed();// 加载数据（未认领）
			ApiConfig.refreshFlag = "0";
		}
	}

	/**
	 * Created with this activity as its argument when the object is constructed, before onCreate
	 * runs.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new SwzlHandler(this);

}
