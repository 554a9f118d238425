/*
 * Searches lost-and-found records by free text and shows the results in a paged list. onCreate
 * reads the isFamily mode, and initView adds a hidden loading footer to the list. initData turns
 * the mode into the status text sent with each query and attaches the adapter and the item-click,
 * scroll and text-change listeners. queryLostItems posts one page request whose reply goes to
 * QueryCallback. The static accessors let outside classes set pageItems, pageIndex and queryType
 * and then call refreshResults, which merges the page into items.
 */
package com.pelrerix.view.convenience.lostandfound;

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
import unnamed.LostListAdapter;
import unnamed.PreferenceStore;
import unnamed.QueryCallback;
import unnamed.QueryHandler;
import unnamed.QueryItemClickListener;
import unnamed.QueryScrollListener;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SearchTextWatcher;

/****
 * @contant 招领搜索列表
 */
public class QueryLostAndFoundActivity extends ActivityBase implements
		View.OnClickListener {
	private ImageView backButton;
	private EditText searchEdit;
	private ImageView clearButton;
	private ListView resultList;
	private LostListAdapter resultAdapter;
	private TextView noMoreText;
	private ProgressBar loadingBar;
	private TextView loadingText;
	private LinearLayout footerLayout;
	/**
	 * Read from the isFamily extra; initData maps WRL and BRFQ to statusText.
	 */
	private String isFamily = "";// WRL：未认领 BRFQ:本人发起
	/**
	 * Every row shown; the adapter wraps this same list, so it must be changed in place and each
	 * change followed by notifyDataSetChanged.
	 */
	private List<SWZL> items;
	private String username;
	/**
	 * Sent as SJFW with each query; stays empty when isFamily is neither WRL nor BRFQ.
	 */
	private String statusText = "";// 查询状态：未认领，本人发起
	/**
	 * Sent as QSHS as a decimal string, so 0 becomes "0"; both the clear button and a refresh in
	 * onResume reset it to 0.
	 */
	private int pageIndex = 0;
	/**
	 * A page with exactly this many rows means more may follow; a shorter page means the end.
	 */
	private int pageSize = 10;
	private ActivityHelper loadingHelper;
	private List<SWZL> pageItems;
	public boolean hasMore = true;
	/**
	 * When it equals SL, the next updateResultList empties items before adding the page, so the
	 * results replace the list instead of extending it.
	 */
	private String queryType = "";// SL时先清空列表

	// 供外部回调类访问
	public static int setPageIndex(QueryLostAndFoundActivity activity,
			int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}

	public static String setQueryType(QueryLostAndFoundActivity activity,
			String queryType) {
		activity.queryType = queryType;
		return queryType;
	}

	public static List getItems(QueryLostAndFoundActivity activity) {
		return activity.items;
	}

	public static List setPageItems(QueryLostAndFoundActivity activity,
			List pageItems) {
		activity.pageItems = pageItems;
		return pageItems;
	}

	public static String getIsFamily(QueryLostAndFoundActivity activity) {
		return activity.isFamily;
	}

	public static int getPageIndex(QueryLostAndFoundActivity activity) {
		return activity.pageIndex;
	}

	public static int getPageSize(QueryLostAndFoundActivity activity) {
		return activity.pageSize;
	}

	public static EditText getSearchEdit(QueryLostAndFoundActivity activity) {
		return activity.searchEdit;
	}

	public static TextView getLoadingText(QueryLostAndFoundActivity activity) {
		return activity.loadingText;
	}

	public static ProgressBar getLoadingBar(QueryLostAndFoundActivity activity) {
		return activity.loadingBar;
	}

	public static TextView getNoMoreText(QueryLostAndFoundActivity activity) {
		return activity.noMoreText;
	}

	public static String getUsername(QueryLostAndFoundActivity activity) {
		return activity.username;
	}

	public static String getStatusText(QueryLostAndFoundActivity activity) {
		return activity.statusText;
	}

	public static ImageView getClearButton(QueryLostAndFoundActivity activity) {
		return activity.clearButton;
	}

	public static List getPageItems(QueryLostAndFoundActivity activity) {
		return activity.pageItems;
	}

	/**
	 * Public route to the private updateResultList; setPageItems must have been called first,
	 * because the merge reads pageItems.
	 */
	public static void refreshResults(QueryLostAndFoundActivity activity) {
		activity.updateResultList();
	}

	@Override
	public void initView() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.et_searchlost);
		clearButton = (ImageView) findViewById(R.id.btn_deleteXinWuClear);
		clearButton.setOnClickListener(this);
		resultList = (ListView) findViewById(R.id.lv_lostandfound);

		// The footer holds the loading text, a spinner and a no-more label; it starts hidden, and
		// updateResultList shows it once a page arrives.
		View view = LinearLayout.inflate(this,
				R.layout.layout_listview_footer, null);
		loadingBar = (ProgressBar) view.findViewById(R.id.loadingProgess);
		loadingText = (TextView) view.findViewById(R.id.loadingText);
		noMoreText = (TextView) view.findViewById(R.id.loadingNoMore);
		footerLayout = (LinearLayout) view.findViewById(R.id.loadingLayout);

		resultList.addFooterView(view);
		resultList.setFooterDividersEnabled(false);
		resultList.setHeaderDividersEnabled(false);
		footerLayout.setVisibility(View.GONE);

	}

	// 查询失物招领
	public void queryLostItems(String dh, String sjfw, String cxnr,
			String pageNumber, String pageSize, String jd, String wd) {
		// Builds a cxSWXX form with phone number, status scope, search text, page number and page
		// size. It posts the form to ApiConfig.serverUrl with 60-second connect, write and read
		// timeouts; enqueue returns at once, and QueryCallback receives the reply.
		RequestParams params = new RequestParams();
		params.add("type", "SWXX");
		params.add("QQLX", "cxSWXX");
		params.add("SJHM", dh);
		params.add("SJFW", sjfw);// 状态
		params.add("CXNR", cxnr);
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
		builder.newCall(request).enqueue(new QueryCallback(this));
	}

	@Override
	public void initData() {
		// Any other isFamily value leaves statusText empty; onCreate must set isFamily before this
		// runs.
		if (isFamily.equals("WRL")) {
			statusText = "未认领";
		} else if (isFamily.equals("BRFQ")) {
			statusText = "本人发起";
		}

		loadingHelper = new ActivityHelper(this);
		loadingHelper.init();
		// The login id from preferences, sent as SJHM with every query.
		username = PreferenceStore.getInstance().getString("username");// 登录id

		items = new ArrayList<SWZL>();

		resultAdapter = new LostListAdapter(this, items);
		resultList.setAdapter(resultAdapter);

		resultList.setOnItemClickListener(new QueryItemClickListener(this));
		resultList.setOnScrollListener(new QueryScrollListener(this));

		// SearchTextWatcher handles typing; inside this class a query is sent only from onResume.
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

	}

	@Override
	public void goBack() {
		finish();
		super.goBack();
	}

	/**
	 * Merges pageItems into items and sets the footer state. With pageSize 10, a page of 10 rows
	 * is appended and keeps hasMore true with the spinner shown. A page of 7 rows is appended and
	 * shows the no-more label. A page of 0 rows appends nothing and also sets hasMore false.
	 */
	@SuppressLint("SimpleDateFormat")
	private void updateResultList() {
		if (pageItems.size() >= 0) {
			// The SL clear runs before the empty-page check, so a refresh that returns no rows
			// leaves the list empty.
			if (QueryLostAndFoundActivity.SL.equals(queryType))
				items.clear();
			// The footer is shown for every page, empty or not.
			footerLayout.setVisibility(View.VISIBLE);
			if (pageItems != null && pageItems.size() == 0) {
				// 加载结束
				loadingText.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
				noMoreText.setVisibility(View.VISIBLE);
				hasMore = false;
			} else {
				items.addAll(pageItems);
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
			// Needed after every change to items, including the clear, so the ListView redraws.
			resultAdapter.notifyDataSetChanged();
		} else {
			resultList.setVisibility(View.GONE);
		}
	}

	private static final String SL = "SL";

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:
			goBack();
			break;
		case R.id.btn_deleteXinWuClear:
			// setText also fires the SearchTextWatcher that initData attached.
			searchEdit.setText("");
			// The list, the footer and the page index are reset together, so the next search
			// starts at page 0 on an empty list.
			items.clear();
			resultAdapter.notifyDataSetChanged();
			footerLayout.setVisibility(View.GONE);
			pageIndex = 0;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queryxinwu);
		// Must be read before initData, which compares it with WRL and BRFQ.
		isFamily = getIntent().getStringExtra("isFamily");// 判断状态：未认领、本人发起
		initView();
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Flag 2 is consumed here: the search is resent from page 0 with queryType SL, so the
		// reply replaces the list. The flag goes back to 0 even when the search field is empty and
		// no request is sent.
		if (ApiConfig.refreshFlag.equals("2")) {// 刷新数据
			hasMore = false;
			pageIndex = 0;
			queryType = SL;
			String cxnr = searchEdit.getText().toString().trim();
			if (!"".equals(cxnr))
				queryLostItems(username, statusText, cxnr, pageIndex + "",
						pageSize + "", ApiConfig.longitude, ApiConfig.latitude);
			ApiConfig.refreshFlag = "0";
		}

	}

	/**
	 * Created with this activity as its argument when the object is constructed, before onCreate
	 * runs.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new QueryHandler(this);

}
