/*
 * Shows the booking menu: one row opens the order submit form with a new order, the other opens
 * the order query page, and the title back image closes this page. initialize must run after
 * setContentView, since it looks up both rows in that layout.
 */
package com.zw.order.affairs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

/**
 * 预约业务选择页面
 * 
 *
 */
public class orderActivity extends ActivityBase {
	private RelativeLayout orderservice;
	private RelativeLayout orderquery;
	private ImageView mBackImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderaffairs_layout);
		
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
		
		initialize();
	}

	/**
	 * 初始化控件
	 */
	private void initialize(){
		orderservice=(RelativeLayout) findViewById(R.id.orderservice);
		orderservice.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.d("myDebug", "打开预约提交表单");
				Intent intent = new Intent();
				
				// A new order starts with an empty OrderParam, which the form fills in.
				intent.putExtra("serializableorderParamTag", new OrderParam());
				// The OrderParam travels as a Serializable extra under the key
				// serializableorderParamTag, and the receiving page has to read it by that exact
				// key.
				intent.setClass(orderActivity.this, OrderSubmitActivity.class);
				orderActivity.this.startActivity(intent);
			}
		});
		
		orderquery=(RelativeLayout) findViewById(R.id.orderquery);
		orderquery.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				// The query page is started with no extras, so it does not see any order data from
				// here.
				intent.setClass(orderActivity.this, AffairQueryActivity.class);
				orderActivity.this.startActivity(intent);
			}
		});
	}
}
