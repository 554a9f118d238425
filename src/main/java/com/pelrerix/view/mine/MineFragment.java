/*
 * Builds the personal page, which shows the stored user name and avatar and a count badge, and has
 * rows that open related screens or an exit dialog. onCreateView inflates the layout, creates the
 * PersonDao, wires the rows in initView, fills the name in refreshData and registers with
 * EventBus. onResume re-reads the avatar and badge each time the page returns. userDetailHandler
 * and onEventMainThread update the same views from outside messages and events, so both depend on
 * initView having run first.
 */
package com.pelrerix.view.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.domain.UserInfo;
import com.pelrerix.encryption.Constant;
import com.pelrerix.view.find.InstructionsActivity;
import com.pelrerix.view.user.LoginActivity;
import com.pelrerix.view.user.SettingPasswordActivity;
import com.zw.express.common.FirstEvent;
import com.zw.express.data.SPHelper;
import com.zw.express.home.HomeFragment;
import com.zw.express.tool.JsonUtil;
import com.zw.express.tool.UiUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MineFragment extends HomeFragment{
	ImageView iv_avatar;
	RelativeLayout re_xiougaimima, re_tuichu, re_statistical, re_gybxs,re_gongao,re_myinfo,RStpwLayout,caijishuju;
	private LinearLayout help_img;
	private TextView txt_username, txt_phone, tv_ggsl;
	private static final int MSGTYPE_QBINTERACT_SUCC = 0;
	private static final int MSGTYPE_QB_FAIL = 1;
	// 修改头像 的一些参数
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private static final int RESULT_OK = -1;
	private String imageName;
	private String username;
	private String phone;
	private PersonDao personDao;

	/**
	 * 解析用户信息并刷新界面
	 */
	public Handler userDetailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// MSGTYPE_QBINTERACT_SUCC expects the JSON text in the data Bundle under response;
			// each element of its data array that JsonUtil turns into a UserInfo calls
			// refreshView, so with two valid entries the second one's values stay on screen, while
			// a malformed response leaves the labels unchanged.
			switch (msg.what) {
			case MSGTYPE_QBINTERACT_SUCC:
				try {
					String res = msg.getData().getString("response");
					JSONObject jo = new JSONObject(res);
					JSONArray ja = jo.getJSONArray("data");
					if (ja != null && ja.length() > 0) {
						for (int i = 0; i < ja.length(); i++) {
							JSONObject j = ja.getJSONObject(i);
							UserInfo u = JsonUtil.jsonToUserInfo(j);
							if (u != null) {
								refreshView(u);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MSGTYPE_QB_FAIL:
				UiUtil.show(getActivity(), "请检查网络或稍后重试");
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout goes into the view field, which this class does not declare;
		// initView and the other methods look up children from it.
		view = inflater.inflate(R.layout.minefragment_layout, null);
		personDao = new PersonDao(getActivity());
		initView();
		// refreshData writes into txt_username, so it must run after initView has looked that view
		// up.
		refreshData();
		// Registering after the views exist means onEventMainThread finds iv_avatar assigned;
		// onDestroy unregisters this same instance.
		EventBus.getDefault().register(this);
		return view;
	}

	/**
	 * EventBus delivers FirstEvent here on the main thread because of this method's name; the
	 * event message is used as a file name under /sdcard/itapimages/, and a file that cannot be
	 * decoded yields null, which clears the image.
	 */
	public void onEventMainThread(FirstEvent event) {  
		Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/"+event.getMsg());
		iv_avatar.setImageBitmap(bitmap);  
	}
	
	@Override  
	public void onDestroy() {  
		super.onDestroy();  
		EventBus.getDefault().unregister(this);  
	}
	
	@Override
	public void onResume() {
		super.onResume();
		String zpname = SPHelper.getInstance().getDataString("zpname");
		// A missing zpname leaves the current avatar as it is; a name whose file cannot be decoded
		// falls back to the default picture.
		if(zpname != null){
			Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/"+zpname);
			if (bitmap == null) {
				iv_avatar.setImageResource(R.drawable.default_useravatar);
			}else{
				iv_avatar.setImageBitmap(bitmap);
			}
		}
		// The badge shows ExpressActivity.ggsl as text when it is nonzero, e.g. 3 shows 3, and is
		// hidden at 0.
		if (ExpressActivity.ggsl != 0) {
			tv_ggsl.setVisibility(View.VISIBLE);
			int ggsl = ExpressActivity.ggsl;
			tv_ggsl.setText(ggsl + "");
		} else {
			tv_ggsl.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView() {
		tv_ggsl = (TextView) view.findViewById(R.id.tv_ggsl);
		help_img = (LinearLayout) view.findViewById(R.id.help_img);
		help_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), InstructionsActivity.class);
				it.putExtra("identifier", "sz");
				startActivity(it);
			}
		});
		re_gongao = (RelativeLayout) view.findViewById(R.id.re_gongao);
		re_gongao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),
						AnnouncementActivity.class);
				startActivity(it);

			}
		});
		// 界面相关引用 直接setText()即可
		txt_username = (TextView) view.findViewById(R.id.txt_username);
		txt_phone = (TextView) view.findViewById(R.id.txt_phone);
		re_myinfo = (RelativeLayout) view.findViewById(R.id.re_myinfo);
		re_myinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),MyUserInfoActivity.class);
				// Passes isjudge as 0 and finishes the host activity, so returning from
				// MyUserInfoActivity does not land back on this page.
				it.putExtra("isjudge", "0");
				startActivity(it);
				getActivity().finish();
			}
		});
		iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
		String zpname = SPHelper.getInstance().getDataString("zpname");
		if(zpname != null){
			Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/"+zpname);
			if (bitmap == null) {
				iv_avatar.setImageResource(R.drawable.default_useravatar);
			}else{
				iv_avatar.setImageBitmap(bitmap);
			}
		}
		re_statistical = (RelativeLayout) view.findViewById(R.id.re_statistical);
		re_statistical.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), StatisticalActivity.class);
				startActivity(it);
			}
		});
		re_xiougaimima = (RelativeLayout) view.findViewById(R.id.re_xiougaimima);
		re_xiougaimima.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), SettingPasswordActivity.class);
				startActivity(it);
			}
		});
		caijishuju = (RelativeLayout) view.findViewById(R.id.caijishuju);
		caijishuju.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),CaiJiShuJuActivity.class);
				startActivity(it);
			}
		});
		
		re_tuichu = (RelativeLayout) view.findViewById(R.id.re_tuichu);
		re_tuichu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPhotoDialog();
			}
		});
		re_gybxs = (RelativeLayout) view.findViewById(R.id.re_gybxs);
		re_gybxs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), AboutBXSActivity.class);
				startActivity(it);
			}
		});
		
		
	}

	
	
	private void refreshData() {
		// The stored username value is shown as is; when it is null the layout's default text
		// stays.
		String userPhone = SPHelper.getInstance().getDataString("username");
		if (userPhone != null) {
			txt_username.setText(userPhone);
		}
	}

	private void refreshView(UserInfo u) {
		// DLZH fills the name label and SJH follows the 账号: prefix, replacing what refreshData
		// wrote.
		txt_username.setText(u.getDLZH());
		txt_phone.setText("账号:" + u.getSJH());
	}
	
	// 退出登录对话框
		private void showPhotoDialog() {
			AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
			// show runs before the window content is set, because the dialog builds its own layout
			// when shown and would replace a layout set earlier.
			dlg.show();
			Window window = dlg.getWindow();
			// 设置页面
			window.setContentView(R.layout.settingexit_menu);
			LinearLayout clickLongin = (LinearLayout) window.findViewById(R.id.clickLongin);
			clickLongin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both options first delete the PersonDao entries matching this label; this
					// one also sets Constant.xs_biaoshi to 1 and opens LoginActivity before
					// closing the host and ExpressActivity.instance.
					personDao.delete("关注人员动态");
					Constant.xs_biaoshi ="1";
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					getActivity().finish();
					ExpressActivity.instance.finish();
				}
			});
			LinearLayout clickFinish = (LinearLayout) window.findViewById(R.id.clickFinish);
			clickFinish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same deletion, then both activities close with no other screen started in
					// their place.
					personDao.delete("关注人员动态");
					getActivity().finish();
					ExpressActivity.instance.finish();
				}
			});
		}
}
