/*
 * Shows one help text chosen by the "identifier" extra: "xx", "cj" and "hc" each select their own
 * string, and any other value, including a missing extra, falls back to help_sz. Leaving through
 * the back image or the back key finishes with the same slide-out transition.
 */
package com.pelrerix.view.find;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrerix.bxaq.R;

public class InstructionsActivity extends Activity {
	private ImageView title_back_img;
	private String identifier = "";
	private EditText message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructions);
		// 初始化控件
		identifier = getIntent().getStringExtra("identifier");
		title_back_img = (ImageView) findViewById(R.id.title_back_img);
		title_back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// The transition is overridden immediately after finish so that it replaces the
				// default exit animation.
				overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
			}
		});
		message = (EditText) findViewById(R.id.message);
		if ("xx".equals(identifier)) {
			message.setText(getString(R.string.help_xx));
		} else if ("cj".equals(identifier)) {
			message.setText(getString(R.string.help_cj));
		} else if ("hc".equals(identifier)) {
			message.setText(getString(R.string.help_hc));
		} else {
			message.setText(getString(R.string.help_sz));
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果是回退键
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
		}
		// The event is still passed to super after finish has already been called.
		return super.onKeyDown(keyCode, event);
	}
}
