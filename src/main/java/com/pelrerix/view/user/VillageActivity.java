/*
 * Shows a list of XSXZC records loaded from the local PersonDao for the "villagesposition" extra,
 * and lets the user pick one. The pick goes to either RegisterActivity or ModifyActivity,
 * depending on Constant.xs_biaoshi, and this screen then finishes. The back image and the back key
 * both rebuild VillagesActivity from the extras carried in, so that screen can re-query its own
 * list. OkHttpServiceJZD posts a form on an OkHttp worker thread and hands the outcome to
 * handlerUI, which shows a toast on the main thread.
 */
package com.pelrerix.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.encryption.Constant;
import com.pelrerix.model.XSXZC;
import com.pelrerix.view.mine.ModifyActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zw.express.tool.UiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VillageActivity extends Activity{
	private Context context;
	private PersonDao personDao;
	private List<Object> list = new ArrayList<Object>();
	private ListView mListView;
	private LinearLayout cancel;
	private ImageView title_back_img;
	private String villagesposition;
	/**
	 * Not used to build this screen; it is kept only to hand back to VillagesActivity under the
	 * key "position" so that screen can reload.
	 */
	private String firstposition;
	private String villages;
	private String couties;
	private TextView tv;
	/**
	 * getStringExtra returns null when the extra is absent, so this can end up null; it is only
	 * passed on to the next screen.
	 */
	private String islx = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_counties);
		personDao = new PersonDao(this);
		Intent intent = getIntent();
		villagesposition = intent.getStringExtra("villagesposition");
		firstposition = intent.getStringExtra("firstposition");
		couties = intent.getStringExtra("couties");
		villages = intent.getStringExtra("villages");
		islx = intent.getStringExtra("islx");
		tv = (TextView)findViewById(R.id.title_tv);
		tv.setText(getString(R.string.lscz)+"("+villages+")");
		// The list is filled once, synchronously, before the adapter is set. Row positions index
		// straight into it, and every element must be an XSXZC because getView and onItemClick
		// cast it.
		list.addAll(personDao.queryIdXSJG(villagesposition));
		context = this;
		mListView = (ListView) findViewById(R.id.mCityList);
		mListView.setAdapter(new BaseAdapter() {

			public View getView(int position, View convertView, ViewGroup parent) {
				Object o = list.get(position);
				XSXZC xs = (XSXZC) o;
				// convertView is ignored, so each call inflates a fresh row showing JDMC.
				View view = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
				TextView tv = (TextView) view.findViewById(R.id.tv_city);
				tv.setText(xs.JDMC);
				return view;
			}

			public long getItemId(int position) {
				return position;
			}

			public Object getItem(int position) {
				return list.get(position);
			}

			public int getCount() {
				return list.size();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object o = list.get(position);
				XSXZC xs = (XSXZC) o;
				// Any value other than "2" sends the row's JDID and JDMC to RegisterActivity with
				// isposition 1, plus the county and villages names carried in. "2" sends them to
				// ModifyActivity with isposition 5 and isChoose "true". xs_biaoshi must be
				// non-null, since equals is called on it.
				if(!Constant.xs_biaoshi.equals("2")){
					Intent intent = new Intent();
					intent.putExtra("isposition", 1);
					intent.putExtra("couties", couties);
					intent.putExtra("villagesposition", xs.JDID);
					intent.putExtra("villages", villages);
					intent.putExtra("village",xs.JDMC);
					intent.putExtra("islx", islx);
					intent.setClass(VillageActivity.this, RegisterActivity.class);
					startActivity(intent);
					// Finishing keeps this picker out of the back stack, so returning from the
					// next screen skips it.
					finish();
				}else{
					Intent it = new Intent(VillageActivity.this,ModifyActivity.class);
					it.putExtra("nr", xs.JDMC);
					it.putExtra("villagesposition", xs.JDID);
					it.putExtra("isposition", 5);
					it.putExtra("isChoose", "true");
					startActivity(it);
					finish();
				}
			}
		});
		title_back_img = (ImageView) findViewById(R.id.title_back_img);
		title_back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Instead of just finishing, this starts VillagesActivity again, because that
				// screen was finished when it opened this one.
				Intent intent = new Intent();
				intent.putExtra("position", firstposition);
				intent.putExtra("couties", couties);
				intent.putExtra("islx", islx);
				intent.setClass(VillageActivity.this, VillagesActivity.class);
				startActivity(intent);  
				overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
				finish();
			}
		});
	}

	

	private Dialog mDialog;

	// 处理网络请求结果
	@SuppressLint("HandlerLeak")
	Handler handlerUI = new Handler() {
		// The handler is created on the main thread with the activity, so toasts and finish run
		// there. Code 1 closes after a success toast. Code 2 shows the server's text; msg.obj + ""
		// turns a null obj into "null". Code 3 keeps the screen open.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				UiUtil.show(VillageActivity.this, getString(R.string.sz_grxx_xgcg));
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
			} else if (msg.what == 2) {
				String msgss = msg.obj + "";
				UiUtil.show(VillageActivity.this, msgss);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
			} else if (msg.what == 3) {
				UiUtil.show(VillageActivity.this, getString(R.string.wlcs));
			}
		}
	};

	/**
	 * The back key does the same as the title back image, then still passes the event to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("position", firstposition);
			intent.putExtra("couties", couties);
			intent.putExtra("islx", islx);
			intent.setClass(VillageActivity.this, VillagesActivity.class);
			startActivity(intent);  
			overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds a form of fixed fields plus czbh and phone, and posts it asynchronously. The
	 * callbacks run off the main thread, so they only send messages to handlerUI.
	 */
	public void OkHttpServiceJZD(String czbh, String phone) {
		RequestBody formBody;

		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("type", "GRXX");
		builder.add("QQLX", "xgGRXX");
		builder.add("czLX", "DW");
		builder.add("LX", "JZD");
		builder.add("CZBH", czbh);
		builder.add("SJHM", phone);
		formBody = builder.build();

		final Request request = new Request.Builder().url("http://service.example:22222/BXAQ/servlet/front/APPS").post(formBody).build();

		OkHttpClient mOkHttpClient = new OkHttpClient();
		// 60*1000 ms gives 60 seconds each for connect, write and read.
		mOkHttpClient.setConnectTimeout(60*1000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setWriteTimeout(60*1000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setReadTimeout(60*1000, TimeUnit.MILLISECONDS);
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			
			@Override
			public void onResponse(Response response) throws IOException {
				// Reads the whole body as one string; it is parsed again below for each field
				// needed.
				String json = response.body().string();
				Log.e("TAG", json);
				try {
					// A missing or non-boolean "success" throws JSONException, reported as a failure.
					boolean result = new JSONObject(json).getBoolean("success");
					if (result) {
						Message msg = handlerUI.obtainMessage();
						msg.what = 1;
						handlerUI.sendMessage(msg);
					} else {
						Message msg = handlerUI.obtainMessage();
						// A missing "msg" here also throws JSONException, which ends as code 3.
						msg.obj = new JSONObject(json).getString("msg");
						msg.what = 2;
						handlerUI.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handlerUI.sendEmptyMessage(3);
				}
			}
			
			@Override
			public void onFailure(Request failedRequest, IOException e) {
				Message msg = handlerUI.obtainMessage();
				msg.what = 3;
				handlerUI.sendMessage(msg);
			}
		});
	}

}
