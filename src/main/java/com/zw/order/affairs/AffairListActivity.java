/*
 * Lists the affairs that can be booked, fetched once over HTTP when the screen opens, and narrows
 * them as the user types. The response arrives on a worker thread in onRequestComplete and goes to
 * the main-thread handler. There it is parsed into maplist, copied into mList as the unfiltered
 * source, and bound to the list. Each edit posts eChanged, which rebuilds maplist in place from
 * mList. A tap stores the chosen code and name in the caller's OrderParam and opens
 * OrderSubmitActivity.
 */
package com.zw.order.affairs;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AffairListActivity extends ListActivity implements HttpCallBack{

	private ImageView mBackImg;
	/**
	 * Rows currently shown, each with AffairCode and AffairName; it is the list handed to the
	 * adapter, so filtering changes its contents instead of replacing it.
	 */
	ArrayList<HashMap<String, String>> maplist=null;
	ArrayList<HashMap<String, String>> textlist=null;
	/**
	 * Every loaded affair; the search always filters from here because maplist is emptied on each
	 * edit.
	 */
	ArrayList<AffairModel> mList=new ArrayList<AffairModel>();
	private ListAdapter adapter;
	private EditText etSearch;

	Handler myhandler= new Handler();
    private OrderParam orderParam;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oderaffairlistmain_layout);
		// 对象引用
		orderParam = (OrderParam) getIntent().getSerializableExtra("serializableorderParam");

		mBackImg = (ImageView) findViewById(R.id.title_back_img);
		mBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});	
				
		String url="http://203.0.113.10/am990-dev/api/affair_booking_service.php?code=00031010400000&api=GetAffairByStreetCode&StreetCode=00031010401400";
		// A null parameter list makes HttpRequest send a GET; request code 0 comes back unchanged
		// in onRequestComplete.
		HttpRequest.startHttpAsyn(url, null, this, 0);
		getIntent();
		etSearch=(EditText) findViewById(R.id.etSearch);
		etSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				myhandler.post(eChanged);
			}
		});		
	
	}
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; an empty result
	 * shows the toast, then parses to an empty list.
	 */
	Handler handler = new Handler() {
	    public int msgStr = 0;
		@Override
		public void handleMessage(Message msg) {
			String strJson = msg.getData().getString("st");
			if ("".equals(strJson)) Toast.makeText(AffairListActivity.this, R.string.wlcs, Toast.LENGTH_SHORT).show();
			maplist = JsonHelper.JsonToArrayListForAffairList(strJson);
			//保存办事数据供搜索过滤
			GetList2(maplist);
			
			adapter = new ListAdapter(AffairListActivity.this,
					maplist, R.layout.orderaffairlistvalue_layout, new String[] { "AffairName" }, new int[] {
							R.id.AffairName });
			setListAdapter(adapter);
		}
	};
	
	Runnable eChanged = new Runnable() {
		public void run() {
			String data = etSearch.getText().toString();
			Log.d("myDebug","eChanged:"+data);

			//数据尚未加载
			if (maplist == null || adapter == null) {
				return;
			}
			// Clearing and refilling the same list keeps the adapter's data in step; empty search
			// text matches every name, because contains("") is true, which restores the full list.
			maplist.clear();
			getDataSub(maplist,data);
			adapter.notifyDataSetChanged();
		}
	};

	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {// position为点击第几项
		super.onListItemClick(l, v, position, id);
		// position indexes the filtered maplist, so after a search it still points at the row the
		// user sees.
		HashMap<String, String> map =maplist.get(position);
		
		String AffairName =  map.get("AffairName");		
		String AffairCode =map.get("AffairCode");
	

		// 瞬间传值
		Intent intent = new Intent();
		
		orderParam.setAffairCode(AffairCode);
		orderParam.setAffairName(AffairName);
		Bundle bundle = new Bundle();		
		
		bundle.putSerializable("serializableorderParamaf", orderParam);
		intent.putExtras(bundle);
		
		intent.setClass(AffairListActivity.this, OrderSubmitActivity.class);

		startActivity(intent);
        finish();	
		
	}
	@Override
	public void onRequestComplete(String result, int code) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("st", result);
		msg.setData(bundle);
		// Runs on the HTTP worker thread; the body travels under key st so parsing and view
		// updates happen on the main thread.
		handler.sendMessage(msg);
		
	}
	
	public void getDataSub(ArrayList<HashMap<String, String>> maplist,String data){
		
		int len=mList.size();
		
		for(int i=0;i<len;i++){
			// A case-sensitive substring match in mList order: "Tax" keeps "Tax refund" but not
			// "tax office".
			if(mList.get(i).getAffairName().contains(data)){
				HashMap<String,String> map=new HashMap<String,String>();
				map.put("AffairCode", mList.get(i).getAffairCode());
				map.put("AffairName", mList.get(i).getAffairName());

				maplist.add(map);
			}
			
		}
		
	}
	//保存办事数据供搜索过滤
	public void GetList2(ArrayList<HashMap<String, String>> maplist){
		
			// Adds to mList without clearing it, so every handled response grows the search
			// source.
			for (HashMap<String, String> hash : maplist) {
			        AffairModel Affair =new   AffairModel();
			        Affair.setAffairCode(hash.get("AffairCode"));
			        Affair.setAffairName(hash.get("AffairName"));
			        mList.add(Affair);
		   }

	}

	
	
	
}
