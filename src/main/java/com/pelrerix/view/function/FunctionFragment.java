/*
 * Shows the function types loaded from the local PersonDao query as a list and sends a tapped
 * entry to the screen for that type. onCreateView inflates the layout and fills typeList, then
 * calls initView, refreshData and refreshListView in that order. initView needs typeList already
 * loaded, because it creates the adapter only when the list is non-empty. Taps on GN008, GN009 and
 * GN010 open their own activities, and any other id goes through startQingBaAddActivity. mhandler
 * turns a JSON "data" array into GongNeng objects in mList, page by page.
 */
package com.pelrerix.view.function;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelrerix.adapter.GNInfoListAdapter;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.domain.GongNeng;
import com.pelrerix.encryption.Constant;
import com.pelrerix.model.IntelligenceType;
import com.pelrerix.view.find.InstructionsActivity;
import com.pelrerix.view.xiaoxi.QingBaAddActivity;
import com.zw.express.data.SPHelper;
import com.zw.express.home.HomeFragment;
import com.zw.express.tool.JsonUtil;
import com.zw.express.tool.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionFragment extends HomeFragment {
	private static final int MSGTYPE_QBINTERACT_SUCC = 0;// 获取列表成功
	private static final int MSGTYPE_QB_FAIL = 1;// 获取列表失败
	private int type = 0;
	private List<Object> mList = new ArrayList<Object>();
	private int pageNo = 0;
	/**
	 * Reset to 18 by refreshData together with pageNo and index.
	 */
	private int pageSize = 18;
	private int index = 0;
	PersonDao personDao;
	/**
	 * Set by onScroll when the last row is on screen and cleared by onScrollStateChanged once
	 * scrolling stops.
	 */
	boolean isLastRow = false;
	private ListView mListView;
	private GNInfoListAdapter mAdapter;
	/**
	 * Backs the adapter and is also indexed directly by the item-click handler, so rows and list
	 * entries must stay in the same order.
	 */
	private List<IntelligenceType> typeList = new ArrayList<IntelligenceType>();
	private LinearLayout help_img;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.functionfragment_layout, null);
		personDao = new PersonDao(getActivity());
		// Cleared before adding so that onCreateView running again, when the fragment's view is
		// rebuilt, does not duplicate entries.
		typeList.clear();
		typeList.addAll(personDao.queryQBZL());

		initView();
		refreshData();
		// With an empty typeList this hides the list, which then has no adapter at all.
		refreshListView();
		return view;

	}

	public Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSGTYPE_QBINTERACT_SUCC:
				try {
					// The first page replaces the list and later pages append to it.
					if (pageNo == 0) {
						mList.clear();
					}
					String res = msg.getData().getString("response");
					JSONObject json = new JSONObject(res);
					JSONArray ja = json.getJSONArray("data");
					// An empty array leaves pageNo unchanged and does not refresh the view.
					if (ja != null && ja.length() > 0) {
						for (int i = 0; i < ja.length(); i++) {
							JSONObject j = ja.getJSONObject(i);
							GongNeng qb = JsonUtil.jsonToGongNeng(j);
							if (qb != null) {
								mList.add(qb);
							}
						}
						refreshListView();
						pageNo++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MSGTYPE_QB_FAIL:
				UiUtil.show(getActivity(), getString(R.string.wlcs));

				break;
			default:
				// Message codes other than the two handled above go to the default Handler
				// behaviour.
				super.handleMessage(msg);
			}
		}
	};

	private void refreshData() {
		// Starts again from the first page with the default page size.
		pageNo = 0;
		pageSize = 18;
		index = 0;
		getNetData();
	}

	private void getNetData() {
		SPHelper.getInstance().getDataString("username");
	}

	protected void initView() {
		help_img = (LinearLayout) view.findViewById(R.id.help_img);
		help_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//手动打开帮助说明文档
				Intent it = new Intent(getActivity(), InstructionsActivity.class);
				it.putExtra("identifier", "cj");
				startActivity(it);
			}
		});
		mListView = (ListView) view.findViewById(R.id.gninfo_list);
		// The adapter exists only when there are types, which matches the condition in
		// refreshListView, so notifyDataSetChanged is never reached without an adapter.
		if (typeList.size() > 0) {

			mAdapter = new GNInfoListAdapter(getActivity(),typeList, 0);
			mListView.setAdapter(mAdapter);
		}
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The click position is used directly as a typeList index.
				IntelligenceType gn = typeList.get(position);
				if(gn.getGN_ID().equals("GN008")){//上报信息使用列表界面
					Intent it = new Intent(getActivity(),
							ResearchersCollectedActivity.class);
					// The ids come from static fields on Constant, not from the tapped entry.
					it.putExtra("uuid", Constant.qbid);
					it.putExtra("isposition", 2);
					it.putExtra("fkid", Constant.fkid);
					it.putExtra("qbzl", "上报信息");
					startActivity(it);
				}else if(gn.getGN_ID().equals("GN009")){//车辆采集使用列表界面
					Intent it = new Intent(getActivity(),VehicleAcquisitionActivity.class);
					it.putExtra("uuid", Constant.qbid);
					it.putExtra("isposition", 2);
					it.putExtra("fkid", Constant.fkid);
					it.putExtra("qbzl", "上报信息");
					startActivity(it);
				}else if (gn.getGN_ID().equals("GN010")) {//手机信号使用列表界面
					Intent it = new Intent(getActivity(),
							PhonesAcquisitionActivity.class);
					it.putExtra("uuid", Constant.qbid);
					startActivity(it);
				} else {//其他情报使用QingBaAddActivity列表页面
					// Every id other than the three above falls through to here, passing the
					// entry's id and its display name.
					startQingBaAddActivity(gn.getGN_ID(), gn.getGN_MC());
				}

			}
		});
		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the flag is reset here, and no page load is started.
				if (isLastRow && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					isLastRow = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The bottom is reached when the first visible index plus the visible count equals
				// the total, for example 10 + 8 == 18. The totalItemCount > 0 check keeps an empty
				// list from counting as the bottom.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& totalItemCount > 0) {
					isLastRow = true;
				}
			}
		});

	}

	/**
	 * The GNID extra is always sent as an empty string here, while GNMC carries the tapped type's
	 * name.
	 */
	public void startQingBaAddActivity(String GNID, String GNMC) {
		Intent it = new Intent(getActivity(),
				QingBaAddActivity.class);
		it.putExtra("GNID", "");
		it.putExtra("GNMC", GNMC);
		startActivity(it);
	}



	private void refreshListView() {
		// A non-empty typeList means initView created mAdapter under the same condition.
		if (typeList != null && typeList.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
		} else {
			mListView.setVisibility(View.GONE);
		}
	}

}
