/*
 * Shows one reservation passed in the "reservation" intent extra and lets the user cancel it.
 * initView binds the views, and initData copies the reservation's number, unit, reserver, date and
 * time into them. The remark row is filled only when the reservation has a non-empty YYTS value.
 * The cancel button opens a confirmation dialog whose listeners decide what happens next.
 * cancelReservation posts the cancel request, and its reply goes to CancelReservationCallback,
 * while OrderDetailsHandler and the static accessors give outside classes access to the dialog and
 * the reservation.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.model.Reservation;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ConfirmDialogBuilder;
import unnamed.ApiConfig;
import unnamed.OrderDetailsHandler;
import unnamed.CancelReservationCallback;
import unnamed.ConfirmCancelReservationListener;
import unnamed.DismissCancelReservationListener;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;

/**
 * 预约办理详情页面
 *
 */
public class OrderDetailsActivity extends ActivityBase implements View.OnClickListener {

	/**返回按钮ImageView**/
	private ImageView backImage;
	/**预约号TextView**/
	private TextView reservationNoText;
	/**预约单位名称TextView**/
	private TextView unitNameText;
	/**预约人TextView**/
	private TextView reserverText;
	/**预约日期、时间TextView**/
	private TextView dateTimeText;

	/**取消按钮Button**/
	private Button cancelButton;
	
	/**预约信息实体类**/
	private Reservation reservation;
	/**提示布局RelativeLayout**/
	private RelativeLayout remarkLayout;
	/**提示TextView**/
	private TextView remarkText;
	/**进度框**/
	private Dialog progressDialog;

	/**以下静态方法供外部回调类访问字段**/
	public static Dialog getProgressDialog(OrderDetailsActivity activity) {
		return activity.progressDialog;
	}

	/**
	 * Returns the stored dialog, so an outside caller can assign it and keep using it in one
	 * expression.
	 */
	public static Dialog setProgressDialog(OrderDetailsActivity activity, Dialog dialog) {
		activity.progressDialog = dialog;
		return dialog;
	}

	public static Reservation getReservation(OrderDetailsActivity activity) {
		return activity.reservation;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		// The extra must hold a Reservation. initData dereferences it without a null check, so
		// opening this screen without the extra fails at startup.
		this.reservation = (Reservation)getIntent().getSerializableExtra("reservation");
		initView();
		initData();
	}

	@Override
	public void initView() {
		backImage = (ImageView) findViewById(R.id.common_back_icon);
		backImage.setOnClickListener(this);
		reservationNoText = (TextView) findViewById(R.id.reservation_order_details_number_value_text);
		// These ids also appear in the appointment layout. findViewById searches only this
		// activity's own layout, so the lookups resolve to the views in activity_order_details.
		unitNameText = (TextView) findViewById(R.id.appointment_area_select_value_text);
		reserverText = (TextView) findViewById(R.id.reservation_order_details_reserver_value_text);
		dateTimeText = (TextView) findViewById(R.id.appointment_time_select_value_text);
		cancelButton = (Button) findViewById(R.id.reservation_order_details_cancel_button);
		cancelButton.setOnClickListener(this);
		remarkLayout = (RelativeLayout) findViewById(R.id.reservation_order_details_remark_layout);
		remarkText = (TextView) findViewById(R.id.appointment_remark_value_text);
	}
	public void cancelReservation(String reservationId){
		// Posts LX qxYY with only the reservation id; no phone number or location is sent with the
		// cancel request.
		RequestParams requestParams=new RequestParams();
		requestParams.add("type", "hzYYGN");
		requestParams.add("LX","qxYY");
		requestParams.add("YYID",reservationId);
		HttpRequest httpRequest=new RequestBuilder()
										.url(ApiConfig.SERVICE_URL)
										.post(requestParams.build())
										.build();
		HttpClientBuilder httpClientBuilder=new HttpClientBuilder();
		// Each of the three limits is 60000 ms, that is 60 seconds.
		httpClientBuilder.setConnectTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setWriteTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.setReadTimeout(60000,TimeUnit.MILLISECONDS);
		httpClientBuilder.newCall(httpRequest).enqueue(new CancelReservationCallback(this));
	}
	@SuppressLint("HandlerLeak")
	public Handler handler=new OrderDetailsHandler(this);
	@Override
	public void initData() {
		reservationNoText.setText(reservation.getYYH());
		unitNameText.setText(reservation.getYYDWMC());
		reserverText.setText(reservation.getYYR());
		// Date and time are joined with a single space into one line.
		dateTimeText.setText(reservation.getYYRQ() + " " + reservation.getYYSJ());
		// getYYTS must not return null, because equals is called on its result. When it is empty,
		// the remark layout stays as the layout file defines it.
		if(!reservation.getYYTS().equals("")) {
			remarkLayout.setVisibility(View.VISIBLE);
			remarkText.setText(reservation.getYYTS());
		}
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
		case R.id.reservation_order_details_cancel_button:
			showCancelDialog();
			break;
		}
		
	}
	/**
	 * Only builds and shows the dialog. The actual cancel request depends on what
	 * ConfirmCancelReservationListener does when the positive button is pressed.
	 */
	private void showCancelDialog() {
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		builder.setMessage("确认是否取消预约吗?");
		builder.setTitle(getString(R.string.uploading_process_message));
		builder.setPositiveButton(getString(R.string.ok), new ConfirmCancelReservationListener(this));
		builder.setNegativeButton(getString(R.string.cancel),new DismissCancelReservationListener(this));
		builder.create().show();
	}
}
