/*
 * Lists the signed-in user's reservations and reloads them whenever the screen comes to the
 * foreground. initData loads the stored user name, creates an empty list and its adapter, and
 * attaches the item click listener. onResume clears the list, refreshes the adapter, shows a
 * loading dialog and posts the query. ReservationRecordCallback receives the reply, and the static
 * getters let it and ReservationRecordHandler reach the list, adapter and dialog.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrerix.model.Reservation;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ReservationAdapter;
import unnamed.ApiConfig;
import unnamed.ReservationItemClickListener;
import unnamed.ReservationRecordHandler;
import unnamed.ReservationRecordCallback;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

/**
 * 预约记录
 *
 */
public class ReservationRecordActivity extends ActivityBase implements View.OnClickListener {
	/**返回按钮ImageView**/
	private ImageView backImage;
	/**记录列表**/
	private ListView recordList;
	/**手机号**/
	private String userName;
	/**进度框**/
	private Dialog progressDialog;
	/**预约记录实体类列表**/
	private List<Reservation> reservations;
	/**适配器**/
	private ReservationAdapter recordAdapter;

	/**以下静态方法供外部回调类访问字段**/
	public static List getReservations(ReservationRecordActivity activity) {
		return activity.reservations;
	}

	public static Dialog getProgressDialog(ReservationRecordActivity activity) {
		return activity.progressDialog;
	}

	public static ReservationAdapter getRecordAdapter(ReservationRecordActivity activity) {
		return activity.recordAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_record);
		initView();
		initData();

	}
	@Override
	public void initView() {
		backImage = (ImageView) findViewById(R.id.common_back_icon);
		backImage.setOnClickListener(this);
		recordList = (ListView)findViewById(R.id.reservation_record_list);
	}
	public void queryReservations(String sjhm){
		RequestParams requestParams=new RequestParams();
		requestParams.add("type", "hzYYGN");
		requestParams.add("LX", "cxYYJL");
		// The stored user name is sent as YYRDH, so records are looked up by that value alone.
		requestParams.add("YYRDH", sjhm);
		HttpRequest httpRequest=new RequestBuilder()
										.url(ApiConfig.SERVICE_URL)
										.post(requestParams.build())
										.build();
		HttpClientBuilder httpClientBuilder=new HttpClientBuilder();
		httpClientBuilder.setConnectTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setWriteTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setReadTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.newCall(httpRequest).enqueue(new ReservationRecordCallback(this));
	}
	@SuppressLint("HandlerLeak")
	public Handler handler=new ReservationRecordHandler(this);
	@Override
	public void initData() {

		userName = PreferenceStore.getInstance().getString("username");
		// The adapter is given this list instance, and getReservations exposes the same field, so
		// the code that fills it must update this list and not replace it.
		reservations = new ArrayList<>();
		recordAdapter = new ReservationAdapter(
				this, reservations);
		recordList.setAdapter(recordAdapter);
		recordList.setOnItemClickListener(new ReservationItemClickListener(this));
		
	}
	@Override
	public void goBack() {
		finish();
		super.goBack();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.common_back_icon:
				goBack();
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate runs initData before the first onResume, so the list normally exists by now.
		// The check skips the reload only if onResume somehow came first.
		if(reservations != null) {
			// Clearing before each query keeps stale rows from showing while the fresh list loads,
			// for example when the user returns from another screen.
			reservations.clear();
			recordAdapter.notifyDataSetChanged();
			//联网查询预约记录
			progressDialog = LoadingDialogs.show(this, getString(R.string.please_wait_a_minute));
			queryReservations(userName);			
		}
	}
}
