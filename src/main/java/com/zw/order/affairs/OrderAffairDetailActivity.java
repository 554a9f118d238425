/*
 * Shows the details of one booked affair. onCreate reads the order number from the launching
 * intent and starts an asynchronous HTTP request for it. The raw reply comes back through
 * onRequestComplete, which wraps it in a Bundle under "st" and posts it to handler. handler is
 * built while the activity is constructed on the main thread, so handleMessage runs there. It
 * parses the JSON into AffairsDetail and passes it to initialize, which fills the TextViews, so
 * the view lookups happen only after a reply arrives.
 */
package com.zw.order.affairs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

public class OrderAffairDetailActivity extends ActivityBase implements
		HttpCallBack {
	private TextView txtOrdNumber = null;
	private TextView txtOrderTime = null;
	private TextView txtName = null;
	private TextView txtIDNumber = null;
	private TextView txtPhone = null;
	private TextView txtAbbreviationName = null;
	private TextView txtAffairName = null;
	private TextView txtWindowName = null;
	private TextView txtAddress = null;
	private TextView txtServiceTime = null;
	private TextView txtMaterial = null;
	private ImageView mBackImg = null;

	private AffairsDetailModel AffairsDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderaffairdetail_layout);

		// A missing extra gives null, which the string concatenation in requestByOrdNumber turns
		// into the text "null".
		String OrdNumber = getIntent().getStringExtra("OrdNumber");

		// The reply is handled through handler's queue, so initialize can only run after onCreate
		// has returned and the layout set above exists.
		requestByOrdNumber(OrdNumber);

		mBackImg = (ImageView) findViewById(R.id.title_back_img);
		mBackImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				OrderAffairDetailActivity.this.finish();
			}
		});
	}

	/**
	 * Each view is looked up and given the value of the matching getter on entity.
	 */
	private void initialize(AffairsDetailModel entity) {

		txtOrdNumber = (TextView) findViewById(R.id.txtOrdNumber);
		txtOrdNumber.setText(entity.getOrdNumber());

		txtOrderTime = (TextView) findViewById(R.id.txtOrderTime);
		txtOrderTime.setText(entity.getOrderTime());

		Log.d("myDebug", "OrderAffairDetailActivity测试:"
				+ entity.getOrderTime().toString());

		txtName = (TextView) findViewById(R.id.txtName);
		txtName.setText(entity.getName());

		txtIDNumber = (TextView) findViewById(R.id.txtIDNumber);
		txtIDNumber.setText(entity.getIDNumber());

		txtPhone = (TextView) findViewById(R.id.txtPhone);
		txtPhone.setText(entity.getPhone());

		txtAbbreviationName = (TextView) findViewById(R.id.txtAbbreviationName);
		txtAbbreviationName.setText(entity.getAbbreviationName());

		txtAffairName = (TextView) findViewById(R.id.txtAffairName);
		txtAffairName.setText(entity.getAffairName());

		txtWindowName = (TextView) findViewById(R.id.txtWindowName);
		txtWindowName.setText(entity.getWindowName());

		txtAddress = (TextView) findViewById(R.id.txtAddress);
		txtAddress.setText(entity.getAddress());

		txtServiceTime = (TextView) findViewById(R.id.txtServiceTime);
		txtServiceTime.setText(entity.getServiceTime());

		txtMaterial = (TextView) findViewById(R.id.txtMaterial);
		// Each literal "<br>" in the material text is removed rather than turned into a newline,
		// so "A<br>B" shows as "AB".
		String mString = "<br>";
		txtMaterial.setText(entity.getMaterial().replace(mString, ""));

	}

	Handler handler = new Handler() {
		public int msgStr = 0;

		// Runs on the main thread, which is why the view updates are made from here and not in
		// onRequestComplete.
		public void handleMessage(Message msg) {
			String strJson = msg.getData().getString("st");
			if ("".equals(strJson)) Toast.makeText(OrderAffairDetailActivity.this, R.string.wlcs, Toast.LENGTH_SHORT).show();
			Log.d("myDebug", "OrderAffairDetailActivity:" + strJson);
			AffairsDetail = JsonHelper.JsonToOrderAffairDetail(strJson);

			OrderAffairDetailActivity.this.initialize(AffairsDetail);

		}
	};

	/**
	 * Whatever thread calls this, it only packages result for handler and leaves the parsing and
	 * UI work to it; code is not used.
	 */
	public void onRequestComplete(String result, int code) {

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("st", result);
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	private void requestByOrdNumber(String strOrdNumber) {
		// The detail URL's query string already ends with the order-number parameter name, so the
		// appended number becomes that parameter's value.
		String path = OrderConfig.OrderAffairDetailURL + strOrdNumber;
		HttpRequest.startHttpAsyn(path, null, this, 0);

	}

}
