/*
 * Lists the locally stored records for one function, named by the GNMC extra, and lets the user
 * add, open or delete them. onCreate reads GNID and GNMC, builds the views around interList, then
 * refreshData loads rows from personDao.queryAdd filtered by GNMC with an empty first argument.
 * interList is shared by the adapter, the row-click handler and the delete popup, so each reload
 * clears it before getNetData appends the query result. onResume reloads when
 * QingBaAddActivity.insrtance reports result 200 and then resets that result to 0.
 */
package com.pelrerix.view.function;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.adapter.GNQBInfoListAdapter;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.domain.QingBao;
import com.pelrerix.model.Intelligence;
import com.pelrerix.tool.PopupList;
import com.pelrerix.tool.PopupList.OnPopupListClickListener;
import com.pelrerix.view.xiaoxi.QingBaAddActivity;
import com.pelrerix.view.xiaoxi.QingBaReplyActivity;
import com.zw.express.common.ActivityBase;
import com.zw.express.data.SPHelper;
import com.zw.express.tool.JsonUtil;
import com.zw.express.tool.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GongNengQBListActivity extends ActivityBase{
	private TextView txtGNName;
	private static final int MSGTYPE_QBINTERACT_SUCC = 0;// 获取列表成功
	private static final int MSGTYPE_QB_FAIL = 1;// 获取列表失败
	private ImageView mBackImg;
	private TextView mRefreshText;
	private ImageView mRefreshImg;
	private View mHeaderView;
	/**
	 * Handed back through setResult in onFinish, and it stays 0 in this class.
	 */
	private int infoindex = 0;
	private LinearLayout mHeaderLayout;
	private int type = 0;
	private List<Object> mList = new ArrayList<Object>();
	private int pageNo = 0;
	private int pageSize = 18;
	private int index = 0;
	private String GNID;
	private String GNMC;
	private boolean mResume = false;
	boolean isLastRow = false;
	private PersonDao personDao;
	private ListView mListView;
	private GNQBInfoListAdapter mAdapter;
	private LinearLayout infoqb_lnlayout;
	/**
	 * Rows shown by the adapter, filled only by getNetData.
	 */
	private List<Intelligence> interList = new ArrayList<Intelligence>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongbengqblist_layout);
		personDao = new PersonDao(this);
		initData();
		initView();
		refreshData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check covers the case where QingBaAddActivity has never been created. A result
		// of 200 marks a record as added there.
		if (QingBaAddActivity.insrtance != null
				&& QingBaAddActivity.insrtance.result == 200) {
			// Cleared first because getNetData appends rather than replaces.
			interList.clear();
			refreshData();
			// Resetting the flag stops every later resume from reloading again.
			QingBaAddActivity.insrtance.result = 0;
		}

	}

	public Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSGTYPE_QBINTERACT_SUCC:
				try {
					// The first page replaces mList and later pages append to it.
					if (pageNo == 0) {
						mList.clear();
					}
					String res = msg.getData().getString("response");
					JSONObject json = new JSONObject(res);
					JSONArray ja = json.getJSONArray("data");
					if (ja != null && ja.length() > 0) {
						for (int i = 0; i < ja.length(); i++) {
							JSONObject j = ja.getJSONObject(i);
							QingBao qb = JsonUtil.jsonToQingBao(j);
							if (qb != null) {
								mList.add(qb);
							}
						}
						refreshListView();
						pageNo++;
					}else{
						
						
						// An empty page still makes the list visible but leaves the adapter
						// untouched.
						listVisibility();
					}
				} catch (JSONException e) {
					// A malformed response is only logged, and elements parsed before the error
					// stay in mList.
					e.printStackTrace();
				}
				break;
			case MSGTYPE_QB_FAIL:
				UiUtil.show(GongNengQBListActivity.this, "请检查网络或稍后重试");
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	private void refreshData() {
		pageNo = 0;
		pageSize = 18;
		index = 0;
		getNetData();
	}

	private void getNetData() {
		SPHelper.getInstance().getDataString("username");
		// addAll appends, so a caller that has not cleared interList gets duplicates: 5 stored
		// rows reloaded without a clear show as 10.
		interList.addAll(personDao.queryAdd("",GNMC));
		// Hides the list when the query returned no rows.
		refreshListView();
	}

	@Override
	public void onFinish() {
		// setResult is called before finish so that the caller receives infoindex.
		setResult(infoindex);
		this.finish();
		super.onFinish();
	}

	@Override
	public void initData() {
		Intent it = getIntent();
		GNID = it.getStringExtra("GNID");
		GNMC = it.getStringExtra("GNMC");
	}

	@Override
	public void initView() {
		mBackImg = (ImageView) findViewById(R.id.title_back_img);

		mBackImg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onFinish();
			}
		});

		txtGNName = (TextView) findViewById(R.id.txt_gnName);
		txtGNName.setText(GNMC);

		// Starts empty, and refreshData fills it after initView returns.
		interList.clear();
		mAdapter = new GNQBInfoListAdapter(this, interList, 0);
		mListView = (ListView) findViewById(R.id.gnqbinfo_list);
		infoqb_lnlayout = (LinearLayout) findViewById(R.id.infoqb_lnlayout);
		infoqb_lnlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startQingBaAddActivity(GNID, GNMC);
			}
		});
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {

				// The click position indexes interList directly.
				Intelligence qb = interList.get(position);

				startQingBaReplyActivity(qb.getQBID(), qb.getQBZL());
			}
		});

		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					// This reloads once scrolling stops with the last row visible. For example,
					// with 12 rows getCount is 12 and a last visible position of 11 triggers it.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// the query returns the whole list, so reload instead of appending duplicates
						interList.clear();
						getNetData();
					}

					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		List<String> popupMenuItemList = new ArrayList<String>();
		popupMenuItemList.add("删除");
		PopupList popupList = new PopupList();
		// The listener uses contextPosition as the interList row. It never checks the menu
		// position, so clicking the single entry deletes that row.
		popupList.init(GongNengQBListActivity.this, mListView,
				popupMenuItemList, new OnPopupListClickListener() {
					@Override
					public void onPopupListClick(View contextView,
							int contextPosition, int position) {
						Toast.makeText(
								GongNengQBListActivity.this,
								new StringBuilder()
										.append(contextPosition).append(",")
										.append(position).toString(),
								Toast.LENGTH_LONG).show();
						Intelligence qb = interList
								.get(contextPosition);
						// The record is deleted from the database by QBID, and the list is then
						// cleared and reloaded so that it matches what remains stored.
						personDao.delete(qb.getQBID());
						interList.clear();
						refreshData();
					}
				});
		popupList.setIndicatorView(popupList.getDefaultIndicatorView(30f,
				15f, Color.DKGRAY));
	}
	public void startQingBaAddActivity(String GNID,String GNMC) {
		Intent it = new Intent(GongNengQBListActivity.this,QingBaAddActivity.class);
		it.putExtra("GNID", GNID);
		it.putExtra("GNMC", GNMC);
		startActivity(it);
	}
	public void startQingBaReplyActivity(String QBID, String QBMC) {
		Intent it = new Intent(GongNengQBListActivity.this,QingBaReplyActivity.class);
		it.putExtra("QBID", QBID);
		it.putExtra("QBMC", QBMC);
		startActivity(it);
	}
	/**
	 * Makes the list visible without refreshing the adapter, unlike refreshListView.
	 */
	private void listVisibility(){
		
		mListView.setVisibility(View.VISIBLE);
		
	}
	private void refreshListView() {
		// A list that is empty after a reload is hidden.
		if (interList != null && interList.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
		} else {
			mListView.setVisibility(View.GONE);
		}
	}

	
}
