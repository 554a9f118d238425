package com.pelrerix.app;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.business.ExitApplication;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.encryption.Constant;
import com.pelrerix.model.GonGao;
import com.pelrerix.view.find.FindFragment;
import com.pelrerix.view.function.FunctionFragment;
import com.pelrerix.view.mine.MineFragment;
import com.pelrerix.view.xiaoxi.MessageFragment;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;
import com.zw.express.common.FragmentActivityBase;
import com.zw.express.data.SPHelper;
import com.zw.express.home.HomeFragment;
import com.zw.express.tool.ImageLoaderUtils;
import com.zw.express.tool.UiUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressActivity extends FragmentActivityBase {

	@SuppressWarnings("unused")
	private static final String TAG = ExpressActivity.class.getSimpleName();
	private final int ASKFRAGMENTID = 0;
	private final int DEALFRAGMENTID = 1;
	private final int TOOLFRAGMENTID = 2;
	private final int USERFRAGMENTID = 3;
	private int mCurrentFragmentId = ASKFRAGMENTID;
	private boolean mIsExit = false;
	private LinearLayout mMainLayout;
	private RelativeLayout mGuildbaseLayout, mAskLayout, mDealLayout,mToolLayout, mUserLayout;
	private TextView mAskText, mDealText, mToolText, mUserText,user_text2;
	private ImageView mAskImg, mDealImg,mToolImg, mUserImg;
	private HomeFragment mFragment1, mFragment2, mFragment3, mFragment4;
	private PersonDao personDao;
	public static ExpressActivity instance = null;
	public static int ggsl = 0;
	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;
	private String isshezhi="";
	private ImageView image_oval;
	@Override
	protected void onResume() {
		super.onResume();
		data_list=new ArrayList<GonGao>();
		okHttpServiceGG();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.express_view);
		isshezhi = this.getIntent().getStringExtra("isshezhi");
		personDao=new PersonDao(ExpressActivity.this);
		instance = this;
		ExitApplication.getInstance().addActivity(this);
		helper = new SQLiteOpenHelper(this, "intelligence.db", null, 1) {

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {

			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				String sql = "create table intelligence (_id integer primary key autoincrement,qb_id integer,fk_id integer,qb_zl varchar,sjh varchar,qb_nr varchar,lrsj varchar,scsj varchar,jd varchar,wd varchar)";
				db.execSQL(sql);
			}
		};
		db = helper.getReadableDatabase();// 获取可读的SQLiteDatabase对象

		ImageLoaderUtils.initImageLoader(this.getApplicationContext());
		initView();
		initData();

		if(isshezhi.equals("0")){
			mCurrentFragmentId = USERFRAGMENTID;
		}else {
			mCurrentFragmentId = ASKFRAGMENTID;
		}
		setTabSelection(mCurrentFragmentId);
	}

	@Override
	public void initView() {
		mMainLayout = (LinearLayout) findViewById(R.id.main_layout);
		mGuildbaseLayout = (RelativeLayout) findViewById(R.id.guildbaseLayout);
		mAskLayout = (RelativeLayout) findViewById(R.id.ask_layout);
		mAskLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				setTabSelection(ASKFRAGMENTID);
			}
		});
		mDealLayout = (RelativeLayout) findViewById(R.id.deal_layout);
		mDealLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				setTabSelection(DEALFRAGMENTID);
			}
		});
		mToolLayout = (RelativeLayout) findViewById(R.id.tool_layout);
		mToolLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				setTabSelection(TOOLFRAGMENTID);
			}
		});
		mUserLayout = (RelativeLayout) findViewById(R.id.user_layout);
		mUserLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				setTabSelection(USERFRAGMENTID);
			}
		});

		mAskText = (TextView) findViewById(R.id.ask_text);
		mDealText = (TextView) findViewById(R.id.deal_text);
		mToolText = (TextView) findViewById(R.id.tool_text);
		mUserText = (TextView) findViewById(R.id.user_text);

		mAskImg = (ImageView) findViewById(R.id.ask_img);
		mDealImg = (ImageView) findViewById(R.id.deal_img);
		mToolImg = (ImageView) findViewById(R.id.tool_img);
		mUserImg = (ImageView) findViewById(R.id.user_img);
		image_oval=(ImageView)findViewById(R.id.image_oval);

		if(Constant.dqquanxian.equals("1")||Constant.dqquanxian.equals("4")||Constant.dqquanxian.equals("2")){
			mToolLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void initData() {
		SPHelper.getInstance().addData("islogin", false);
		if (SPHelper.getInstance().getDataBoolean("isAutologin")) {
			SPHelper.getInstance().getDataString("username");
			SPHelper.getInstance().getDataString("password");
		}

	}


	@Override
	public void refreshView() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	private void exitBy2Click() {
		if(!mIsExit){
			mIsExit = true;
			UiUtil.show(this, this.getString(R.string.zcdjtc));
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {

				@Override
				public void run() {
					mIsExit = false;
				}
			}, 2000);
		}else{
			personDao.delete("关注人员动态");
			finish();
			System.exit(0);
		}
	}




	private void setTabSelection(int index) {
		clearTabStatus();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case ASKFRAGMENTID:
			mAskText.setTextColor(0xff397ee2); //设置字体颜色
			mAskImg.setImageResource(R.drawable.weixin_normal2);
			if (mFragment1 == null) {
				mFragment1 = new MessageFragment();
				transaction.add(R.id.content, mFragment1);
			} else {
				transaction.show(mFragment1);
			}
			break;
		case DEALFRAGMENTID:
			mDealText.setTextColor(0xff397ee2);
			mDealImg.setImageResource(R.drawable.contact_list_normal2);
			if (mFragment2 == null) {
				mFragment2 = new FunctionFragment();
				transaction.add(R.id.content, mFragment2);
			} else {
				transaction.show(mFragment2);

			}
			break;
		case TOOLFRAGMENTID:
			mToolText.setTextColor(0xff397ee2);
			mToolImg.setImageResource(R.drawable.find_normal2);
			if (mFragment3 == null) {
				mFragment3 = new FindFragment();
				transaction.add(R.id.content, mFragment3);
			} else {
				transaction.show(mFragment3);
			}
			break;
		case USERFRAGMENTID:
			mUserText.setTextColor(0xff397ee2);
			mUserImg.setImageResource(R.drawable.profile_normal2);
			if (mFragment4 == null) {
				mFragment4 = new MineFragment();
				transaction.add(R.id.content, mFragment4);
			} else {
				transaction.show(mFragment4);
			}
			break;
		}
		transaction.commitAllowingStateLoss();
		mCurrentFragmentId = index;
	}

	private void clearTabStatus() {
		mAskText.setTextColor(0xff999999);
		mDealText.setTextColor(0xff999999);
		mToolText.setTextColor(0xff999999);
		mUserText.setTextColor(0xff999999);

		mAskImg.setImageResource(R.drawable.weixin_normal1);
		mDealImg.setImageResource(R.drawable.contact_list_normal1);
		mToolImg.setImageResource(R.drawable.find_normal1);
		mUserImg.setImageResource(R.drawable.profile_normal1);
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (mFragment1 != null) {
			transaction.hide(mFragment1);
		}
		if (mFragment2 != null) {
			transaction.hide(mFragment2);
		}
		if (mFragment3 != null) {
			transaction.hide(mFragment3);
		}
		if (mFragment4 != null) {
			transaction.hide(mFragment4);
		}
	}

	public static List<GonGao> data_list;
	public void okHttpServiceGG() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("type", "cxGG");
		builder.add("JD", Constant.longtiude);
		builder.add("WD", Constant.latitude);
		Request request = new Request.Builder().url("http://app-server.example:22222/BXAQ/servlet/front/APPS").post(builder.build()).build();
		OkHttpClient mOkHttpClient=new OkHttpClient();
		mOkHttpClient.setConnectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setWriteTimeout(60*1000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setReadTimeout(60*1000, TimeUnit.MILLISECONDS);
		mOkHttpClient.newCall(request).enqueue(new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {
				String json = response.body().string();
				Log.e("TAG", json);
				try {
					if (new JSONObject(json).getBoolean("success")) {
						JSONArray ja=new JSONObject(json).getJSONArray("data");
						ggsl = 0;
						if(ja.length()>0){
							data_list.clear();
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jsonItemObject = ja.getJSONObject(i);
								GonGao gg=new GonGao();
								gg.gg_time=jsonItemObject.getString("FBSJ");
								gg.gg_title=jsonItemObject.getString("GGBT");
								gg.gg_nr=jsonItemObject.getString("GGNR");
								data_list.add(gg);
								SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd");
								String outTime=null;
								try {
									Date tempDate = s1.parse(jsonItemObject.getString("FBSJ"));
									outTime = s2.format(s2.parse(s1.format(tempDate)));
								} catch (ParseException e1) {
									e1.printStackTrace();
								}

								DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
								Date date = new Date();
								Calendar calendar = Calendar.getInstance();
								calendar.setTime(date);
								calendar.add(Calendar.DATE, -3);
								String time=df.format(calendar.getTime());

								Date dt1=null,dt2=null;
								try {
									dt1 = df.parse(time);
									dt2=df.parse(outTime);
									// count notices published within the last three days
									if (dt1.getTime()<=dt2.getTime()) {
										ggsl=ggsl+1;
									}
								} catch (ParseException e1) {
									e1.printStackTrace();
								}
							}
							Message msg=handlerUI.obtainMessage();
							msg.what=1;
							handlerUI.sendMessage(msg);
						}
					}else{
						Message msg=handlerUI.obtainMessage();
						msg.obj=new JSONObject(json).getString("msg");
						msg.what=4;
						handlerUI.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handlerUI.sendEmptyMessage(2);
				}
			}

			@Override
			public void onFailure(Request arg0, IOException arg1) {
				Message msg=handlerUI.obtainMessage();
				msg.what=2;
				handlerUI.sendMessage(msg);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handlerUI=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				if(ggsl!=0){
					image_oval.setVisibility(View.VISIBLE);
				}else{
					image_oval.setVisibility(View.GONE);
				}
			}else if(msg.what==2){
				Toast.makeText(ExpressActivity.this, ExpressActivity.this.getString(R.string.wlcs),Toast.LENGTH_SHORT).show();
			}else if(msg.what==4){
				String msgResult=msg.obj+"";
				Toast.makeText(ExpressActivity.this, msgResult,Toast.LENGTH_SHORT).show();
			}
		};
	};

}
