/*
 * Shows the settings screen and wires its three controls. The back arrow closes the screen. The
 * password row closes it and opens SettingPasswordActivity. The logout button opens a custom
 * dialog with two rows. One row opens LoginActivity, and both rows finish this screen and the
 * activity held in ExpressActivity.instance.
 */
package com.pelrerix.view.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrerix.app.ExpressActivity;
import com.pelrerix.business.ExitApplication;
import com.pelrerix.bxaq.R;
import com.pelrerix.view.user.LoginActivity;
import com.pelrerix.view.user.SettingPasswordActivity;
import com.zw.express.common.ActivityBase;

public class SettingActivity extends ActivityBase {
	RelativeLayout RStpwLayout;
	private Button btn_logout;
	private ImageView mBackImg;
	private int REQUESTCODE = 200;
	private int infoindex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingactivity_layout);
		// Registers this screen with the shared ExitApplication instance before any views are
		// looked up.
		ExitApplication.getInstance().addActivity(this);
		initView();
	}

	/**
	 * 初始化布局
	 */
	@Override
	public void initView() {
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoDialog();
			}
		});
		mBackImg = (ImageView) findViewById(R.id.iv_back);
		mBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinish();
			}
		});
		RStpwLayout = (RelativeLayout) findViewById(R.id.rl_settingpassword);
		RStpwLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing first keeps this screen out of the back stack, so leaving the password
				// screen does not return here.
				onFinish();
				Intent it = new Intent(SettingActivity.this,
						SettingPasswordActivity.class);
				startActivity(it);
			}
		});
	}

	/**
	 * 关闭当前页面
	 */
	@Override
	public void onFinish() {
		// Finishes the activity, then still runs the base class hook.
		finish();
		super.onFinish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 应用退出对话框
	 */
	private void showPhotoDialog() {
		// The custom layout is installed only after show(), and both rows are then looked up in
		// the dialog window rather than in the activity layout.
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();

		// 设置窗口的内容页面,settingexit_menu.xml文件中定义view内容
		window.setContentView(R.layout.settingexit_menu);

		LinearLayout clickLongin = (LinearLayout) window
				.findViewById(R.id.clickLongin);
		clickLongin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						LoginActivity.class);
				startActivity(intent);
				// Besides this screen, it finishes whatever ExpressActivity.instance holds, so
				// that static field must be set by the time the row is tapped.
				finish();
				ExpressActivity.instance.finish();
			}
		});

		// 为确认按钮添加事件,执行退出应用操作
		LinearLayout clickFinish = (LinearLayout) window
				.findViewById(R.id.clickFinish);
		clickFinish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Does the same shutdown as the login row but opens no screen afterwards.
				finish();
				ExpressActivity.instance.finish();
			}
		});
	}
}
