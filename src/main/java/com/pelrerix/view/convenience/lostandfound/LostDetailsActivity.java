/*
 * Shows the details of one lost-and-found record and lets the user revoke or claim it. onCreate
 * reads the record from the swzlxq extra and the mode from the isFamily extra, then initView binds
 * the views and initData fills them. In initData, a photo grid is shown when the record has
 * pictures, and in BRFQ mode the status panels are chosen. The revoke button stores a progress
 * dialog and posts a status change that RevokeCallback answers. The claim button opens
 * ClaimantInformationActivity with the same record. A broadcast receiver is registered in initData
 * and unregistered in onDestroy.
 */
package com.pelrerix.view.convenience.lostandfound;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.model.SWZL;
import com.pelrerix.widget.view.FullyGridLayoutManager;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.FinishReceiver;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.LostDetailsHandler;
import unnamed.PhotoAdapter;
import unnamed.PhotoClickListener;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.RevokeCallback;

/****
 * @contant 失物详情 
 */
public class LostDetailsActivity extends ActivityBase implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView infoText;// 相关信息
	private TextView contactPhoneText;// 联系人电话
	private TextView contactAddressText;// 联系人地址
	private TextView contactNameText;// 联系人姓名
	private Button revokeButton;// "撤销"按钮
	private Button claimButton;// "认领"按钮
	private ImageView statusImage;// 已领取或已撤回
	private LinearLayout pendingLayout;// 待领取
	private TextView claimantNameText;// 认领人姓名
	private TextView claimantPhoneText;// 认领人电话
	private TextView claimantIdText;// 认领人身份证
	private RelativeLayout claimedLayout;// 已领取
	private RecyclerView photoRecycler;// 照片
	private LinearLayout photoLayout;// 照片布局
	/* 照片适配器 */
	private PhotoAdapter photoAdapter;
	/**
	 * The record being shown; it is read from the swzlxq extra in onCreate and passed unchanged to
	 * ClaimantInformationActivity under the same key.
	 */
	private SWZL swzl;
	/**
	 * Read from the isFamily extra in onCreate; only the value BRFQ makes initData choose a status
	 * panel.
	 */
	private String isFamily = "";// WRL：未认领 BRFQ:本人发起
	private ActivityHelper loadingHelper;
	/**
	 * Assigned only when the revoke button is tapped, just before the request is sent.
	 */
	private Dialog progressDialog;// 长时耗操作的加载框
	/**
	 * Created and registered in initData; onDestroy unregisters it only if it exists.
	 */
	private FinishReceiver finishReceiver;// 接收完成认领界面的广播

	// 供外部回调类访问
	public static SWZL getSwzl(LostDetailsActivity activity) {
		return activity.swzl;
	}

	/**
	 * Returns null until the revoke button has been tapped at least once.
	 */
	public static Dialog getProgressDialog(LostDetailsActivity activity) {
		return activity.progressDialog;
	}

	/**
	 * Only binds views and click listeners and reads no record data, so it must run before
	 * initData fills these views.
	 */
	@Override
	public void initView() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		infoText = (TextView) findViewById(R.id.tv_lostxiangguan);
		contactPhoneText = (TextView) findViewById(R.id.tv_lostphone);
		contactNameText = (TextView) findViewById(R.id.tv_lostcontact);
		contactAddressText = (TextView) findViewById(R.id.tv_lostPlace);
		revokeButton = (Button) findViewById(R.id.btn_queren);
		revokeButton.setOnClickListener(this);// 撤销

		claimButton = (Button) findViewById(R.id.btn_enter);
		claimButton.setOnClickListener(this);// 认领

		statusImage = (ImageView) findViewById(R.id.iv_revoke);

		pendingLayout = (LinearLayout) findViewById(R.id.layout_Pendingclaims);
		claimantNameText = (TextView) findViewById(R.id.tv_rlrxm);
		claimantPhoneText = (TextView) findViewById(R.id.tv_rlrlxdh);
		claimantIdText = (TextView) findViewById(R.id.tv_rlrsfzh);
		claimedLayout = (RelativeLayout) findViewById(R.id.layout_yilingqu);

		photoRecycler = (RecyclerView) findViewById(R.id.lostlist_imagrecycler);
		photoLayout = (LinearLayout) findViewById(R.id.layout_lostcontact);
	}

	/**
	 * Posts a status change for one record as a form to ApiConfig.serverUrl and returns at once;
	 * the reply goes to RevokeCallback. Claimant name, phone and ID are sent empty, and the only
	 * caller passes status 已撤回 with the stored longitude and latitude.
	 */
	public void updateStatus(String id, String zt, String jd, String wd) {
		RequestParams params = new RequestParams();
		params.add("type", "SWXX");
		params.add("QQLX", "swxxRLZT");
		params.add("UUID", id);
		params.add("SWZT", zt);
		params.add("RLRXM", "");
		params.add("RLRLXDH", "");
		params.add("RLRSFZH", "");
		params.add("JD", jd);
		params.add("WD", wd);
		HttpRequest request = new RequestBuilder().url(ApiConfig.serverUrl)
				.post(params.build()).build();
		HttpClientBuilder builder = new HttpClientBuilder();
		// Connect, write and read each allow 60000 ms, that is 60 seconds, before the call fails.
		builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);// 超时
		builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.newCall(request).enqueue(new RevokeCallback(this));

	}

	@Override
	public void initData() {
		// Listens only for the action receiver_action_finish_xwxq, from here until onDestroy
		// unregisters it.
		finishReceiver = new FinishReceiver(this, null);// 实例化广播对象
		IntentFilter filter = new IntentFilter();
		filter.addAction("receiver_action_finish_xwxq");
		registerReceiver(finishReceiver, filter);// 注册广播
		loadingHelper = new ActivityHelper(this);
		loadingHelper.init();

		// 展示图片

		if (swzl.getTpList().size() > 0) {
			photoLayout.setVisibility(View.VISIBLE);
			FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
					GridLayoutManager.VERTICAL, false);
			photoRecycler.setLayoutManager(manager);
			photoAdapter = new PhotoAdapter(LostDetailsActivity.this,
					swzl.getTpList());
			photoRecycler.setAdapter(photoAdapter);
			photoAdapter.setOnItemClickListener(new PhotoClickListener(this));
		} else {
			photoLayout.setVisibility(View.GONE);
		}

		// 本人发起状态下的判断
		if (!isFamily.equals("WRL") && isFamily.equals("BRFQ")) {
			// Unclaimed shows the pending panel and revoked shows the status3 icon. Claimed shows
			// either the claimant details or the status2 icon, and any other status leaves the
			// views untouched.
			if (swzl.getSwzl_swzt().equals("未认领")) {
				pendingLayout.setVisibility(View.VISIBLE);
				statusImage.setVisibility(View.GONE);
				claimedLayout.setVisibility(View.GONE);
			} else if (swzl.getSwzl_swzt().equals("已撤回")) {
				pendingLayout.setVisibility(View.GONE);
				claimedLayout.setVisibility(View.GONE);
				statusImage.setVisibility(View.VISIBLE);
				statusImage.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_lost_status3));
			} else if (swzl.getSwzl_swzt().equals("已认领")) {
				// A claimed record with a non-empty claimant name shows that name, phone and ID;
				// an empty name shows only the status icon.
				if (!"".equals(swzl.getSwzl_rlrxm())) {
					pendingLayout.setVisibility(View.GONE);
					statusImage.setVisibility(View.GONE);
					claimedLayout.setVisibility(View.VISIBLE);
					claimantNameText.setText(swzl.getSwzl_rlrxm());
					claimantPhoneText.setText(swzl.getSwzl_rlrlxdh());
					claimantIdText.setText(swzl.getSwzl_rlrsfzh());
				} else {
					pendingLayout.setVisibility(View.GONE);
					claimedLayout.setVisibility(View.GONE);
					statusImage.setVisibility(View.VISIBLE);
					statusImage.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_lost_status2));
				}
			}
		}
		// The contact fields are filled in every mode, after the status logic.
		infoText.setText(swzl.getSwzl_swxx());
		contactPhoneText.setText(swzl.getSwzl_lxrdh());
		contactAddressText.setText(swzl.getSwzl_lxrdz());
		contactNameText.setText(swzl.getSwzl_lxrxm());
	}

	@Override
	public void goBack() {
		finish();
		super.goBack();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:// 返回
			goBack();
			break;
		case R.id.btn_enter:// 认领
			// Opens the claim screen with the same record under the same key, swzlxq.
			Intent intent = new Intent(this, ClaimantInformationActivity.class);
			intent.putExtra("swzlxq", swzl);
			startActivity(intent);
			break;
		case R.id.btn_queren:// 撤销
			// 弹出模态框----菊花
			progressDialog = LoadingDialogs.show(this,
					getString(R.string.text_caozuo));
			updateStatus(swzl.getSwzl_uuid(), "已撤回", ApiConfig.longitude,
					ApiConfig.latitude);
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new LostDetailsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras must be read before initData, which uses swzl and isFamily. initView must
		// come before initData, because initData fills the views that initView finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lostandfounddetails);
		swzl = (SWZL) getIntent().getSerializableExtra("swzlxq");
		isFamily = getIntent().getStringExtra("isFamily");// 判断状态：未认领、本人发起
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// The field is null only if initData did not get as far as creating the receiver.
		if (finishReceiver != null)
			unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

}
