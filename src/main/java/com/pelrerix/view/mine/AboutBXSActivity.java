/*
 * Shows an about screen with two controls: a back image that closes it with a slide transition,
 * and a button that hands a fixed web address to whatever app handles viewing it. onCreate
 * inflates the layout, then initView looks up both views before initData attaches listeners to
 * them, so that order must hold.
 */
package com.pelrerix.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelrerix.bxaq.R;

public class AboutBXSActivity extends Activity {
	private final int DOWN_ERROR = 4;
	private ImageView title_back_img;
	private Button btn_sdxz;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_bxs);
		initView();
		initData();
	}

	public void initView() {
		title_back_img = (ImageView) findViewById(R.id.iv_back);
		btn_sdxz = (Button) findViewById(R.id.btn_sdxz);
	}

	public void initData() {
		title_back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// overridePendingTransition has to follow finish directly so the closing uses
				// these slide animations instead of the default ones.
				AboutBXSActivity.this.finish();
				AboutBXSActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);

			}
		});
		btn_sdxz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://downloads.example:8081/APP/BXAQ/index.html");
				intent.setData(content_url);
				startActivity(intent);
			}
		});
	}

}
