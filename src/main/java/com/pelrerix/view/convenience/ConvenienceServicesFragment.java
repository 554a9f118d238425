/*
 * Builds a grid of convenience-service tiles from configuration flags and can post a phone-number
 * query to the service endpoint. onCreateView inflates the layout and adjusts the status bar, then
 * calls initViews to find the GridView and setupGrid to fill it. setupGrid collects a label for
 * each enabled flag, has buildData turn each label into an icon-and-text map, and binds a
 * SimpleAdapter and click listener to the grid. requestData sends an asynchronous POST whose
 * response goes to a RequestCallback built with this fragment. Static accessors take the fragment
 * as an argument and read or write its private dialog, list and flag fields.
 */
package com.pelrerix.view.convenience;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.pelrerix.model.BMLX;
import com.pelrerix.utils.StatusBarUtil;
import com.zw.express.home.HomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ApiConfig;
import unnamed.ItemClickListener;
import unnamed.RequestCallback;
import unnamed.ServiceHandler;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;

@SuppressLint("InflateParams")
public class ConvenienceServicesFragment extends HomeFragment {

	private GridView gridView;
	private SimpleAdapter adapter;
	private List<Map<String, Object>> data;
	private List<BMLX> services;
	private List<BMLX> extraServices;
	private List<String> labels;
	private Dialog dialog;
	/**
	 * Both flags start false and change only through setLoading and setShown.
	 */
	private boolean loading = false;
	private boolean shown = false;

	@SuppressLint("HandlerLeak")
	public Handler handler = new ServiceHandler(this);

	@Override
	public void initViews() {
		// find views
		gridView = (GridView) rootView.findViewById(R.id.grid_view);
	}

	/**
	 * The number is sent as the SJHM parameter, and enqueue returns without waiting for the reply.
	 */
	public void requestData(String number) {
		// set params
		RequestParams params = new RequestParams();
		params.add("type", "cxHZYWGNMK");
		params.add("SJHM", number);
		RequestBuilder reb = new RequestBuilder();
		HttpRequest request = reb.url(ApiConfig.serviceUrl).post(params.build()).build();
		// set timeouts and send asynchronously
		HttpClientBuilder hcb = new HttpClientBuilder();
		// Each of the connect, write and read phases gets 60000 ms, that is 60 seconds, before the
		// call times out.
		hcb.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
		hcb.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
		hcb.setReadTimeout(60000, TimeUnit.MILLISECONDS);
		hcb.newCall(request).enqueue(new RequestCallback(this));
	}

	public void setupGrid() {
		// Every call replaces all four lists, so calling setupGrid twice rebuilds the grid instead
		// of appending to it.
		data = new ArrayList<Map<String, Object>>();
		services = new ArrayList<BMLX>();
		extraServices = new ArrayList<BMLX>();
		labels = new ArrayList<String>();
		// add service
		if (ApiConfig.lostFoundEnabled) {
			labels.add("失人/物招领");
		}
		if (ApiConfig.missingNoticeEnabled) {
			labels.add("寻人/物启事");
		}
		if (ApiConfig.householdEnabled) {
			labels.add("户政业务");
		}
		if (ApiConfig.exitEntryEnabled) {
			labels.add("出入境业务");
		}
		// Runs after the labels are filled and before the adapter is made, because the adapter
		// wraps this same data list.
		buildData();
		// These keys must match the keys that buildData puts into each map.
		String[] from = { "image", "text" };
		int[] to = { R.id.image, R.id.text };
		adapter = new SimpleAdapter(getActivity(), data,
				R.layout.convenience_item, from, to);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickListener(this));
	}

	public List<Map<String, Object>> buildData() {
		int i;
		// A label that matches none of the four strings gets text but no "image" entry.
		for (i = 0; i < labels.size(); i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			if ("失人/物招领".equals(labels.get(i))) {
				item.put("image", R.drawable.details_convenience_loss_icon);
			} else if ("户政业务".equals(labels.get(i))) {
				item.put("image", R.drawable.household_administration_icon);
			} else if ("出入境业务".equals(labels.get(i))) {
				item.put("image", R.drawable.exit_entry_icon);
			} else if ("寻人/物启事".equals(labels.get(i))) {
				item.put("image", R.drawable.details_convenience_find_icon);
			}
			item.put("text", labels.get(i));
			// Appends to the list that setupGrid created, so data must be non-null before this
			// method is called.
			data.add(item);
		}
		return data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must be set before initViews, which searches it for the grid.
		rootView = inflater.inflate(R.layout.convenience, null);
		StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), false);
		StatusBarUtil.setTranslucentStatus(getActivity());
		initViews();
		// Needs the gridView that initViews has just found.
		setupGrid();
		return rootView;
	}

	/**
	 * Each static setter returns the value it stored.
	 */
	public static Dialog setDialog(ConvenienceServicesFragment cs,
			Dialog dialog) {
		cs.dialog = dialog;
		return dialog;
	}

	public static List getData(ConvenienceServicesFragment cs) {
		return cs.data;
	}

	public static boolean setLoading(ConvenienceServicesFragment cs,
			boolean loading) {
		cs.loading = loading;
		return loading;
	}

	public static List getServices(ConvenienceServicesFragment cs) {
		return cs.services;
	}

	public static boolean setShown(ConvenienceServicesFragment cs, boolean shown) {
		cs.shown = shown;
		return shown;
	}

	public static List getExtraServices(ConvenienceServicesFragment cs) {
		return cs.extraServices;
	}

	public static Dialog getDialog(ConvenienceServicesFragment cs) {
		return cs.dialog;
	}

	public static boolean isLoading(ConvenienceServicesFragment cs) {
		return cs.loading;
	}

	public static boolean isShown(ConvenienceServicesFragment cs) {
		return cs.shown;
	}

}
