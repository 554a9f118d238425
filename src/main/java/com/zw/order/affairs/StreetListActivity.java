/*
 * Lists streets fetched over HTTP; tapping one writes its name and code into the order parameters
 * received from the previous page, then opens the order submit page with them. onCreate reads the
 * OrderParam extra and starts an asynchronous request with this activity as callback.
 * onRequestComplete packs the response into a Message for the handler, which parses the JSON into
 * maplist and builds the list adapter. Item taps read maplist by position, so they depend on that
 * parse having happened.
 */
package com.zw.order.affairs;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 街道列表，选择所属街道后进入预约提交页面
 *
 */
public class StreetListActivity extends ListActivity implements HttpCallBack {

	private OrderParam orderParam;
	ArrayList<HashMap<String, String>>  maplist=null;
	private ImageView mBackImg;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.streetlistmain_layout);
		Intent intent=getIntent();//获取传入的订单参数
		orderParam=(OrderParam) intent.getSerializableExtra("serializableorderParam");
		
		/*
         * 实现返回按钮
         */
        mBackImg = (ImageView) findViewById(R.id.title_back_img);
        mBackImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
		
		String url="http://203.0.113.10/am990-dev/api/affair_booking_service.php?code=00031010400000&api=GetStreetList";
		// Request code 0 comes back to onRequestComplete as xCode, which does not use it.
		HttpRequest.startHttpAsyn(url, null,this,0);
		intent=getIntent();
	}
	
	//listView的单击事件
	   protected void onListItemClick(ListView l, View v, int position, long id) {
	        super.onListItemClick(l, v, position, id);
	        
	        // The position indexes maplist directly because the adapter was built from this same
	        // list; AbbreviationName is the shown label and XHCode the code passed on.
	        HashMap<String, String> map=maplist.get(position);
	        String streetName=map.get("AbbreviationName");
	        String streetCode=map.get("XHCode");
	        orderParam.setStreetName(streetName);
	        orderParam.setStreetCode(streetCode);//向对象设值
	        Intent intent=new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("serializableorderParamst", orderParam);
			intent.putExtras(bundle);//传递订单信息
			intent.setClass(StreetListActivity.this, OrderSubmitActivity.class);//跳转页面
			StreetListActivity.this.startActivity(intent);//启动intent
	        finish();
	    }
	
	Handler handler=new Handler(){
		public int msgStr=0;

		@Override
		public void handleMessage(Message msg){
			String strJson=msg.getData().getString("st");
			// An empty response shows the wlcs toast, but the parsing and adapter setup below
			// still run with that same empty string.
			if ("".equals(strJson)) Toast.makeText(StreetListActivity.this, R.string.wlcs, Toast.LENGTH_SHORT).show();
			
		        maplist=JsonHelper.JsonToArrayListForStreetList(strJson);//String 转 maplist
			
			ListAdapter adapter = new ListAdapter(StreetListActivity.this, maplist,
					R.layout.streetlistvalue_layout, new String[]{"AbbreviationName"},
					new int[]{R.id.streetName});
			StreetListActivity.this.setListAdapter(adapter);
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onRequestComplete(String result, int xCode) {
		// Posting through the handler moves the result onto the thread that created it, the
		// activity's main thread, so the list is only touched there.
		Message msg = new Message();
		Bundle bundle=new Bundle();
		bundle.putString("st", result);//存入key值为st ，value 为result String对象
		msg.setData(bundle);//存入msg
		handler.sendMessage(msg);// 发送消息
	}
}
