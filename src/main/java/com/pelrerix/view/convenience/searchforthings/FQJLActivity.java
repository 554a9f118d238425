/*
 * Shows, page by page, the lost-and-found records the logged-in user started, and opens a detail
 * screen for a tapped record. requestPage asks queryLostRecords for the page at startIndex. The
 * OkHttp callback stores the parsed page in newItems and signals handler with 1 (data), 2 (no
 * data) or 3 (error). handler then merges the page into items through updateListView, or resets
 * the list and footer. Pull-to-refresh, load-more, onResume and the scroll listener share
 * startIndex, refreshMode, requestType and hasMore, which decide whether a page replaces or
 * extends items.
 */
package com.pelrerix.view.convenience.searchforthings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.SWZL;
import com.pelrerix.tool.XListView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.common.ActivityBase;

import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.LostRecordAdapter;
import unnamed.PreferenceStore;

public class FQJLActivity extends ActivityBase implements View.OnClickListener {
	// 存放数据集合
	private List<SWZL> items;
	/** 新的请求数据用于更新数据的集合 **/
	private List<SWZL> newItems;
	// 活动助手
	private ActivityHelper helper;
	private ImageView backButton;
	private LinearLayout lostFoundEntry;
	private XListView listView;
	// XListView适配器
	private LostRecordAdapter adapter;
	/**
	 * Sent as isFamily to both screens this one opens.
	 */
	private String familyFlag = "BRFQ";
	private String username;
	// 加载时尾部的文字说明
	private ProgressBar footerProgress;
	private TextView footerLoadingText;
	private TextView footerEmptyText;
	// 分页相关
	private int startIndex = 0;
	private int pageSize = 10;
	// 刷新方式：1 下拉刷新，2 加载更多
	private int refreshMode = 0;
	// 是否还可以加载更多数据
	public boolean hasMore = true;
	/**
	 * "XL" makes updateListView clear items before merging, so the page replaces the list; "SL"
	 * appends it.
	 */
	private String requestType = "";

	/**
	* 初始化界面
	 */
	@Override
	public void initView() {
		backButton = (ImageView) findViewById(R.id.imageView_back);
		backButton.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.list_view);
		lostFoundEntry = (LinearLayout) findViewById(R.id.linearLayout_lost_and_found_entry);
		lostFoundEntry.setOnClickListener(this);
		View footerView = LinearLayout.inflate(this,
				R.layout.xlistview_footer_get_more_include, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar_bottom);
		footerLoadingText = (TextView) footerView.findViewById(R.id.textView_loading);
		footerEmptyText = (TextView) footerView.findViewById(R.id.textView_empty);
		listView.addFooterView(footerView);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setPullLoadEnable(true);
	}

	/**
	 * 查询本人发起的失物招领信息
	 */
	public void queryLostRecords(String SJHM, String SJFW, String QSHS, String MYTS,
			String JD, String WD) {
		FormEncodingBuilder requestParams = new FormEncodingBuilder();
		requestParams.add("type", "XWQS");
		requestParams.add("QQLX", "cxSWXX");
		requestParams.add("SJHM", SJHM);
		requestParams.add("SJFW", SJFW);
		requestParams.add("QSHS", QSHS);
		requestParams.add("MYTS", MYTS);
		requestParams.add("JD", JD);
		requestParams.add("WD", WD);
		Request request = new Request.Builder()
				.url(ApiConfig.serverUrl)
				.post(requestParams.build())
				.build();
		OkHttpClient builder = new OkHttpClient();
		builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Response response) {
				try {
					JSONObject jsonObj = new JSONObject(response.body().string());
					if (jsonObj.getString("result").equals("success")) {
						String entities = jsonObj.getString("swzls");
						if (entities != null && entities.length() != 0) {
							newItems = JSON.parseArray(entities, SWZL.class);
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}

			@Override
			public void onFailure(Request failedRequest, IOException e) {
				handler.sendEmptyMessage(3);
			}
		});
	}

	/**
	 * 请求当前分页的数据
	 */
	private void requestPage() {
		// Offsets are sent as strings: the second page asks for QSHS 10 with MYTS 10.
		queryLostRecords(username, "本人发起", "" + startIndex,
				"" + pageSize, ApiConfig.longitude, ApiConfig.latitude);
	}
	@SuppressLint("SimpleDateFormat")
	private void updateListView() {
		if (newItems.size() >= 0) {
			if (("XL".equals(requestType))) {
				items.clear();
			}
			items.addAll(newItems);
			if (newItems != null) {
				// An empty page stops the refresh animation and shows the empty footer text before
				// the size branches below run.
				if (newItems.size() == 0) {
					footerLoadingText.setVisibility(View.GONE);
					footerProgress.setVisibility(View.GONE);
					footerEmptyText.setVisibility(View.VISIBLE);
					listView.stopRefresh();
				}
			}
			if (items != null && items.size() >= 10) {
				listView.setVisibility(View.VISIBLE);
				if (refreshMode == 1) {
					listView.stopRefresh();
					// The pattern is MM, a resource string, dd, another resource string, then four
					// spaces and HH:mm.
					SimpleDateFormat format = new SimpleDateFormat("MM" + getString(R.string.FSYC_MESSAGE_2)
							+ "dd" + getString(R.string.FSYC_MESSAGE_3)
							+ "    HH:mm");
					Date date = new Date(System.currentTimeMillis());
					String refreshTime = format.format(date);
					listView.setRefreshTime(refreshTime);
					hasMore = true;
				} else if (refreshMode == 2) {
					hasMore = false;
					listView.stopLoadMore();
				}
				footerLoadingText.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.VISIBLE);
				footerEmptyText.setVisibility(View.GONE);
			} else if (items != null && items.size() == 0) {
				if (refreshMode == 1) {
					listView.stopRefresh();
					SimpleDateFormat format = new SimpleDateFormat("MM"
							+ getString(R.string.FSYC_MESSAGE_2) + "dd"
							+ getString(R.string.FSYC_MESSAGE_3)
							+ "    HH:mm");
					Date date = new Date(System.currentTimeMillis());
					String refreshTime = format.format(date);
					listView.setRefreshTime(refreshTime);
					hasMore = true;
				} else if (refreshMode == 2) {
					hasMore = false;
					listView.stopLoadMore();
				}
				footerLoadingText.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				footerEmptyText.setVisibility(View.VISIBLE);
			} else {
				if (refreshMode == 1) {
					listView.stopRefresh();
					SimpleDateFormat format = new SimpleDateFormat("MM"
							+ getString(R.string.FSYC_MESSAGE_2) + "dd"
							+ getString(R.string.FSYC_MESSAGE_3)
							+ "    HH:mm");
					Date date = new Date(System.currentTimeMillis());
					String refreshTime = format.format(date);
					listView.setRefreshTime(refreshTime);
					hasMore = true;
				} else if (refreshMode == 2) {
					hasMore = false;
					listView.stopLoadMore();
				}
				footerLoadingText.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				footerEmptyText.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
		}
	}
	@Override
	public void initData() {
		helper = new ActivityHelper(this);
		helper.setup();
		// 取出用户名
		username = PreferenceStore.getInstance().getString("username");
		// 实例化适配器
		adapter = new LostRecordAdapter(this, items);
		listView.setAdapter(adapter);
		// 查询第一页的数据
		items.clear();
		requestPage();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 这个位置是footer时不处理
				if (position > items.size()) {
					return;
				}
				SWZL item = (SWZL) ((List<Object>) parent.getAdapter().getItem(position)).get(0);
				// 跳转到详细信息界面
				Intent intent = new Intent(FQJLActivity.this, LostDetailsActivity.class);
				intent.putExtra("swzlxq", item);
				intent.putExtra("uuid", item.getSwzl_uuid());
				intent.putExtra("isFamily", familyFlag);
				startActivity(intent);
			}
		});
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				startIndex = 0;
				refreshMode = 1;
				hasMore = false;
				requestType = "XL";
				requestPage();
			}

			@Override
			public void onLoadMore() {
				// 下一页数据开始的地方
				startIndex += pageSize;
				refreshMode = 2;
				requestType = "SL";
				requestPage();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// This acts only when the last row is visible. With hasMore false the footer shows
				// FSYC_STATE_1 without a spinner; otherwise it shows the spinner. If fewer than
				// pageSize items are held and the last page was empty, the empty text replaces
				// both.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					// 判断是否滚到最后一行
					if (view.getLastVisiblePosition() >= totalItemCount - 1) {
						if (hasMore == false) {
							footerLoadingText.setText(R.string.FSYC_STATE_1);
							footerLoadingText.setVisibility(View.VISIBLE);
							footerProgress.setVisibility(View.GONE);
						} else {
							footerLoadingText.setVisibility(View.VISIBLE);
							footerProgress.setVisibility(View.VISIBLE);
						}
						if (newItems != null && items != null && items.size() < pageSize
								&& newItems.size() == 0) {
							footerProgress.setVisibility(View.GONE);
							footerLoadingText.setVisibility(View.GONE);
							footerEmptyText.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	@Override
	public void goBack() {
		finish();
		super.goBack();
	}

	/**
	 * 网络请求处理
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updateListView();
				break;
			case 2:
				// 没有查询到数据
				if (refreshMode == 1) {
					items.clear();
					adapter.notifyDataSetChanged();
					listView.stopRefresh();
				} else if (refreshMode == 2) {
					listView.stopLoadMore();
				}
				footerLoadingText.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				footerEmptyText.setVisibility(View.VISIBLE);
				hasMore = false;
				break;
			case 3:
				if (refreshMode == 1) {
					listView.stopRefresh();
				} else if (refreshMode == 2) {
					// Undoes the advance made in onLoadMore, so the next load-more asks for the
					// same page again: 20 goes back to 10.
					startIndex -= pageSize;
					listView.stopLoadMore();
				}
				Toast.makeText(FQJLActivity.this, getString(R.string.FSYC_REQUEST_FAIL),
						Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lost_records);
		// Must exist before initView and initData, which hand it to the adapter and clear it.
		items = new ArrayList<SWZL>();
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			goBack();
			break;
		case R.id.linearLayout_lost_and_found_entry:
			Intent intent = new Intent(FQJLActivity.this, QueryLostAndFoundActivity.class);
			intent.putExtra("isFamily", familyFlag);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the shared ApiConfig.refreshFlag is "2", the list reloads from offset 0 just as a
		// pull refresh would. The flag is then reset to "0", so one setting causes one reload.
		if (ApiConfig.refreshFlag.equals("2")) {
			refreshMode = 1;
			hasMore = false;
			requestType = "XL";
			startIndex = 0;
			requestPage();
			ApiConfig.refreshFlag = "0";
		}
	}
}
