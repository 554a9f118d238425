/*
 * Looks up a person's booked affairs by identity card number and lists them. Once the box holds
 * exactly 18 characters, OrderBusiness.IDCardValidate checks the number: an empty message means it
 * passed and a GET starts, otherwise the message is shown as a toast. The result arrives on a
 * worker thread in onRequestComplete, goes to the main-thread handler, and is parsed into maplist.
 * It is then bound by affair name, abbreviation and order time. A tap opens
 * OrderAffairDetailActivity with that row's OrdNumber.
 */
package com.zw.order.affairs;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * <p>
 * Description:查状态
 * </p>
 */
public class AffairQueryActivity extends ListActivity implements HttpCallBack {
	private ImageView mBackImg;
	private EditText etSearch;
	private String strIDNumber;
	
	private ListAdapter adapter;
	
	ArrayList<HashMap<String, String>> maplist=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.affairquery_layout);
		
		//取得输入的身份证号，判断是合规身份证通过接口发送请求
		etSearch=(EditText) findViewById(R.id.etSearch);
		etSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				strIDNumber=etSearch.getText().toString();
				// Checked after every edit, so any change that leaves 18 characters, such as
				// replacing one digit, sends a new request; other lengths do nothing.
				if (strIDNumber.length() ==18) {
					if (OrderBusiness.IDCardValidate(strIDNumber) == "") {
						//根据身份证号码发送请求
						requestByIDNumber(strIDNumber);
					} else {
						Toast.makeText(AffairQueryActivity.this, OrderBusiness.IDCardValidate(strIDNumber.trim()), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
	
		//返回按钮
		mBackImg = (ImageView) findViewById(R.id.title_back_img);
		mBackImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});	
	}
	
	//点击跳转详情页面
	protected void onListItemClick(ListView l, View v, int position, long id) {// position为点击第几项
		super.onListItemClick(l, v, position, id);
		HashMap<String, String> map= maplist.get(position);//get第几个
		String OrdNumber =  map.get("OrdNumber");
		
		Intent intent = new Intent();
		// Only OrdNumber is passed on; this screen is not finished, so going back returns to the
		// results.
		intent.putExtra("OrdNumber", OrdNumber);
		intent.setClass(AffairQueryActivity.this, OrderAffairDetailActivity.class);
		startActivity(intent);	
	}	
	
	//根据身份证号码接口请求
	private void requestByIDNumber(String strIDNumber){
		// The number is appended to the query string exactly as typed.
		String strUrl="http://203.0.113.10/am990-dev/api/affair_booking_service.php?code=00031010400000&api=GetOrdersListByIDNumber&IDNumber=" + strIDNumber;
		HttpRequest.startHttpAsyn(strUrl, null, this, 0);		
	}
	//返回json，解析json填充listview
	Handler handler = new Handler() {
		    public int msgStr = 0;
			@Override
			public void handleMessage(Message msg) {
				String strJson = msg.getData().getString("st");
				// An empty body, from a failed or non-200 request, shows the toast; it then parses
				// to an empty list, so the list is cleared.
				if ("".equals(strJson)) Toast.makeText(AffairQueryActivity.this, R.string.wlcs, Toast.LENGTH_SHORT).show();
				maplist = JsonHelper.JsonToArrayListForOrderAffairs(strJson);		
				
				adapter = new ListAdapter(AffairQueryActivity.this,
						maplist, R.layout.affairqueryactivityvalue_layout, new String[] { "AffairName", "AbbreviationName", "OrderTime" }, new int[] {
								R.id.AffairName, R.id.AbbreviationName, R.id.OrderTime});
				setListAdapter(adapter);
			}
	};
	@Override
	public void onRequestComplete(String result, int code) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("st", result);		
		msg.setData(bundle);
		// Runs on the HTTP worker thread; handing the body to handler under key st moves parsing
		// and view work onto the main thread.
		handler.sendMessage(msg);
		
	}	
}
