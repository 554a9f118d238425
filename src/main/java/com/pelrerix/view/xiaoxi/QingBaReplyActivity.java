/*
 * Shows the reply thread for one intelligence item and sends new text replies for it. onCreate
 * wires the views, reads the item id and category from the launching Intent, and draws every
 * locally stored row for that id. A send posts a form request off the main thread, and its
 * callback reports back through handlerUI. On success, handlerUI stores the reply in the local
 * database and appends a bubble. A push-to-talk button feeds speech results into the same edit
 * box, and an option panel hands off to separate collection screens.
 */
package com.pelrerix.view.xiaoxi;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.speech.VoiceRecognitionService;
import com.pelrerix.ImageSwitcher.PickOrTakeImageActivity;
import com.pelrerix.baidumap.LocationManager;
import com.pelrerix.business.imageLoadBusiness;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.domain.QingBaoDetail;
import com.pelrerix.encryption.Bimp;
import com.pelrerix.encryption.Constant;
import com.pelrerix.encryption.SmsInterception;
import com.pelrerix.encryption.bitmapToBase;
import com.pelrerix.model.Intelligence;
import com.pelrerix.view.function.PhonesAcquisitionActivity;
import com.pelrerix.view.function.ResearchersCollectedActivity;
import com.pelrerix.view.function.VehicleAcquisitionActivity;
import com.pelrerix.view.mine.MyUserInfoActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.common.ActivityBase;
import com.zw.express.common.DataUtil;
import com.zw.express.data.SPHelper;
import com.zw.express.tool.JsonUtil;
import com.zw.express.tool.UiUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 情报回复详情
 */
public class QingBaReplyActivity extends ActivityBase implements RecognitionListener{

	private static final int REQUEST_UI = 1;
	
	private Button answer_commentcommit_but;
	private LinearLayout qingbaoll;
	private ImageView mBackImg;
	private EditText edit_content;
	private ImageButton Replyimg;
	private ImageButton voice;
	View speechTips;
	View speechWave;
	private LinearLayout mContentLayout;
	private View woContentView;
	private View otherContentView;
	/**
	 * Position at which the next bubble is inserted into mContentLayout; it counts every bubble
	 * added so far, so rows keep their load order and later replies go after them.
	 */
	private int infoindex = 0;
	private int viewindex = 0;
	private ScrollView  qbreply_scrollview;

	private String QBID;
	private String QBMC;
	private String fkid;
	private String strContent;
	/**
	 * Filled by mhandler from a JSON "data" array; the drawing code here renders from mLists
	 * instead.
	 */
	private List<QingBaoDetail> mList = new ArrayList<QingBaoDetail>();
	private static final String TAG = "Sdk2Api";
	private LinearLayout qingbao_1;
	private LinearLayout qingbao_2;
	private LinearLayout qingbao_3;
	private LinearLayout qingbao_4;
	/**
	 * Snapshot of the edit box taken when the voice button is pressed; onResults puts the
	 * recognised text after it so the earlier typing is kept.
	 */
	private static String newStr ="";
	
	private PersonDao personDao;
	/**
	 * Rows read from PersonDao for the current QBID; refreshData clears and reloads this list
	 * before drawing.
	 */
	private List<Intelligence> mLists = new ArrayList<Intelligence>();
	
    private SpeechRecognizer speechRecognizer;
    String SENT_SMS_ACTION = "SENT_SMS_ACTION"; 
    String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";  
    public static final int STATUS_None = 0;//初始状态
    public static final int STATUS_WaitingReady = 2;//等待就绪
    public static final int STATUS_Ready = 3;//准备就绪
    public static final int STATUS_Speaking = 4;//表示用户在说话
    public static final int STATUS_Recognition = 5;//识别中
    /**
     * Takes one of the STATUS_ constants; the recognition callbacks update it as a session moves
     * from ready to speaking to recognising and back to none.
     */
    private int status = 0;
    private long speechEndTime = -1;
    
    /**
     * Started in onCreate; the send path reads its static longtitude and latitude values.
     */
    LocationManager Manager;
    
    private static final int MSGTYPE_QBINTERACT_SUCC = 0;
    private static final int MSGTYPE_QB_FAIL = 1; // 结果回复失败
    
    
	/**
	 * Receives the send result on the main thread: what 1 means the server reported success, 2
	 * means it reported failure with a message, and 3 means a transport or JSON error. The
	 * progress dialog is dismissed first for every case.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerUI = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        		dialog.dismiss();
        	
                if (msg.what == 1)
                {
	               String content = msg.obj + "";
	               
	           	String userPhone =SPHelper.getInstance().getDataString("username");
                // Local copy read from the box at response time; refreshView clears the box only
                // after the insert below, so reversing that order would make this empty and skip
                // the insert.
                String strContent = edit_content.getText().toString();
               	SimpleDateFormat  formatter  = new  SimpleDateFormat  ( "yyyy-MM-dd HH:mm:ss"  );  
            	java.util.Date  curDate =  new java.util.Date(System.currentTimeMillis());  
            	String lrsj = formatter.format(curDate);
            		
            	// Entry time to seconds: the formatted string is parsed back to a timestamp, and
            	// it stays 0 if parsing fails.
            	long lrsjc = 0;
				try {
					lrsjc = SmsInterception.dateToStamp(lrsj);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// The second timestamp is 1,800,000 ms (30 minutes) after entry, e.g. entry
				// 10:00:00 gives 10:30:00, and the item's stored time is updated to it before the
				// reply row is added.
				String scsj = SmsInterception.stampToDate(String.valueOf(lrsjc+1800000));
            	
            	//跟新情报时间
            	personDao.updateItem(QBID, scsj);
            	
       		// Only a non-empty reply is stored and drawn; longitude and latitude are saved as
       		// empty strings.
       		if(!strContent.equals("")){
        			Intelligence intelligence = new Intelligence();
        			intelligence.setQBID(QBID);
        			intelligence.setFKID(fkid);
        			intelligence.setQBZL(QBMC);
        			intelligence.setSJH(userPhone);
        			intelligence.setQBNR(strContent);
        			intelligence.setLRSJ(lrsj);
        			intelligence.setSCSJ(scsj);
        			intelligence.setJD("");
        			intelligence.setWD("");
    		    	personDao.insert(intelligence);
    		    	refreshNewQingBaoDetailView();
    		    	
    		    	// A server message containing the success phrase is swapped for the localised
    		    	// string before the toast; other messages are shown as sent.
    		    	if(content.contains("回复成功")){
    		    		content =  getString(R.string.hfcg);
    		    	}
    		    	UiUtil.show( QingBaReplyActivity.this ,content);
    		    	refreshView();
                }
	               
                }else if (msg.what == 2){
                	// Server-side rejection: its "msg" text is shown without changing the database
                	// or the thread.
                	String content = msg.obj + "";
                	UiUtil.show( QingBaReplyActivity.this ,content);
                }else if (msg.what == 3){
                	UiUtil.show( QingBaReplyActivity.this, getString(R.string.wlcs) );
                }
        }
	};
	
	/**
	 * Also serves as the main-thread queue for kongzhiScroll. A success message carries the body
	 * under "response"; each element of its "data" array that JsonUtil turns into a non-null
	 * QingBaoDetail is appended to mList.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSGTYPE_QBINTERACT_SUCC:
				try {
					String res = msg.getData().getString("response");
					// A body without a "data" array throws JSONException, which is logged, and
					// mList keeps what it had.
					JSONArray ja = new JSONObject(res).getJSONArray("data");
					if (ja != null && ja.length() > 0) {
						for (int i = 0; i < ja.length(); i++) {
							JSONObject j = ja.getJSONObject(i);
							QingBaoDetail qd = JsonUtil.jsonToQingBaoDetail(j);
							if (qd != null) {
								mList.add(qd);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MSGTYPE_QB_FAIL:
				UiUtil.show(QingBaReplyActivity.this, getString(R.string.wlcs));
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};
	
	/**
	 * Spinner shown while a reply is being sent; created in onCreate and dismissed by handlerUI.
	 */
	ProgressDialog dialog ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qingbaoreply_layout);
		personDao = new PersonDao(this);
		
		// The recognizer is bound to a specific service component and reports to this activity
		// through the RecognitionListener methods below.
		speechRecognizer = SpeechRecognizer.createSpeechRecognizer(QingBaReplyActivity.this, new ComponentName(QingBaReplyActivity.this, VoiceRecognitionService.class));
        speechRecognizer.setRecognitionListener(QingBaReplyActivity.this);
        
        dialog=new ProgressDialog(this);
		
		// initData must run before refreshData, because refreshData queries by the QBID that
		// initData reads from the Intent.
		initView();
		initData();
		refreshData();
		
		Manager = new LocationManager(QingBaReplyActivity.this);
    	Manager.InitLocation();
	}
	
	@Override
	protected void onResume() {
		// The option panel always starts hidden when the screen comes back to the front.
		qingbaoll.setVisibility(View.GONE);
		InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		super.onResume();
	}
	

	@Override
	public void initView() {
		answer_commentcommit_but = (Button) findViewById(R.id.answer_commentcommit_but);
		qingbaoll = (LinearLayout) findViewById(R.id.qingbaolinlayou);
		mBackImg = (ImageView) findViewById(R.id.title_back_img);
		mBackImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onFinish();
			}
		});
		
		edit_content = (EditText) findViewById(R.id.comment_edit);
		// The underline view turns green while the box has focus and grey otherwise; gaining focus
		// also closes the option panel.
		edit_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View arg0, boolean hasFocus) {
				View edityse = findViewById(R.id.edityse);
				if (hasFocus) {
					edityse.setBackgroundColor(Color.parseColor("#00BC00"));
					qingbaoll.setVisibility(View.GONE);
				} else {
					edityse.setBackgroundColor(Color.parseColor("#EBEBEB"));
				}
			}
		});
		// Exactly one of the two buttons is visible: with any text the send button replaces the
		// panel button, and with an empty box the panel button returns.
		edit_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(edit_content.getText().toString().length()>0){
					Replyimg.setVisibility(View.GONE);
					answer_commentcommit_but.setVisibility(View.VISIBLE);
				}else{
					Replyimg.setVisibility(View.VISIBLE);
					answer_commentcommit_but.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		Replyimg = (ImageButton) findViewById(R.id.answer_commentcommit_img);
		voice = (ImageButton) findViewById(R.id.voice);
		
        // Full-screen overlay shown only while the voice button is held.
        speechTips  = View.inflate(this, R.layout.bd_asr_popup_speech, null);
        speechWave = speechTips.findViewById(R.id.wave);
        speechTips.setVisibility(View.GONE);
        addContentView(speechTips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    	// Pressing down records the current text, cancels any running session and
                    	// starts a new one; releasing stops listening so the service delivers its
                    	// final result.
                    	newStr = edit_content.getText().toString();
                    	speechTips.setVisibility(View.VISIBLE);
                        speechRecognizer.cancel();
                        Intent intent = new Intent();
                        intent.putExtra("sample", 16000);
                        intent.putExtra("language", "cmn-Hans-CN");
                        intent.putExtra("prop", 20000);
                        // The sample and language extras set above can be replaced by stored
                        // preferences in bindParams, but "vad" is written afterwards, so "touch"
                        // always wins.
                        bindParams(intent);
                        intent.putExtra("vad", "touch");
                        speechRecognizer.startListening(intent);
                        // Returning true on press keeps the gesture stream so the matching
                        // ACTION_UP arrives here.
                        return true;
                    case MotionEvent.ACTION_UP:
                        speechRecognizer.stopListening();
                        speechTips.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
		
		
		mContentLayout = (LinearLayout) findViewById(R.id.reply_content_layout);
		qbreply_scrollview = (ScrollView) findViewById(R.id.qbreply_scrollview);
		
		qingbao_1 = (LinearLayout) findViewById(R.id.qingbao_1);
		qingbao_2 = (LinearLayout) findViewById(R.id.qingbao_2);
		qingbao_3 = (LinearLayout) findViewById(R.id.qingbao_3);
		qingbao_4 = (LinearLayout) findViewById(R.id.qingbao_4);
		// Permission level "1" leaves only the fourth option visible, "2" hides the first two, and
		// any other value shows all four.
		if(Constant.dqquanxian.equals("1")){
			qingbao_1.setVisibility(View.GONE);
			qingbao_2.setVisibility(View.GONE);
			qingbao_3.setVisibility(View.GONE);
		}else if (Constant.dqquanxian.equals("2")){
			qingbao_1.setVisibility(View.GONE);
			qingbao_2.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Dispatches clicks by view id for the panel toggle, the four option buttons and the send
	 * button.
	 */
	public void qingBaoImgBut(View view){
		switch (view.getId()) {
		case R.id.answer_commentcommit_img:
			// Toggles between typing and the panel: hiding the panel refocuses the box and toggles
			// the keyboard, and showing it hides the keyboard and drops focus from the box.
			if(qingbaoll.getVisibility()==View.VISIBLE){
				qingbaoll.setVisibility(View.GONE);
				edit_content.setFocusable(true);
				edit_content.setFocusableInTouchMode(true);
				edit_content.requestFocus();
				InputMethodManager imm = (InputMethodManager) edit_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}else{
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
	                    InputMethodManager.HIDE_NOT_ALWAYS);
				
				qingbaoll.setVisibility(View.VISIBLE);
				edit_content.clearFocus();
			}
			break;
		case R.id.qingbaoima_1:
			// A new feedback id is a random UUID without dashes, 32 hex characters; the item id,
			// category and flags go to the collection screen, and this screen finishes.
			fkid = UUID.randomUUID().toString().replaceAll("-", "");
			Intent intent = new Intent();
			intent.setClass(this,ResearchersCollectedActivity.class);
			intent.putExtra("uuid", QBID);
			intent.putExtra("fkid", fkid);
			intent.putExtra("qbzl", QBMC);
			intent.putExtra("isposition",1);
			intent.putExtra("isfalt",2);
			startActivity(intent);
			finish();
			break;
		case R.id.qingbaoima_2:
			fkid = UUID.randomUUID().toString().replaceAll("-", "");
			Intent intent2 = new Intent();
			intent2.setClass(this,VehicleAcquisitionActivity.class);
			intent2.putExtra("uuid", QBID);
			intent2.putExtra("fkid", fkid);
			intent2.putExtra("qbzl", QBMC);
			intent2.putExtra("isposition",1);
			intent2.putExtra("isfalt",2);
			startActivity(intent2);
			finish();
			break;
		// The phone option passes only the item id and leaves this screen open.
		case R.id.qingbaoima_3:
			Intent intent3 = new Intent();
			intent3.setClass(this,PhonesAcquisitionActivity.class);
			intent3.putExtra("uuid", QBID);
			startActivity(intent3);
			break;
		// The picture picker receives its ids through Bimp's static fields instead of Intent
		// extras, so they must be set before the activity starts.
		case R.id.qingbaoima_4:
			Bimp.conItem = 10;
			fkid = UUID.randomUUID().toString().replaceAll("-", "");
			Bimp.pic_qbid = QBID;
			Bimp.pic_fkid = fkid;
			Bimp.pic_qbzl = QBMC;
			Intent intent4 = new Intent(this,PickOrTakeImageActivity.class);
			startActivity(intent4);
			finish();
			break;
		case R.id.answer_commentcommit_but:
			strContent = edit_content.getText().toString();
			// Empty input shows a prompt; non-empty input shows the spinner and disables the panel
			// button, which refreshNewQingBaoDetailView enables again.
			if(strContent!=null&&!"".equals(strContent)){
				//加载进程框
				dialog.setMessage(getString(R.string.zzfs));//进程框里显示
				dialog.setCanceledOnTouchOutside(false);//不能跳出进程框
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//进程图标样式
				dialog.show();
				
				Replyimg.setClickable(false);
				String userPhone =SPHelper.getInstance().getDataString("username");
				if(userPhone!=null){
					
					 fkid = UUID.randomUUID().toString().replaceAll("-", "");
					 SimpleDateFormat  formatter  = new  SimpleDateFormat  ( "yyyy-MM-dd HH:mm:ss"  );  
					 java.util.Date  curDate =  new java.util.Date(System.currentTimeMillis());  
					 formatter.format(curDate);
					 // Coordinates are formatted to five decimals, e.g. 116.4 becomes "116.40000"
					 // and 0.5 becomes ".50000".
					 DecimalFormat df = new DecimalFormat(".00000");  
					 String longtiude = df.format(LocationManager.longtitude);
					 String latitude = df.format(LocationManager.latitude);
					 // An empty formatted coordinate cancels the send and shows a prompt to enable
					 // location instead of posting.
					 if(longtiude.equals("")||latitude.equals("")){
						 dialog.dismiss();
						 Toast.makeText(this, getString(R.string.szdkdwqx), Toast.LENGTH_SHORT).show();
					 }else{
						 OkHttp(userPhone, QBID, longtiude, latitude, strContent);
					 }
				}
			}else{
				Toast.makeText(this, getString(R.string.qsrnr), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds mLists from the database for QBID and draws it; nothing is drawn when no user phone
	 * is stored or no rows exist.
	 */
	private void refreshData() {
		mLists.clear();
		String userPhone =SPHelper.getInstance().getDataString("username");
		if(userPhone!=null){
			mLists.addAll(personDao.queryItem(QBID));
			if(mLists.size()>0){
				refreshQingBaoDetailView(mLists);
			}
		}
	}
		
	/**
	 * 点击空白处时收起软键盘和情报面板
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// A touch that reaches the activity closes the panel and hides the keyboard when some view
		// has focus, returning whether the keyboard was hidden; otherwise the default handling
		// decides.
		boolean closeSoftInput = false;
		if (getCurrentFocus() != null) {
			qingbaoll.setVisibility(View.GONE);
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			closeSoftInput = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} else {
			closeSoftInput = super.onTouchEvent(event);
		}
		return closeSoftInput;
	}
	
	
	/**
	 * QBID and QBMC come from the launching Intent; the title is chosen from the first category
	 * keyword found in QBMC, checked in the order below, and stays unchanged if none matches.
	 */
	@Override
	public void initData() {
		Intent it = getIntent();
		QBID = it.getStringExtra("QBID");
		QBMC = it.getStringExtra("QBMC");
		TextView qingbao_titletext = (TextView) findViewById(R.id.qingbao_titletext);
		if(QBMC.contains("社情")){
			qingbao_titletext.setText(getString(R.string.sqcj));
		}else if (QBMC.contains("舆情")) {
			qingbao_titletext.setText(getString(R.string.yqcj));
		}else if (QBMC.contains("网情")) {
			qingbao_titletext.setText(getString(R.string.wqcj));
		}else if (QBMC.contains("敌情")) {
			qingbao_titletext.setText(getString(R.string.dqcj));
		}else if (QBMC.contains("政情")) {
			qingbao_titletext.setText(getString(R.string.zqcj));
		}else if (QBMC.contains("日周研判")) {
			qingbao_titletext.setText(getString(R.string.rzyp));
		}else if (QBMC.contains("关注人员动态")) {
			qingbao_titletext.setText(getString(R.string.xx_gzrydt));
		}else if (QBMC.contains("上报信息")) {
			qingbao_titletext.setText(getString(R.string.sbxx));
		}
	}
	
	
	/**
	 * Draws one bubble per row. Rows whose trimmed phone equals the stored user are drawn as own
	 * bubbles in one of three layouts chosen by markers in the content; all other rows get a plain
	 * text bubble with the default avatar.
	 */
	private void refreshQingBaoDetailView(List<Intelligence> list) {
		String userPhone =SPHelper.getInstance().getDataString("username");
		if(userPhone!=null){
			for (int i = 0;i<list.size();i++) {
				Intelligence qd = list.get(i);
				// An own row containing "&land@" is a collection record whose fields are split on
				// that marker: field 0 is the main value, field 1 the secondary value and field 2
				// the record type.
				if(qd.getSJH().trim().equals(userPhone)){
					if(qd.getQBNR().contains("&land@")){
						woContentView = LayoutInflater.from(this).inflate(R.layout.item_add_collect, null);
						mContentLayout.addView(woContentView, viewindex);
						ImageView wo_iv_avatar = (ImageView) woContentView.findViewById(R.id.addwo_iv_avatar);
						ImageView cj = (ImageView) woContentView.findViewById(R.id.image_view);
						TextView collect_cjlb = (TextView) woContentView.findViewById(R.id.collect_cjlb);
						TextView collect_cjmc = (TextView) woContentView.findViewById(R.id.collect_cjmc);
						TextView txt_woContent = (TextView) woContentView.findViewById(R.id.xx_sfzhm);
						TextView xm = (TextView) woContentView.findViewById(R.id.xx_xm);
						TextView time = (TextView) woContentView.findViewById(R.id.addTime);
						
						// The avatar is decoded from the file named by the stored "zpname"; if
						// decoding fails the default avatar is used, and with no stored name the
						// layout's own image stays.
						String zpname =SPHelper.getInstance().getDataString("zpname");
						Bitmap bitmap;
						if(zpname!=null){
							bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/" + zpname);
							 if (bitmap == null) {
								 wo_iv_avatar.setImageResource(R.drawable.default_useravatar);
							 } else {
								 wo_iv_avatar.setImageBitmap(bitmap);
							 }
						}
						// A person record masks its id: the first 14 characters, then "***", then
						// the character at index 17, e.g. "ABCDEFGHIJKLMNOPQR" shows as
						// "ABCDEFGHIJKLMN***R".
						if(qd.getQBNR().split("&land@")[2].equals("人员采集")){
							cj.setImageResource(R.drawable.rycj);
							collect_cjlb.setText("身份证号码：");
							collect_cjmc.setText("姓名：");
							String sfzh = qd.getQBNR().split("&land@")[0];
							txt_woContent.setText(sfzh.subSequence(0, 14)+"***"+sfzh.substring(17, 18));
							String sxm = qd.getQBNR().split("&land@")[1];
							// Names longer than two characters keep the first and last with "*"
							// between, e.g. "张三丰" becomes "张*丰"; one character is shown as is, and
							// two become the first plus "*", e.g. "李四" becomes "李*".
							if(sxm.length()>2){
								xm.setText(sxm.substring(0, 1)+"*"+sxm.substring(sxm.length()-1, sxm.length()));
							}else if(sxm.length()==1){
								xm.setText(sxm);
							}else{
								xm.setText(sxm.substring(0, 1)+"*");
							}
						}else if(qd.getQBNR().split("&land@")[2].equals("手机采集")){
							cj.setImageResource(R.drawable.sjcj);
							collect_cjlb.setText(getString(R.string.pinpai));
							collect_cjmc.setText(getString(R.string.xinghao));
							txt_woContent.setText(qd.getQBNR().split("&land@")[0]);
							xm.setText(qd.getQBNR().split("&land@")[1]);
						}else if(qd.getQBNR().split("&land@")[2].equals("车辆采集")){
							cj.setImageResource(R.drawable.clcj);
							collect_cjlb.setText("车牌号：");
							collect_cjmc.setText("车架号：");
							txt_woContent.setText(qd.getQBNR().split("&land@")[0]);
							// A vehicle's second field is masked when it has 17 or more
							// characters: the first 13, "***", then the last, e.g.
							// "ABCDEFGHIJKLMNOPQ" becomes "ABCDEFGHIJKLM***Q"; shorter values show
							// unchanged.
							String cjh = qd.getQBNR().split("&land@")[1];
							if(cjh.length()>=17){
								xm.setText(cjh.subSequence(0, 13)+"***"+cjh.substring(cjh.length()-1, cjh.length()));
							}else{
								xm.setText(cjh);
							}
						}
						time.setText(DataUtil.getReplyTime(qd.getLRSJ()));
					}else if(qd.getQBNR().contains("@land@")){
						// Content with the "@land@" marker is a picture reply: the part before the
						// first marker is Base64 image data decoded into the picture view.
						woContentView = LayoutInflater.from(this).inflate(R.layout.item_add_picture, null);
						mContentLayout.addView(woContentView, viewindex);
						ImageView wo_iv_avatar = (ImageView) woContentView.findViewById(R.id.addwo_iv_avatar);
						ImageView cj = (ImageView) woContentView.findViewById(R.id.image_picture);
						TextView time = (TextView) woContentView.findViewById(R.id.addTime);
						
						String zpname =SPHelper.getInstance().getDataString("zpname");
						Bitmap bitmap;
						if(zpname!=null){
							bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/" + zpname);
							 if (bitmap == null) {
								 wo_iv_avatar.setImageResource(R.drawable.default_useravatar);
							 } else {
								 wo_iv_avatar.setImageBitmap(bitmap);
							 }
						}
						
						bitmap = bitmapToBase.base64ToBitmap(qd.getQBNR().split("@land@")[0]);
						cj.setImageBitmap(bitmap);
						time.setText(DataUtil.getReplyTime(qd.getLRSJ()));
					}else{
						// Any other own row is plain text shown in full.
						woContentView = LayoutInflater.from(this).inflate(R.layout.reply_wocontent_layout, null);
						mContentLayout.addView(woContentView, viewindex);
						ImageView wo_iv_avatar = (ImageView) woContentView.findViewById(R.id.wo_iv_avatar);
						
						TextView txt_woContent = (TextView) woContentView.findViewById(R.id.txt_woContent);
						TextView txt_addTime = (TextView) woContentView.findViewById(R.id.txt_wo_replyTime);
						
						txt_addTime.setText(DataUtil.getReplyTime(qd.getLRSJ()));
						
						
						String zpname =SPHelper.getInstance().getDataString("zpname");
						Bitmap bitmap;
						if(zpname!=null){
							bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/" + zpname);
							 if (bitmap == null) {
								 wo_iv_avatar.setImageResource(R.drawable.default_useravatar);
								 
							 } else {
								 wo_iv_avatar.setImageBitmap(bitmap);
								 
							 }
						}
						txt_woContent.setText( qd.getQBNR());
					}
			} else {
				otherContentView = LayoutInflater.from(this).inflate(R.layout.reply_othercontent_layout, null);
				mContentLayout.addView(otherContentView, viewindex);
				TextView txt_otherContent = (TextView) otherContentView.findViewById(R.id.txt_otherContent);
				txt_otherContent.setText(qd.getQBNR());
				
				TextView txt_other_replyTime = (TextView) otherContentView.findViewById(R.id.txt_other_replyTime);
				txt_other_replyTime.setText(DataUtil.getReplyTime(qd.getLRSJ()));
				
				ImageView other_iv_avatar = (ImageView) otherContentView.findViewById(R.id.other_iv_avatar);
				other_iv_avatar.setImageResource(R.drawable.default_useravatar);
			  }
			// Counts every drawn row, own or other, so the next insert position follows the last
			// bubble.
			viewindex++;
		  }
		}
		// Scrolls to the bottom once after the whole list has been added.
		kongzhiScroll();
	}

    /**
     * Loads a user's avatar into the view and opens that user's profile screen when it is tapped.
     */
    private void imageLoad(final String userPhone, ImageView img) {
		new imageLoadBusiness().imageLoad(userPhone, img);
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(QingBaReplyActivity.this, MyUserInfoActivity.class);
				it.putExtra("userPhone", userPhone);
				startActivity(it);
			}
		});
	}


	
	/**
	 * Appends a bubble for the reply just sent, using the strContent captured when the send button
	 * was pressed and the current submit time, then scrolls to the new bubble.
	 */
	private void refreshNewQingBaoDetailView () {
		woContentView = LayoutInflater.from(this).inflate(R.layout.reply_wocontent_layout, null);
		mContentLayout.addView(woContentView,viewindex);
		TextView txt_woContent = (TextView) woContentView.findViewById(R.id.txt_woContent);
		SPHelper.getInstance().getDataString("username");
		Replyimg.setClickable(true);
		txt_woContent.setText(strContent);
		TextView txt_addTime = (TextView) woContentView.findViewById(R.id.txt_wo_replyTime);
		
		txt_addTime.setText(DataUtil.getSubmit());
		
		ImageView wo_iv_avatar = (ImageView)woContentView.findViewById(R.id.wo_iv_avatar);
		String zpname =SPHelper.getInstance().getDataString("zpname");
		Bitmap bitmap;
		if(zpname!=null){
			bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/" + zpname);
			 if (bitmap == null) {
				 wo_iv_avatar.setImageResource(R.drawable.default_useravatar);
			 } else {
				 wo_iv_avatar.setImageBitmap(bitmap);
			 }
		}
		
		viewindex++;
		kongzhiScroll();
	}
	
	private void kongzhiScroll(){
		// Posted to the main-thread queue so the scroll runs after the current pass, once the
		// newly added bubbles have been laid out.
		mhandler.post(new Runnable() {
            public void run() {
            	qbreply_scrollview.fullScroll(View.FOCUS_DOWN);
            }
        });
	}

		@Override
		public void refreshView() {
			edit_content.setText("");
			
		}

		/**
		 * Passes infoindex as the result code to the caller before closing.
		 */
		@Override
		public void onFinish() {
			setResult(infoindex);
			finish();
			super.onFinish();
		}

    	/**
    	 * Back closes the option panel if it is open; otherwise it goes to the default handling,
    	 * which leaves the screen. Other keys return false.
    	 */
    	@Override
    		public boolean onKeyDown(int keyCode, KeyEvent event) {
    			 if (keyCode == KeyEvent.KEYCODE_BACK){
    				if( qingbaoll.getVisibility()==View.VISIBLE){
    					qingbaoll.setVisibility(View.GONE);
    				}else{
    					return super.onKeyDown(keyCode, event);
    				}
    			return false;
    		    	}   
    			return false;
    		}


		/**
		 * Request 200 reads the picked image's path column through a cursor. Separately, any
		 * RESULT_OK with data is passed to onResults as a speech result, so its extras must hold a
		 * recognition list.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (requestCode == 200
					&& resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				@SuppressWarnings("unused")
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			    cursor.getString(columnIndex);
				cursor.close();
			}
			if (resultCode == RESULT_OK) {
                onResults(data.getExtras());
            }
			
		}
		
		

		//语音识别方法
	    @Override
	    protected void onDestroy() {
	        // Releases the recognizer's binding to the speech service when the screen is
	        // destroyed.
	        speechRecognizer.destroy();
	        super.onDestroy();
	    }
		
	    /**
	     * Copies optional settings from the default shared preferences into the listening Intent.
	     * String values are cut at the first comma and trimmed, e.g. "16000,label" becomes
	     * "16000", and empty results are skipped. "sample" must be an integer string or parseInt
	     * throws.
	     */
	    public void bindParams(Intent intent) {
	        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(QingBaReplyActivity.this);
	        // Cue sounds are attached unless "tips_sound" is stored as false; the preference
	        // defaults to on.
	        if (sp.getBoolean("tips_sound", true)) {
	            intent.putExtra("sound_start", R.raw.bdspeech_recognition_start);
	            intent.putExtra("sound_end", R.raw.bdspeech_speech_end);
	            intent.putExtra("sound_success", R.raw.bdspeech_recognition_success);
	            intent.putExtra("sound_error", R.raw.bdspeech_recognition_error);
	            intent.putExtra("sound_cancel", R.raw.bdspeech_recognition_cancel);
	        }
	        if (sp.contains("infile")) {
	            String tmp = sp.getString("infile", "").replaceAll(",.*", "").trim();
	            intent.putExtra("infile", tmp);
	        }
	        if (sp.getBoolean("outfile", false)) {
	            intent.putExtra("outfile", "sdcard/outfile.pcm");
	        }
	        if (sp.contains("sample")) {
	            String tmp = sp.getString("sample", "").replaceAll(",.*", "").trim();
	            if (null != tmp && !"".equals(tmp)) {
	                intent.putExtra("sample", Integer.parseInt(tmp));
	            }
	        }
	        if (sp.contains("language")) {
	            String tmp = sp.getString("language", "").replaceAll(",.*", "").trim();
	            if (null != tmp && !"".equals(tmp)) {
	                intent.putExtra("language", tmp);
	            }
	        }
	        if (sp.contains("nlu")) {
	            String tmp = sp.getString("nlu", "").replaceAll(",.*", "").trim();
	            if (null != tmp && !"".equals(tmp)) {
	                intent.putExtra("nlu", tmp);
	            }
	        }
	        if (sp.contains("vad")) {
	            String tmp = sp.getString("vad", "").replaceAll(",.*", "").trim();
	            if (null != tmp && !"".equals(tmp)) {
	                intent.putExtra("vad", tmp);
	            }
	        }
	        // Fixed paths to the recognizer's model files are always added, after the preference
	        // values.
	        String prop = "20000";
	        intent.putExtra("asr-base-file-path", "/data/data/com.pelrerix.app/lib/libs_1.so");
	        if (null != prop && Integer.parseInt(prop) == 20000) {
	            intent.putExtra("lm-res-file-path", "/data/data/com.pelrerix.app/lib/libs_2_InputMethod.so");
	        }
	    }


	    @Override
	    public void onReadyForSpeech(Bundle params) {
	        status = STATUS_Ready;
	    }


	    @Override
	    public void onBeginningOfSpeech() {
	        status = STATUS_Speaking;
	    }

	    @Override
	    public void onRmsChanged(float rmsdB) {
	        // 以 0xFF00AA01 为键缓存声波视图的原始高度
	        Integer rawHeight = (Integer) speechWave.getTag(0xFF00AA01);
	        if (rawHeight == null) {
	            rawHeight = speechWave.getLayoutParams().height;
	            speechWave.setTag(0xFF00AA01, rawHeight);
	        }
	        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) speechWave.getLayoutParams();
	        // Wave height scales with loudness, raw height × dB × 0.01, but is never less than the
	        // view's measured width: raw 200 and 50 dB give 100; with width 40, 10 dB gives 20,
	        // which is raised to 40.
	        params.height = (int) ((rawHeight * rmsdB) * 0.01);
	        params.height = Math.max(params.height, speechWave.getMeasuredWidth());
	        speechWave.setLayoutParams(params);
	    }

	    @Override
	    public void onBufferReceived(byte[] buffer) {

	    }

	    @Override
	    public void onEndOfSpeech() {
	        // Marks the end of speech; recognition runs until onResults or onError resets the
	        // status.
	        speechEndTime = System.currentTimeMillis();
	        status = STATUS_Recognition;
	    }

	    /**
	     * Maps each recognizer error code to a localised message; a code not listed gives an empty
	     * toast.
	     */
	    @Override
	    public void onError(int error) {
	        status = STATUS_None;
	        StringBuilder sb = new StringBuilder();
	        switch (error) {
	            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
	                sb.append(getString(R.string.yy_ljcs));
	                break;
	            case SpeechRecognizer.ERROR_NETWORK:
	                sb.append(getString(R.string.yy_wlwt));
	                break;
	            case SpeechRecognizer.ERROR_AUDIO:
	                sb.append(getString(R.string.yy_ypwt));
	                break;
	            case SpeechRecognizer.ERROR_SERVER:
	                sb.append(getString(R.string.yy_wfdcw));
	                break;
	            case SpeechRecognizer.ERROR_CLIENT:
	                sb.append(getString(R.string.yy_qtkhdcw));
	                break;
	            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
	                sb.append(getString(R.string.yy_wyysr));
	                break;
	            case SpeechRecognizer.ERROR_NO_MATCH:
	                sb.append(getString(R.string.yy_wjg));
	                break;
	            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
	                sb.append(getString(R.string.yy_yqm));
	                break;
	            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
	                sb.append(getString(R.string.yy_qxbz));
	                break;
	        }
	        Toast.makeText(QingBaReplyActivity.this, sb.toString(), 1000).show();
	    }

		private static final int EVENT_ERROR = 11;//百度语音错误
		String newStr2 = "";
	    /**
	     * Takes the top candidate, turns the Chinese digit characters 零 to 九 and full-width digits
	     * into ASCII digits, and puts the result after the text saved at press time.
	     */
	    @Override
	    public void onResults(Bundle results) {
	        status = STATUS_None;
	        // Expects a non-empty candidate list; get(0) throws on an empty one.
	        ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
	        newStr2 = nbest.get(0);
	      	// Only single digit characters are mapped, e.g. "五八" becomes "58"; characters such as
	      	// 十 are left as they are.
	      	newStr2 = newStr2.replace("零", "0");
	      	newStr2 = newStr2.replace("一", "1");
	      	newStr2 = newStr2.replace("二", "2");
	      	newStr2 = newStr2.replace("三", "3");
	      	newStr2 = newStr2.replace("四", "4");
	      	newStr2 = newStr2.replace("五", "5");
	      	newStr2 = newStr2.replace("六", "6");
	      	newStr2 = newStr2.replace("七", "7");
	      	newStr2 = newStr2.replace("八", "8");
	      	newStr2 = newStr2.replace("九", "9");
	      	
	      	newStr2 = newStr2.replace("０", "0");
	      	newStr2 = newStr2.replace("１", "1");
	      	newStr2 = newStr2.replace("２", "2");
	      	newStr2 = newStr2.replace("３", "3");
	      	newStr2 = newStr2.replace("４", "4");
	      	newStr2 = newStr2.replace("５", "5");
	      	newStr2 = newStr2.replace("６", "6");
	      	newStr2 = newStr2.replace("７", "7");
	      	newStr2 = newStr2.replace("８", "8");
	      	newStr2 = newStr2.replace("９", "9");
	      	
	      	// This replaces any partial text, so the box ends as the press-time text plus the
	      	// converted result.
	      	edit_content.setText(newStr+newStr2);
	    }

	    @Override
	    public void onPartialResults(Bundle partialResults) {
	        ArrayList<String> nbest = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
	        if (nbest.size() > 0) {
	            // Partial results replace the whole box, hiding the press-time text until
	            // onResults restores it in front of the final text.
	            edit_content.setText(nbest.get(0));
	        }
	    }

	    @Override
	    public void onEvent(int eventType, Bundle params) {
	        switch (eventType) {
	            case EVENT_ERROR:
	                String reason = params.get("reason") + "";
	                break;
	            case 12://引擎切换
	                int type = params.getInt("engine_type");
	                break;
	        }
	    }
	    
	    
		/** 情报反馈
		 * @param sjhm 手机号码
		 * @param qbbh 情报编号
		 * @param hfy 回复经度
		 * @param hfx 回复纬度
		 * @param qbnr 回复内容
		 */
	    @SuppressLint("HandlerLeak") 
		public void OkHttp(String sjhm,String qbbh,String hfy,String hfx,String qbnr){
			// Posts the reply as a form. The request runs on OkHttp's background thread, so every
			// outcome goes to handlerUI as a message with what set to 1, 2 or 3 and is never
			// handled here directly.
			FormEncodingBuilder builder = new FormEncodingBuilder();
			builder.add("type", "cljsDX");
			builder.add("QQLX", "HFQB");
			builder.add("SJHM", sjhm);
			// The item number sent is the phone number followed by the item id, e.g. "A" and "B"
			// give "AB".
			builder.add("QBBH", sjhm+qbbh);
			builder.add("HFY", hfy);
			builder.add("HFX", hfx);
			builder.add("QBNR", qbnr);
			
			
			Request request = new Request.Builder().url("http://server.example:22222/BXAQ/servlet/front/APPS").post(builder.build()).build();
			OkHttpClient mOkHttpClient = new OkHttpClient();
			// Connect, write and read each allow up to 60 seconds before onFailure is called.
			mOkHttpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
			mOkHttpClient.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
			mOkHttpClient.setReadTimeout(60000, TimeUnit.MILLISECONDS);
			mOkHttpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onResponse(Response response) throws IOException {
					
					String json = response.body().string();
					
					try {
						// The body must be a JSON object with a boolean "success" and a string
						// "msg"; a missing field or a non-JSON body goes to the catch and sends
						// what 3.
						boolean result = new JSONObject(json).getBoolean("success");
						if(result){
							Message msg = handlerUI.obtainMessage();
							msg.obj = new JSONObject(json).getString("msg");
							msg.what = 1;
							handlerUI.sendMessage(msg);
						} else {
							Message msg = handlerUI.obtainMessage();
							msg.obj = new JSONObject(json).getString("msg");
							msg.what = 2;
							handlerUI.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handlerUI.sendEmptyMessage(3);
					}
				}
				
				// Network failures send what 3, which handlerUI shows as a network error toast.
				@Override
				public void onFailure(Request arg0, IOException arg1) {
					Message msg = handlerUI.obtainMessage();
					msg.what = 3;
					handlerUI.sendMessage(msg);
				}
			});
		}

}
