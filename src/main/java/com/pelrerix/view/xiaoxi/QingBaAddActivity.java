/*
 * Runs a screen where the user writes and submits an entry under the category given by the
 * launching intent, lists the earlier entries stored locally under the same id, and opens
 * collection screens for persons, vehicles, phones or pictures. onCreate calls initData, which
 * reads the intent extras, then initView, which binds the widgets, then refreshView, which turns
 * the stored records into rows. Submitting posts a form with OkHttp on a background thread. The
 * callback passes a result code to handlerUI on the main thread, which saves the record through
 * PersonDao and adds a bubble. Hold-to-talk voice input drives a SpeechRecognizer whose results
 * are merged into the edit box. The uuid and GNMC fields set in initData are used by the title,
 * the queries and the requests, so initData must run first.
 */
package com.pelrerix.view.xiaoxi;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.OkHttpBiz;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.encryption.Bimp;
import com.pelrerix.encryption.Constant;
import com.pelrerix.encryption.SmsInterception;
import com.pelrerix.encryption.bitmapToBase;
import com.pelrerix.model.Intelligence;
import com.pelrerix.view.function.PhonesAcquisitionActivity;
import com.pelrerix.view.function.ResearchersCollectedActivity;
import com.pelrerix.view.function.VehicleAcquisitionActivity;
import com.pelrerix.view.user.LoginActivity;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.common.ActivityBase;
import com.zw.express.common.DataUtil;
import com.zw.express.data.SPHelper;
import com.zw.express.tool.UiUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own RecognitionListener, so the recognizer created in onCreate calls the on*
 * speech methods at the end of this class.
 */
public class QingBaAddActivity extends ActivityBase implements RecognitionListener {
	private static final String TAG = "Sdk2Api";
	private View woContentView;	
    private ImageButton Addimgbtn;
    private Button Addimg;
    private ImageView mBackImg;
    private TextView txtGNName;
    private LinearLayout mContentLayout;
    private ScrollView qbadd_scrollview;
    private LinearLayout qingbaoll;
    private LinearLayout qingbao_1;
    private LinearLayout qingbao_2;
    private LinearLayout qingbao_3;
    private LinearLayout qingbao_4;
    private ImageButton voice;
    private String userName;
    public String userPhone;
    public int  result = 0;
    /**
     * Passed as the result code in onFinish; it stays 0 here.
     */
    private int infoindex=0;
    /**
     * Insertion position in mContentLayout for the next row. It goes up by one after each added
     * view, so rows appear in the order they are added.
     */
    private int viewindex=0;
    private OkHttpBiz mBiz;
    private String GNID;
    private String GNMC;
    /**
     * Id of the entry thread: the "GNID" extra, or a yyMMddHHmmss timestamp when that is empty. It
     * is the key for every PersonDao query and forms part of the QBBH form field.
     */
    private String uuid="";
	/**
	 * Category keyword picked from GNMC at submit time. It stays empty when GNMC matches none of
	 * the keywords, and then nothing is sent.
	 */
	private String qbzl ="";
    EditText edit_content;
    /**
     * Text captured when submitting; after a successful reply it becomes the new bubble's text.
     */
    String strAddContent="";
    String currentUserPhone="";
    String SENT_SMS_ACTION="SENT_SMS_ACTION";
    String DELIVERED_SMS_ACTION="DELIVERED_SMS_ACTION";
	private final static int MSGTYPE_FAIL = 0;
	ProgressDialog dialog;
	private static final int MSGTYPE_QB_FAIL = 1;
    private static final int MSGTYPE_QBINTERACT_SUCC = 0;
    /**
     * Static handle to the running screen, set at the start of onCreate.
     */
    public static QingBaAddActivity insrtance = null;
    private static final int REQUEST_UI = 1;
    private static final int EVENT_ERROR = 11;
    LocationManager Manager;
    private PersonDao personDao;
    /**
     * Static snapshot of the edit box taken when the voice button is pressed. onResults puts the
     * recognized text after it, so dictation adds to typed text instead of replacing it.
     */
    private static String newStr="";
    View speechTips;
    View speechWave;
    private SpeechRecognizer speechRecognizer;
    /**
     * Recognizer phases. The callbacks set Ready, then Speaking, then Recognition after end of
     * speech, and None after results or an error.
     */
    public static final int STATUS_None = 0;
    public static final int STATUS_WaitingReady = 2;
    public static final int STATUS_Ready = 3;
    public static final int STATUS_Speaking = 4;
    public static final int STATUS_Recognition = 5;
    private int status = STATUS_None;
    /**
     * Time in milliseconds when speech last ended; -1 until the first onEndOfSpeech.
     */
    private long speechEndTime = -1;
    /**
     * Stored records for uuid, loaded by refreshView and turned into rows.
     */
    private List<Intelligence> mLists = new ArrayList<Intelligence>();
    /**
     * Scratch list, cleared and refilled with query results whenever the code must decide whether
     * records already exist for uuid.
     */
    private List<Object> mList = new ArrayList<Object>();
    /**
     * Empty when no record exists yet for uuid; otherwise a fresh random UUID with its dashes
     * removed (36 characters minus 4 = 32 hex characters).
     */
    private String fkid="";
    
	private final static int MSGTYPE_LOGIN_SUCC = 1;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        insrtance = this;
        setContentView(R.layout.qingbaoadd_layout);
        personDao = new PersonDao(QingBaAddActivity.this);
        // The recognizer is bound to the speech service component named here rather than the
        // system default, and results come back to this activity.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, new ComponentName(this, VoiceRecognitionService.class));
        speechRecognizer.setRecognitionListener(this);
        dialog = new ProgressDialog(this);
        
        // Order matters: initView reads GNMC, which initData sets, and refreshView uses the edit
        // box, the send button and the content layout, which initView looks up.
        initData();
        initView();
        refreshView();
        
        // Starts location updates; submitting later reads the static longtitude and latitude
        // fields of LocationManager.
        Manager = new LocationManager(this);
        Manager.InitLocation();  
    }
    
    @SuppressWarnings("deprecation")
	@Override
	protected void onResume() {		
    	// Hides the attachment panel so it is always closed when the screen comes back to the
    	// foreground.
    	qingbaoll.setVisibility(View.GONE);
		InputMethodManager systemService = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		super.onResume();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		mBackImg = (ImageView) findViewById(R.id.title_back_img);
		mBackImg.setOnClickListener(new View.OnClickListener() { 			

			@Override
			public void onClick(View v) {
				onFinish();
			}
		});
		Addimgbtn = (ImageButton) findViewById(R.id.answer_commentcommit_img);
		qingbaoll = (LinearLayout) findViewById(R.id.qingbaolinlayou);
		edit_content = (EditText) findViewById(R.id.addcomment_edit);
		// While the edit box has focus, the underline view turns green and the attachment panel
		// closes, so the keyboard and the panel are not shown together; losing focus turns the
		// line grey again.
		edit_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				View edityse = findViewById(R.id.edityse);
				if (hasFocus) {
					edityse.setBackgroundColor(Color.parseColor("#00BC00"));
					qingbaoll.setVisibility(View.GONE);
				} else {
					edityse.setBackgroundColor(Color.parseColor("#EBEBEB"));
				}
			}
		});
		edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) { }
            /**
             *edittext变化监听
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            	  // Shows the send button when there is text and the attachment button when the
            	  // box is empty. Addimg is looked up below; this works because the watcher only
            	  // runs after initView has returned, for example when refreshView clears the
            	  // text.
            	  if(edit_content.getText().toString().length() > 0){
                      Addimgbtn.setVisibility(View.GONE);
                      Addimg.setVisibility(View.VISIBLE);
                  } else {
                	  Addimgbtn.setVisibility(View.VISIBLE);
                      Addimg.setVisibility(View.GONE);
                  }
    		}
			@Override
			public void afterTextChanged(Editable s) { }
		});
		
		Addimg = (Button) findViewById(R.id.addimg);//提交上报信息
		
		txtGNName = (TextView)findViewById(R.id.txt_gnName);
		// Picks the title from the first keyword that GNMC contains, so the order of the checks
		// decides the case when more than one matches. With no match the layout's default title
		// stays.
		if (GNMC.contains("社情")) {
			txtGNName.setText(getString(R.string.sqcj));
		} else if (GNMC.contains("舆情")) {
			txtGNName.setText(getString(R.string.yqcj));
		} else if (GNMC.contains("网情")) {
			txtGNName.setText(getString(R.string.wqcj));
		} else if (GNMC.contains("敌情")) {
			txtGNName.setText(getString(R.string.dqcj));
		} else if (GNMC.contains("政情")) {
			txtGNName.setText(getString(R.string.zqcj));
		} else if (GNMC.contains("日周研判")) {
			txtGNName.setText(getString(R.string.rzyp));
		} else if (GNMC.contains("上报信息")) {
			txtGNName.setText(getString(R.string.sbxx));
		}
		
		mContentLayout = (LinearLayout) findViewById(R.id.add_content_layout);
		qbadd_scrollview = (ScrollView) findViewById(R.id.qbadd_scrollview);
		voice = (ImageButton) findViewById(R.id.voice);//语音
		// The voice overlay is inflated once, added full-screen on top of the content and kept
		// hidden until the voice button is pressed.
		speechTips = View.inflate(this,R.layout.bd_asr_popup_speech, null);
		speechWave = (View) speechTips.findViewById(R.id.wave);//波锋
		speechTips.setVisibility(View.GONE);
		addContentView(speechTips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Hold-to-talk. On press the code saves the current text, shows the overlay, cancels any
		// running session and starts a new one. On release it stops listening and hides the
		// overlay; the final text still comes in later through onResults.
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean rs = false;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					newStr=edit_content.getText().toString();
					speechTips.setVisibility(View.VISIBLE);
					 speechRecognizer.cancel();
		              Intent intent = new Intent();
		                intent.putExtra("sample", 16000);
		                intent.putExtra("language", "cmn-Hans-CN");
		                intent.putExtra("prop", 20000);
		                // bindParams can override the sample rate and language set above with
		                // values from preferences.
		                bindParams(intent);
		                // Set after bindParams, so "touch" always replaces any vad preference and
		                // the session ends when the finger lifts.
		                intent.putExtra("vad", "touch");
		                speechRecognizer.startListening(intent);
		                  // Returning true for ACTION_DOWN keeps the gesture on this view, so the
		                  // matching ACTION_UP arrives and stops listening.
		                  rs = true;
					break;
				case MotionEvent.ACTION_UP:
		                
					speechRecognizer.stopListening();
					speechTips.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				return rs;
			}
		});

		qingbao_1 = (LinearLayout) findViewById(R.id.qingbao_1);
		qingbao_2 = (LinearLayout) findViewById(R.id.qingbao_2);
		qingbao_3 = (LinearLayout) findViewById(R.id.qingbao_3);
		qingbao_4 = (LinearLayout) findViewById(R.id.qingbao_4);
		// With dqquanxian "1" only the picture tile is left; with "2" the phone and picture tiles
		// are left; any other value shows all four.
		if (Constant.dqquanxian.equals("1")) {
			qingbao_1.setVisibility(View.GONE);//人员
			qingbao_2.setVisibility(View.GONE);//车辆
			qingbao_3.setVisibility(View.GONE);//手机
		}
		else if (Constant.dqquanxian.equals("2")) {
			qingbao_1.setVisibility(View.GONE);
			qingbao_2.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Click handler that dispatches on the view id. The person, vehicle and picture tiles work out
	 * fkid, open their screen and finish this one. The phone tile passes only uuid and keeps this
	 * screen open. Submit and the panel toggle are handled below.
	 */
	public void qingBaoImgBut(View v) {
		switch (v.getId()) {
			case R.id.qingbaoima_1://人员采集
				mList.clear();
				// fkid rule: if records already exist for uuid the new item gets a fresh
				// 32-character id; otherwise fkid is empty, which marks the first item of the
				// thread.
				mList.addAll(personDao.queryqbid(uuid));
				if (mList.size()>0) {
				   fkid = UUID.randomUUID().toString().replaceAll("-", "");
				}	
				else {
				   fkid = "";
				}
				Intent intent = new Intent();
				intent.setClass(this, ResearchersCollectedActivity.class);
				intent.putExtra("uuid", uuid);
				intent.putExtra("fkid", fkid);
				intent.putExtra("qbzl", GNMC);
				intent.putExtra("isposition", 1);
				intent.putExtra("isfalt", 1);
				startActivity(intent);
				finish();
			    break;	
			case R.id.qingbaoima_2://车辆采集
				mList.clear();
				mList.addAll(personDao.queryqbid(uuid));
				if (mList.size()>0) {
				   fkid = UUID.randomUUID().toString().replaceAll("-", "");
				}	
				else {
				   fkid = "";
				}
				Intent intent2 = new Intent();
				intent2.setClass(this, VehicleAcquisitionActivity.class);
				intent2.putExtra("uuid", uuid);
				intent2.putExtra("fkid", fkid);
				intent2.putExtra("qbzl", GNMC);
				intent2.putExtra("isposition", 1);
				intent2.putExtra("isfalt", 1);
				startActivity(intent2);
				finish();
			    break;
			case R.id.qingbaoima_3://手机采集
				Intent intent3 = new Intent();
				intent3.setClass(this, PhonesAcquisitionActivity.class);
				intent3.putExtra("uuid", uuid);
				startActivity(intent3);
			    break;
			case R.id.qingbaoima_4://图片采集
				mList.clear();
				mList.addAll(personDao.queryqbid(uuid));
				if (mList.size()>0) {
				   fkid = UUID.randomUUID().toString().replaceAll("-", "");
				}	
				else {
				   fkid = "";
				}	
		    	// The picker is started without extras; it takes uuid, fkid and GNMC from these
		    	// static Bimp fields, so they must be set before startActivity.
		    	Bimp.conItem = 9;
		        Bimp.pic_qbid = uuid;
		        Bimp.pic_fkid = fkid;
		        Bimp.pic_qbzl = GNMC;
				Intent intent4 = new Intent(QingBaAddActivity.this, PickOrTakeImageActivity.class);
				startActivity(intent4);
				finish();
			    break;
			case R.id.addimg://提交

				String strContent = edit_content.getText().toString();
				// Empty text only shows a prompt toast and sends nothing.
				if (strContent != null && !"".equals(strContent)) {
					// The spinner shown here is dismissed by handlerUI for every outcome of the
					// request, or below when uuid or qbzl is empty.
					dialog.setMessage(getString(R.string.zzfs));
					dialog.setCanceledOnTouchOutside(false);
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.show();
					strAddContent = strContent;
					userPhone = SPHelper.getInstance().getDataString("username");
					if (null!= userPhone) {
						result = 200;	
						currentUserPhone = userPhone;
						if (GNMC.contains("社情")) {
							qbzl = "社情";
						} else if (GNMC.contains("舆情")) {
							qbzl = "舆情";
						} else if (GNMC.contains("网情")) {
							qbzl = "网情";
						} else if (GNMC.contains("敌情")) {
							qbzl = "敌情";
						} else if (GNMC.contains("政情")) {
							qbzl = "政情";
						} else if (GNMC.contains("日周研判")) {
							qbzl = "日周研判";
						} else if (GNMC.contains("上报信息")) {
							qbzl = "上报信息";
						}
						// A request needs both a thread id and a recognized category keyword.
						if (!uuid.equals("") && !qbzl.equals("")) {
							// The pattern ".00000" gives five decimals with HALF_EVEN rounding and
							// no leading zero, for example 116.397128 becomes "116.39713" and 0.5
							// becomes ".50000".
							DecimalFormat  df = new DecimalFormat(".00000"); 
							String longtiude = df.format(LocationManager.longtitude);
							String latitude = df.format(LocationManager.latitude);
							
						    // If either query finds a record for this thread, the text goes out as
						    // a reply through OkHttpHF (QQLX=HFQB). Otherwise it starts a new
						    // entry through OkHttp (QQLX=XZQB), which also sends the category.
						    mList.clear();
						    mList.addAll(personDao.queryqbqbid(uuid, GNMC));
							mList.addAll(personDao.queryqbid(uuid));
							if (mList.size()>0) {
							     OkHttpHF(userPhone, uuid, longtiude, latitude, strContent);
							} else {
								 OkHttp(userPhone, uuid, qbzl, longtiude, latitude, strContent);
							}
						} else {
							dialog.dismiss();
							Toast.makeText(this, "发送错误，请重新发送！", 1000).show();
						}
					}
					
				} else {
					Toast.makeText(this, getString(R.string.qsrnr), Toast.LENGTH_SHORT).show();
				}
				break;
			// Switches between the attachment panel and the keyboard. When the panel is open, it
			// closes it, focuses the editor and toggles the soft keyboard on. Otherwise it hides
			// the keyboard of the focused window, opens the panel and clears focus from the
			// editor.
			case R.id.answer_commentcommit_img:
				if (qingbaoll.getVisibility() == View.VISIBLE) {
					qingbaoll.setVisibility(View.GONE);
					edit_content.setFocusable(true);
	                edit_content.setFocusableInTouchMode(true);
	                edit_content.requestFocus();
	                InputMethodManager imm = (InputMethodManager) edit_content.getContext()
	                            .getSystemService(INPUT_METHOD_SERVICE);
	                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
					qingbaoll.setVisibility(View.VISIBLE);
					edit_content.clearFocus();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * 点击自动隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Called for touches that no child consumed. If some view has focus, it closes the panel
		// and hides the keyboard, returning whether the keyboard was hidden; otherwise it uses the
		// default handling.
		if (getCurrentFocus() != null) {
			qingbaoll.setVisibility(View.GONE);
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}else {
			return super.onTouchEvent(event);
		}
	}
	
	/**
	 * Posts a new entry as a form. QBBH joins the phone and the thread id without a separator, for
	 * example "abc" and "123" give "abc123". HFY carries jd and HFX carries wd exactly as passed
	 * in.
	 */
	public void OkHttp(String phone,String qbbh,String qblb,String jd,String wd,String qbnr) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
	       builder.add("type", "cljsDX");
	       builder.add("QQLX","XZQB");
	       builder.add("SJHM",phone);
	       builder.add("QBBH",phone+qbbh);
	       builder.add("QBLB",qblb);
	       builder.add("HFY",jd);
	       builder.add("HFX",wd);
	       builder.add("BBH",LoginActivity.localVersion);
	       builder.add("QBNR",qbnr);
	       final Request request = new Request.Builder()
		       .url("http://server.example:22222/BXAQ/servlet/front/APPS")  
		       .post(builder.build())  
		       .build();
        // A new client is built for each request, with 60-second connect, write and read timeouts.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        mOkHttpClient.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        // enqueue calls back on a background thread, so the callback only sends messages to
        // handlerUI and never touches views itself.
        mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
			
			@Override
			public void onResponse(Response response) throws IOException {
					// A JSON body with success=true sends what=1 and success=false sends what=2,
					// both with the server's "msg" text. A body that is not JSON or lacks these
					// keys sends 3, and so does a transport failure in onFailure.
					String json = response.body().string();
		            try {
						boolean result = new JSONObject(json).getBoolean("success");
						if(result){
			                Message msg = handlerUI.obtainMessage();
			                msg.obj = new JSONObject(json).getString("msg");
			                msg.what = 1;
			                handlerUI.sendMessage(msg);
			            }else{
			            	Message msg = handlerUI.obtainMessage();
			                msg.obj = new JSONObject(json).getString("msg");
			                msg.what = 2;
			                handlerUI.sendMessage(msg);
			            }
						
					} catch (JSONException e) {
						e.printStackTrace();
						handlerUI.sendEmptyMessage(3);
					} }

			@Override
			public void onFailure(Request arg0, IOException arg1) {
				Message msg = handlerUI.obtainMessage();
	            msg.what = 3;
	            handlerUI.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Same request and callback flow as OkHttp, but with QQLX=HFQB and no category field; it is
	 * used when the thread already has stored records.
	 */
	public void OkHttpHF(String userPhone, String uuid, String hfy, String hfx, String hfnr) {//回复

		FormEncodingBuilder builder = new FormEncodingBuilder();
	       builder.add("type", "cljsDX");
	       builder.add("QQLX","HFQB");
	       builder.add("SJHM",userPhone);
	       builder.add("QBBH",userPhone+uuid);
	       builder.add("BBH",LoginActivity.localVersion);
	       builder.add("HFY", hfy);
	       builder.add("HFX", hfx);
	       builder.add("QBNR", hfnr);
	       final Request request = new Request.Builder()
		       .url("http://server.example:22222/BXAQ/servlet/front/APPS")    
		       .post(builder.build())  
		       .build();
      	OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        mOkHttpClient.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
			
			@Override
			public void onResponse(Response response) throws IOException {
					String json = response.body().string();
		            try {
						boolean result = new JSONObject(json).getBoolean("success");
						if(result){
			                Message msg = handlerUI.obtainMessage();
			                msg.obj = new JSONObject(json).getString("msg");
			                msg.what = 1;
			                handlerUI.sendMessage(msg);
			            }else{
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

			@Override
			public void onFailure(Request arg0, IOException arg1) {
				Message msg = handlerUI.obtainMessage();
	            msg.what = 3;
	            handlerUI.sendMessage(msg);
			}
		});
	}
	
	@Override
	public void initData() {

		// Reads the thread id and category name from the launching intent.
		Intent it = getIntent();
		uuid = it.getStringExtra("GNID");
		GNMC = it.getStringExtra("GNMC");   
		userName = SPHelper.getInstance().getDataString("username");
		// An empty id is replaced with a 12-digit yyMMddHHmmss timestamp, so a new thread gets a
		// time-based id.
		if (uuid.equals("")) {
			uuid = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
		}
	}
	
	@Override
	public void refreshView() {
		mLists.clear();
		Addimg.setClickable(true);
		// Clearing the text also fires the TextWatcher, which shows the attachment button again.
		edit_content.setText("");
		
		String userPhone = SPHelper.getInstance().getDataString("username");
		if(null!= userPhone ){
			
			mLists.addAll(personDao.queryItem(uuid));
		    if (mLists.size()>0) {
			for(int i=0;i<mLists.size();i++){
				Intelligence qd =mLists.get(i);
				
				if (qd.getQBNR().contains("&land@")) {
					woContentView = LayoutInflater.from(this).inflate(R.layout.item_add_collect, null);
				    mContentLayout.addView(woContentView, viewindex);
					ImageView wo_iv_avatar = (ImageView) woContentView.findViewById(R.id.addwo_iv_avatar);
				    ImageView cj = (ImageView)woContentView.findViewById(R.id.image_view);
				    TextView collect_cjlb = (TextView) woContentView.findViewById(R.id.collect_cjlb);
				    TextView collect_cjmc = (TextView) woContentView.findViewById(R.id.collect_cjmc);
					TextView txt_woContent = (TextView) woContentView.findViewById(R.id.xx_sfzhm);
					TextView xm = (TextView) woContentView.findViewById(R.id.xx_xm);
				    TextView time = (TextView) woContentView.findViewById(R.id.addTime);
					// The avatar is decoded from a file named by the "zpname" preference. A failed
					// decode falls back to the default drawable; a null name leaves the layout's
					// own image.
					String zpname = SPHelper.getInstance().getDataString("zpname");
					
				    if (null!= zpname) {
				      Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/"+zpname);
				        if (bitmap == null) 
				           wo_iv_avatar.setImageResource(R.drawable.default_useravatar);
				        else
					     wo_iv_avatar.setImageBitmap(bitmap);
				     }
					// Segments are value, second value, kind. A person's ID shows its first 14
					// characters, then "***", then the character at index 17, so it needs at least
					// 18 characters, for example "ABCDEFGHIJKLMNOPQR" becomes
					// "ABCDEFGHIJKLMN***R".
					if(qd.getQBNR().split("&land@")[2].equals("人员采集")){
						cj.setImageResource(R.drawable.rycj);
						collect_cjlb.setText(getString(R.string.sfzhm));
						collect_cjmc.setText(getString(R.string.xm));
						String sfzh = qd.getQBNR().split("&land@")[0];
						txt_woContent.setText(sfzh.subSequence(0, 14)+"***"+sfzh.substring(17, 18));
						String sxm = qd.getQBNR().split("&land@")[1];
						// Name masking: longer than 2 keeps the first and last characters around
						// one star ("ABCD" becomes "A*D"); one character is shown as it is; two
						// characters become the first plus a star ("AB" becomes "A*").
						if(sxm.length()>2){
							xm.setText(sxm.substring(0, 1)+"*"+sxm.substring(sxm.length()-1,sxm.length()));
						}else if (sxm.length() == 1) {
							xm.setText(sxm);
						} else {
							xm.setText(sxm.substring(0, 1)+"*");
						}
					}else if(qd.getQBNR().split("&land@")[2].equals("手机采集")){
						cj.setImageResource(R.drawable.sjcj);
						collect_cjlb.setText(getString(R.string.pinpai));
						collect_cjmc.setText(getString(R.string.xinghao));
						txt_woContent.setText(qd.getQBNR().split("&land@")[0]);
						xm.setText(qd.getQBNR().split("&land@")[1]);
				    } else if (qd.getQBNR().split("&land@")[2].equals("车辆采集")) {
				    	cj.setImageResource(R.drawable.clcj);
				    	collect_cjlb.setText(getString(R.string.cph));
				    	collect_cjmc.setText(getString(R.string.cjh));
						txt_woContent.setText(qd.getQBNR().split("&land@")[0]);
						String cjh = qd.getQBNR().split("&land@")[1];
						// A vehicle's second value of 17 or more characters keeps its first 13
						// characters, "***" and its last character, for example
						// "ABCDEFGHIJKLMNOPQ" becomes "ABCDEFGHIJKLM***Q"; shorter values are
						// shown whole.
						if (cjh.length() >= 17) {
						    xm.setText(cjh.subSequence(0, 13)+"***"+cjh.substring(cjh.length()-1,cjh.length()));
						} else {
							xm.setText(cjh);
						}
					}	
					time.setText(DataUtil.getReplyTime(qd.getLRSJ()));
				} else if (qd.getQBNR().contains("@land@")){
					 woContentView = LayoutInflater.from(this).inflate(R.layout.item_add_picture, null);
					 mContentLayout.addView(woContentView,viewindex);
					 ImageView wo_iv_avatar = (ImageView) woContentView.findViewById(R.id.addwo_iv_avatar);
					 ImageView cj = (ImageView) woContentView.findViewById(R.id.image_picture);
					 TextView time = (TextView) woContentView.findViewById(R.id.addTime);
					 Bitmap bitmap;
					 
					String zpname = SPHelper.getInstance().getDataString("zpname");
			       if (null!= zpname) {
				     bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/"+zpname);
				      if (bitmap == null) 
				           wo_iv_avatar.setImageResource(R.drawable.default_useravatar);
				      else
					     wo_iv_avatar.setImageBitmap(bitmap);
				     }
					String QBNR = qd.getQBNR();
					 // Only the part before the first "@land@" is decoded as the image.
					 bitmap = bitmapToBase.base64ToBitmap(QBNR.split("@land@")[0]);
					 cj.setImageBitmap(bitmap);
				     time.setText(DataUtil.getReplyTime(qd.getLRSJ()));	
				} else {
					// 动态添加 回复的文本 布局
					woContentView = LayoutInflater.from(this).inflate(R.layout.reply_wocontent_layout, null);
				    mContentLayout.addView(woContentView,viewindex);
				    ImageView wo_iv_avatar = (ImageView) woContentView.findViewById(R.id.wo_iv_avatar);
					TextView txt_woContent = (TextView) woContentView.findViewById(R.id.txt_woContent);
				    TextView txt_addTime = (TextView) woContentView.findViewById(R.id.txt_wo_replyTime);
				    txt_addTime.setText(DataUtil.getReplyTime(qd.getLRSJ()));
					
					
					String zpname = SPHelper.getInstance().getDataString("zpname");
				    	if (null!= zpname) {
					     Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/"+zpname);
					       if (bitmap == null) 
					           wo_iv_avatar.setImageResource(R.drawable.default_useravatar);
					       else
						     wo_iv_avatar.setImageBitmap(bitmap);
					     }
					 
					    txt_woContent.setText(qd.getQBNR());
				}
				     // Advances the insertion point so the next record goes below this one.
				     viewindex++;
				    }
				}
			}	
		}
	
	/**
	 * Message 0 parses a JSON "response" string from the message data, shows success or the server
	 * text and rebuilds the rows; message 1 shows a network hint. kongzhiScroll also uses this
	 * handler to post its scroll.
	 */
	public Handler addHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case MSGTYPE_FAIL:
				try {
					String res = msg.getData().getString("response");
					JSONObject jo = new JSONObject(res);
					boolean success = jo.getBoolean("success");
					if (success) {
						UiUtil.show(QingBaAddActivity.this, "提交成功");
						refreshView();
					} else {
						refreshView();
						String netMsg = jo.getString("msg");
						UiUtil.show(QingBaAddActivity.this, netMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MSGTYPE_QB_FAIL:
				UiUtil.show(QingBaAddActivity.this, "请检查网络或稍后重试");
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};
	
	
	/**
	 * Created while the activity's fields are set up, so it runs on the main thread. It always
	 * dismisses the spinner first. Code 1 saves the record, adds its bubble and shows the server
	 * message; code 2 shows the server's error text; code 3 shows the network error string.
	 */
	public Handler handlerUI = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	dialog.dismiss();
        	String result = "";
			if(msg.what == 1){
				result = msg.obj + "";

				String userPhone = SPHelper.getInstance().getDataString("username");
				String strContent = edit_content.getText().toString();
				SimpleDateFormat  formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");       
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间        
				String lrsj = formatter.format(curDate);
				// The current time is formatted, then parsed back to milliseconds; scsj is 1800 ×
				// 1000 ms = 30 minutes later, for example 12:00:00 gives 12:30:00.
				long lrsjc = 0;
				try {
					lrsjc = SmsInterception.dateToStamp(lrsj);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				String scsj = SmsInterception.stampToDate(String.valueOf(lrsjc+1800 * 1000));
				

			    // This runs before the insert below, so the first saved record of a new thread
			    // gets an empty fkid and each later one a random id.
			    mList.clear();
			    mList.addAll(personDao.queryqbid(uuid));
				if (mList.size()>0) {
				   fkid = UUID.randomUUID().toString().replaceAll("-", "");
				}	
				else {
				   fkid = "";
				}	
				Intelligence intelligence = new Intelligence();
				intelligence.setQBID(uuid);
			    intelligence.setFKID(fkid);
				intelligence.setQBZL(GNMC);
				intelligence.setSJH(userPhone);
				intelligence.setQBNR(strContent);
				intelligence.setLRSJ(lrsj);
				intelligence.setSCSJ(scsj);
				// Stores the raw double text of the coordinates, not the five-decimal strings that
				// were sent.
				intelligence.setJD(Double.toString(LocationManager.longtitude));
			    intelligence.setWD(Double.toString(LocationManager.latitude));
				personDao.insert(intelligence);
				
				refreshNewQingBaoDetailView();
				// Swaps the known success phrases in the server message for local strings; any
				// other message is shown as it is.
				if (result.contains("上报成功")) {
					result = getString(R.string.sbcg);
				} else if (result.contains("回复成功")) {
					result = getString(R.string.hfcg);
				}else if (result.contains("上传成功")) {
					result = getString(R.string.sccg);
				}
				UiUtil.show(QingBaAddActivity.this,result);
				edit_content.setText("");
			}else if(msg.what == 2){		
				String yichang = msg.obj + "";
				UiUtil.show(QingBaAddActivity.this,yichang);
			} else if(msg.what == 3){
				UiUtil.show(QingBaAddActivity.this, getString(R.string.wlcs));
			} 
        }
	};
	
	// 添加新的文本信息
	private void refreshNewQingBaoDetailView() {
		// Adds the bubble of the text just sent (strAddContent) at viewindex, stamps it with
		// DataUtil.getSubmit and scrolls to the bottom.
		qingbaoll.setVisibility(View.GONE);
		InputMethodManager systemService = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		woContentView = LayoutInflater.from(this).inflate(R.layout.reply_wocontent_layout, null);
		mContentLayout.addView(woContentView, viewindex);
		
		TextView txt_woContent = (TextView) woContentView
				.findViewById(R.id.txt_woContent);
		SPHelper.getInstance().getDataString("username");
		txt_woContent.setText(strAddContent);
		TextView txt_addTime = (TextView) woContentView
				.findViewById(R.id.txt_wo_replyTime);
		txt_addTime.setText(DataUtil.getSubmit());
		
		ImageView wo_iv_avatar = (ImageView) woContentView.findViewById(R.id.wo_iv_avatar);
		String zpname = SPHelper.getInstance().getDataString("zpname");
		if (null!= zpname) {
			Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/"+zpname);
	        if (bitmap == null) 
	           wo_iv_avatar.setImageResource(R.drawable.default_useravatar);
	        else
		     wo_iv_avatar.setImageBitmap(bitmap);
	     }
		// Keeps later rows below this bubble.
		viewindex++;	
		kongzhiScroll();
	}
	
	// 控制scrollview一直在最新位置
		private void kongzhiScroll() {
			// Posting makes the scroll run after the current message, when the new child has gone
			// through layout; scrolling at once would stop at the old bottom.
			addHandler.post(new Runnable() {
				@Override
				public void run() {
					qbadd_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}

	@Override
	public void onFinish() {
		// Sets the result code before finish so the caller receives it.
		setResult(infoindex);
		finish();
		super.onFinish();
	}
	
	 @Override
	    protected void onDestroy() {
	        // 释放资源
	        speechRecognizer.destroy();
	        super.onDestroy();
	    }
	 
	 /**
	  * Fills recognizer options from the default SharedPreferences. Sound cues are on unless
	  * "tips_sound" is false. String options keep only the text before the first comma, trimmed,
	  * so "8000,desc" becomes "8000", and an empty result is skipped. "sample" is parsed as an
	  * int, so text that is not a number throws NumberFormatException.
	  */
	 public void bindParams(Intent intent) {
	        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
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

	        // prop is a fixed "20000", so the language-model path below is always added along with
	        // the base model path.
	        String prop = "20000";
	        intent.putExtra("asr-base-file-path","/data/data/com.pelrerix.app/lib/libs_1.so");//离线识别；
	        
	     if (null != prop && Integer.parseInt(prop) == 20000) {
	     intent.putExtra("lm-res-file-path", "/data/data/com.pelrerix.app/lib/libs_2_InputMethod.so");
	        }			
	    }

	/**
	 * 一次识别结束
	 */
	@Override
    public void onEndOfSpeech() {
        // Recorded so onResults can measure the time from end of speech to the final result.
        speechEndTime = System.currentTimeMillis();
        status = STATUS_Recognition;
    }

    @Override
    public void onError(int error) {
        // Maps each known error code to a message string; an unlisted code leaves the builder
        // empty and shows an empty toast.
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
        Toast.makeText(this, sb.toString(), 1000).show();
    }

    @Override
    public void onResults(Bundle results) {
        long end2finish = System.currentTimeMillis() - speechEndTime;
        status = STATUS_None;
        ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Takes the top hypothesis and replaces each Chinese numeral character and each full-width
        // digit with its ASCII digit, for example "三八" becomes "38"; characters not in the list
        // are kept. The text saved on press goes first.
        newStr2 = nbest.get(0).replace("零", "0")
               .replace("一", "1")
               .replace("二", "2")
               .replace("三", "3")
               .replace("四", "4")
               .replace("五", "5")
               .replace("六", "6")
               .replace("七", "7")
               .replace("八", "8")
               .replace("九", "9")
               .replace("０","0")
               .replace("１","1")
               .replace("２","2")
               .replace("３","3")
               .replace("４","4")
               .replace("５","5")
               .replace("６","6")
               .replace("７","7")
               .replace("８","8")
               .replace("９","9");
        edit_content.setText(newStr+newStr2);
    }
	 /**
	  * Last final recognition result, after digit conversion.
	  */
	 String newStr2="";

    @Override
    public void onBeginningOfSpeech() {
    	status = STATUS_Speaking;
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        switch (eventType) {
            case EVENT_ERROR:
                String reason = "" + params.get("reason");
                break;
            case 12:
                params.getInt("engine_type");
                break;
        }
    }

    @Override
    public void onPartialResults(Bundle results) {
        ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A partial hypothesis replaces the whole box without the saved prefix; onResults puts the
        // prefix back when the final text arrives.
        if (nbest.size() > 0) {
           
            edit_content.setText(nbest.get(0));
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        status = STATUS_Ready;

    }

    @Override
    public void onRmsChanged(float rmsdB) {
    	
        // The wave view's original layout height is kept in a view tag on the first call, so each
        // update scales from that height and not from the last scaled one.
        Integer rawHeight = (Integer) speechWave.getTag(0xff00aa01);

                if (rawHeight == null) {
                    rawHeight = speechWave.getLayoutParams().height;
                    speechWave.setTag(0xff00aa01, rawHeight);
                }
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) speechWave.getLayoutParams();
    	// Height = raw height × rmsdB × 0.01, for example 200 and 50 dB give 100; the next line
    	// raises it to at least the measured width, so width 40 and 10 dB (giving 20) end at 40.
    	params.height = (int)(rawHeight.intValue()*rmsdB*0.01);
    	params.height = Math.max(params.height, speechWave.getMeasuredWidth());
    	speechWave.setLayoutParams(params);
        
    }
}
