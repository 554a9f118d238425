/*
 * Runs the login screen: onCreate starts a background service, initialises location, and starts
 * CheckVersionTask on a worker thread. That task posts to `handler`, which chooses between an
 * optional and a forced update dialog and can start the APK download and install. The login button
 * checks the input and the location, then okHttpServiceDL posts the form asynchronously. Its
 * OkHttp callback parses the JSON, saves a photo and the personal fields, and reports through
 * handlerUI. On success handlerUI rebuilds the stored function-type rows, saves the credentials
 * and opens the next screen. A language popup switches the locale and recreates the activity, and
 * TextChange enables the login button only when both fields have text.
 */
package com.pelrerix.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pelrerix.adapter.GonGaoAdapter;
import com.pelrerix.app.ExpressActivity;
import com.pelrerix.baidumap.LocationManager;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.OkHttpBiz;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.dialog.CustomDialogHint;
import com.pelrerix.encryption.Constant;
import com.pelrerix.encryption.DownLoadManager;
import com.pelrerix.encryption.IntenetUtil;
import com.pelrerix.encryption.UpdataInfoParser;
import com.pelrerix.encryption.networkService;
import com.pelrerix.model.GonGao;
import com.pelrerix.model.IntelligenceType;
import com.pelrerix.model.UpdataInfo;
import com.pelrerix.tool.Validate;
import com.pelrerix.updatesoft.UpdateManager;
import com.pelrerix.view.mine.MyUserInfoActivity;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.data.SPHelper;
import com.zw.express.tool.FileUtils;
import com.zw.express.tool.image.ImageLoader;
import com.zw.express.tool.net.NetworkTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	 String SENT_SMS_ACTION ="SENT_SMS_ACTION"; 
		String DELIVERED_SMS_ACTION ="DELIVERED_SMS_ACTION";
	    LocationManager Manager;
	    UpdateManager manager ;
	    private RelativeLayout sh_relative;
	    private TextView qx_textbtn,shzt;
        private EditText et_usertel, et_password;
        private Button btn_login;
        private SharedPreferences sp;
        private String uName, uPassword,userName,userpassword;
        private TextView wangji_mm; // 忘记密码
        private TextView register;
        ProgressDialog dialog; // 进行度框
        private RelativeLayout title;
        /**
         * When this is false, TextChange stops changing the login button, so the disabled state
         * set by handlerUI's message-3 branch stays in place while the user types.
         */
        private boolean isdenglu=true;
        private RelativeLayout re_cn, re_wy;
        private RadioButton rb_cn, rb_wy;
        private RadioGroup radioGroup;
        private TextView qhyy; // 切换语言
        private View view;
        private PopupWindow popupWindow;
        /**
         * The grxx_ fields are filled from the GRXX object in the login response, and handlerUI
         * reads them to decide where to go next. bxsbb holds the server version only when
         * CheckVersionTask found it newer; while it is empty, `handler` shows the optional update
         * dialog.
         */
        private String tostZt,zt="",url="",bxsbb="",grxx_xm="",grxx_sfzh="",grxx_wxh="",grxx_zy="",grxx_dwbh="",grxx_dwmc="";
        /**
         * Nothing in this class reads or writes this counter after its initial zero.
         */
        private int ggsl=0;
        private GonGaoAdapter GGAdapter;
        private AlertDialog alert_dialog;
        private List<GonGao> data_list;
        private ImageView gb_gg;
        private ListView listview;
        public NetworkTool netTool;
        public ImageLoader imgLoader;
        
  	    /**
  	     * Set in onCreate before CheckVersionTask starts, because that task, the BBH login field,
  	     * downLoadApk and `handler` all read it.
  	     */
  	    public static String localVersion; // 当前版本号
  	    /**
  	     * Set by getNowTime in the login callback and then used by savePicture as the file name,
  	     * so getNowTime must run first.
  	     */
  	    private String imageName;
  	    private UpdataInfo info;
  	  /**
  	   * These are the `what` codes for `handler`. CheckVersionTask sends UPDATA_CLIENT or
  	   * GET_UNDATAINFO_ERROR and downLoadApk sends DOWN_ERROR. GET_UNDATAINFO_ERROR falls to the
  	   * default branch, so a failed version check shows nothing.
  	   */
  	  private final int UPDATA_NONEED = 0; // 更新版本
  		private final int UPDATA_CLIENT = 1;  
  		private final int GET_UNDATAINFO_ERROR = 2; // 获取服务器错误
  		private final int SDCARD_NOMOUNTED = 3; // sd卡错误
  		private final int DOWN_ERROR = 4; // 下载出错
  		private final int BBH_WLYC = 7;
  		
  		
  		/**
  		 * Captured when the login button is clicked so that handlerUI can later store them and use
  		 * the phone number as the push alias.
  		 */
  		private String mPassword,mUserName;
  		private OkHttpBiz mBiz;

        /** Called when the activity is first created. */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_login);
                startService(new Intent(LoginActivity.this, networkService.class));
                // Created before any listener runs, because handlerUI and the language popup both
                // read and write through personDao.
                personDao = new PersonDao(this);
                Manager = new LocationManager(this);
    	  		Manager.InitLocation();
    	  		
    	  		// 检查更新
    	  		try {
    	  			// Must be set before the thread starts, since CheckVersionTask compares the
    	  			// server version with localVersion. If getVersionName throws, no version check
    	  			// is started at all.
    	  			localVersion = getVersionName(); //获取本地版本号
    	  			CheckVersionTask cv = new CheckVersionTask();     
    	  	        new Thread(cv).start();
    	  		} catch (Exception e) {
    	  			e.printStackTrace();
    	  		}
    	  		
    	  		
    	  		
    	  	// initTool calls SPHelper.init, which has to happen before the SPHelper reads and
    	  	// writes just below.
    	  	initTool();
                title=(RelativeLayout)findViewById(R.id.title);
                dialog = new ProgressDialog(this);
                et_usertel = (EditText) findViewById(R.id.et_usertel);
                et_password = (EditText) findViewById(R.id.et_password);
                sh_relative=(RelativeLayout)findViewById(R.id.sh_relative);
                shzt=(TextView)findViewById(R.id.shzt);
                qx_textbtn=(TextView)findViewById(R.id.qx_textbtn);
                tostZt="";
                SPHelper.getInstance().addData("register", tostZt); // 添加参数
                sp = LoginActivity.this.getPreferences(Context.MODE_PRIVATE);
                uName = sp.getString("name", "");
                uPassword = sp.getString("password", "");
					String hcs = "";
					SPHelper.getInstance().addData("hcjg", hcs);
					// Prefills the phone field with the username that handlerUI saved after the
					// last successful login.
					userName = SPHelper.getInstance().getDataString("username");
					userpassword = SPHelper.getInstance().getDataString("password");
					tostZt = SPHelper.getInstance().getDataString("register");
                 et_usertel.setText(userName);
                // Both fields share the same watcher type, so editing either one re-evaluates
                // whether the login button is enabled.
                et_usertel.addTextChangedListener(new TextChange());
                et_password.addTextChangedListener(new TextChange());
               
                register = (TextView) findViewById(R.id.register);
                register.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(LoginActivity.this, RegisterActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.in_from_right,
                                        R.anim.out_to_left);
                                // Finishing removes the login screen from the back stack while the
                                // user is registering.
                                finish();
                        }
                });
                wangji_mm = (TextView) findViewById(R.id.wangji_mm);
                wangji_mm.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       Intent it =new Intent(LoginActivity.this,ValidationActivity.class);
                       startActivity(it);
                    }
                });
                btn_login = (Button) findViewById(R.id.btn_login);
                btn_login.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                                // The values are trimmed, so input made only of spaces counts as
                                // empty and is rejected by the checks below.
                                mUserName = et_usertel.getText().toString().trim();
                                mPassword = et_password.getText().toString().trim();

                                        if (mUserName==null||mUserName.length()==0) {

                                        	Toast.makeText(LoginActivity.this,getString(R.string.qsrsjh), Toast.LENGTH_SHORT)
                                    .show();

                                        }else if (mPassword==null||mPassword.length()==0) {

                                        	Toast.makeText(LoginActivity.this,getString(R.string.qsrsmm), Toast.LENGTH_SHORT)
                                    .show();

                                        }else{
                                        	// When both coordinates still equal ".00000", no
                                        	// location fix is treated as available and the login
                                        	// is refused.
                                        	if (Constant.longtiude.equals(".00000")&&Constant.latitude.equals(".00000")) {
                                				Toast.makeText(LoginActivity.this, getString(R.string.szdkdwqx), Toast.LENGTH_SHORT).show();
                                			}else{
                                        	   // Only input that passes Validate.isPhoneNum is
                                        	   // sent; otherwise clearText empties just the
                                        	   // password field. The progress dialog shown here is
                                        	   // dismissed by handlerUI, whatever message it
                                        	   // receives.
                                        	   if (Validate.isPhoneNum(mUserName)) {
                                        		   dialog.setMessage(getString(R.string.zzdenglu));
                                                   dialog.setCanceledOnTouchOutside(false);
                                                   dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                   dialog.show();
                                                   okHttpServiceDL(mUserName, et_password.getText().toString().trim());
                                        	   }else{
                                        		   clearText();
                                        		   Toast.makeText(LoginActivity.this,getString(R.string.zjhmgsbzq),Toast.LENGTH_SHORT).show();
                                        	   }
                                        	
                                        }
                                                

                                        }

                        }
                });
                qhyy = (TextView) findViewById(R.id.qhyy);
                qhyy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        	showPopupWindow(title);
                        }
                });
        }
    
        /**
         * The popup and its views are inflated once and reused. It measures 40% of the screen
         * width by 30% of the height, so a 1080x1920 display gives 432x576 pixels.
         */
        @SuppressLint("NewApi") private void showPopupWindow(View parent) {
            if (popupWindow == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.popwind_language, null);// 布局文件
                    re_cn = (RelativeLayout) view.findViewById(R.id.re_cn);
                    re_wy = (RelativeLayout) view.findViewById(R.id.re_wy);
                    rb_cn = (RadioButton) view.findViewById(R.id.rb_cn);
                    rb_wy = (RadioButton) view.findViewById(R.id.rb_wy);
                    radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    popupWindow = new PopupWindow(view,(int)(metrics.widthPixels*0.4),  (int)(metrics.heightPixels*0.3));// 大小
            }
            // Selects a radio button from the stored "language" value: "WY" selects rb_wy, while
            // "CN" or null selects rb_cn. Any other value leaves both buttons as they were.
            SPHelper.getInstance().init(LoginActivity.this);
            String language=SPHelper.getInstance().getDataString("language");
            if (language != null) {
				if (language.equals("WY")) {
					rb_wy.setChecked(true);
					rb_cn.setChecked(false);
				} else if (language.equals("CN")) {
					rb_wy.setChecked(false);
					rb_cn.setChecked(true);
				}
			} else {
				rb_wy.setChecked(false);
				rb_cn.setChecked(true);
			}
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            WindowManager systemService = (WindowManager) getSystemService(WINDOW_SERVICE);
            popupWindow.showAsDropDown(parent, 0, 0);
    		final Configuration config = getResources().getConfiguration();
    		final DisplayMetrics dm = getResources().getDisplayMetrics();
    		// Every choice follows the same order: delete the XSJG rows if there are any, set the
    		// locale, apply the configuration, recreate the activity, then store the language.
    		// These listeners are registered again each time the popup opens.
    		re_cn.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// Calling setChecked here can also fire the radio buttons' own listeners,
    				// which repeat the same locale switch.
    				rb_wy.setChecked(false);
    				rb_cn.setChecked(true);
    				if (personDao.queryXSJG().size() > 0) {
    					personDao.deleteXSJG();
    				}
    				config.locale = Locale.SIMPLIFIED_CHINESE;
    				getResources().updateConfiguration(config, dm);
    				LoginActivity.this.recreate();
    				SPHelper.getInstance().init(LoginActivity.this);
    				SPHelper.getInstance().addData("language", "CN");
    			}
    		});
    		re_wy.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				rb_cn.setChecked(false);
    				rb_wy.setChecked(true);
    				if (personDao.queryXSJG().size() > 0) {
    					personDao.deleteXSJG();
    				}
    				// "wy" is passed to Locale exactly as written. It matches the "WY" value
    				// stored below and read back by showPopupWindow.
    				config.locale = new Locale("wy");
    				getResources().updateConfiguration(config, dm);
    				LoginActivity.this.recreate();
    				SPHelper.getInstance().init(LoginActivity.this);
    				SPHelper.getInstance().addData("language", "WY");
    			}
    		});
    		rb_cn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    				// Returning when the button is unchecked stops the setChecked(false) made by
    				// the other button's listener from running this switch a second time.
    				if (!isChecked) {
    					return;
    				}
    				rb_wy.setChecked(false);
    				rb_cn.setChecked(true);
    				if (personDao.queryXSJG().size() > 0) {
    					personDao.deleteXSJG();
    				}
    				config.locale = Locale.SIMPLIFIED_CHINESE;
    				getResources().updateConfiguration(config, dm);
    				LoginActivity.this.recreate();
    				SPHelper.getInstance().init(LoginActivity.this);
    				SPHelper.getInstance().addData("language", "CN");
    				
    			}
    		});
    		
    		rb_wy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    				// Same guard as for rb_cn: only the button that becomes checked performs the
    				// switch.
    				if (!isChecked) {
    					return;
    				}
    				rb_cn.setChecked(false);
    				rb_wy.setChecked(true);
    				if (personDao.queryXSJG().size() > 0) {
    					personDao.deleteXSJG();
    				}
    				config.locale = new Locale("wy");
    				getResources().updateConfiguration(config, dm);
    				LoginActivity.this.recreate();
    				SPHelper.getInstance().init(LoginActivity.this);
    				SPHelper.getInstance().addData("language", "WY");
    			}
    		});
            
    }

        /**
         * Creates the network and image helpers and initialises SPHelper with the application
         * context, so the preferences helper does not hold on to this activity.
         */
        public void initTool() {
           
             netTool = new NetworkTool(this);
             imgLoader = new ImageLoader(this);
            SPHelper.getInstance().init(getApplicationContext());
    }

        /**
         * Looks the field up again and clears only the password, leaving the phone number for the
         * user to correct.
         */
        private void clearText() {
                et_password = (EditText) findViewById(R.id.et_password);

                et_password.setText("");

        }

        /**
         * Writes the phone text and then the password text, with no separator, into the private
         * file "a.txt". The toast appears only if writing succeeds; exceptions are ignored without
         * any message.
         */
        public void save() {
                try {
                        FileOutputStream outStream = this.openFileOutput("a.txt", 1);
                        outStream.write(et_usertel.getText().toString().getBytes());
                        outStream.write(et_password.getText().toString().getBytes());
                        outStream.close();
                         Toast.makeText(this, "Saved",Toast.LENGTH_LONG).show();
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
        }
        
        PersonDao personDao;
        
        @SuppressLint("HandlerLeak")
        Handler handlerUI = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                       dialog.dismiss();
                        if (msg.what == 1) {
                        	// Concatenating with "" turns a null obj into the text "null", which
                        	// then takes the single-label path below.
                        	String msgResult=""+msg.obj;
                        	if (!msgResult.equals("")) {
                        		// For a comma-separated list the stored rows are replaced: "A,B"
                        		// sets dqquanxian to "2" and adds two IntelligenceType rows. A
                        		// label that matches none of the branches still adds a type with
                        		// no ID set.
                        		if (msgResult.contains(",")) {
                            		String[] bmlx=msgResult.split(",");
    								personDao.deleteQBZL();
    								Constant.dqquanxian=bmlx.length+"";
    								for (int i = 0; i < bmlx.length; i++) {
    									IntelligenceType type = new IntelligenceType();
    									if (bmlx[i].equals("社情")) {
    										type.setGN_ID("GN001");
    										type.setGN_MC("社情采集");
    									}else if (bmlx[i].equals("舆情")) {
    										type.setGN_ID("GN002");
    										type.setGN_MC("舆情采集");
    									}else if (bmlx[i].equals("网情")) {
    										type.setGN_ID("GN003");
    										type.setGN_MC("网情采集");
    									}else if (bmlx[i].equals("敌情")) {
    										type.setGN_ID("GN004");
    										type.setGN_MC("敌情采集");
    									}else if (bmlx[i].equals("政情")) {
    										type.setGN_ID("GN005");
    										type.setGN_MC("政情采集");
    									}else if (bmlx[i].equals("日周研判")) {
    										type.setGN_ID("GN006");
    										type.setGN_MC("日周研判");
    									}else if (bmlx[i].equals("人员采集")) {
    										type.setGN_ID("GN008");
    										type.setGN_MC("人员采集");
    									}else if (bmlx[i].equals("车辆采集")) {
    										type.setGN_ID("GN009");
    										type.setGN_MC("车辆采集");
    									}else if (bmlx[i].equals("手机采集")) {
    										type.setGN_ID("GN010");
    										type.setGN_MC("手机采集");
    									}else if (bmlx[i].equals("上报信息")) {
    										type.setGN_ID("GN011");
    										type.setGN_MC("上报信息");
    									}
    									personDao.addQBZL(type);
    									
    								}
    							
    							}else {
    								IntelligenceType type = new IntelligenceType();
    								personDao.deleteQBZL();
    								Constant.dqquanxian="1";
    								if (msgResult.equals("社情")) {
    									type.setGN_ID("GN001");
    									type.setGN_MC("社情采集");
    								}else if (msgResult.equals("舆情")) {
    									type.setGN_ID("GN002");
    									type.setGN_MC("舆情采集");
    								}else if (msgResult.equals("网情")) {
    									type.setGN_ID("GN003");
    									type.setGN_MC("网情采集");
    								}else if (msgResult.equals("敌情")) {
    									type.setGN_ID("GN004");
    									type.setGN_MC("敌情采集");
    								}else if (msgResult.equals("政情")) {
    									type.setGN_ID("GN005");
    									type.setGN_MC("政情采集");
    								}else if (msgResult.equals("日周研判")) {
    									type.setGN_ID("GN006");
    									type.setGN_MC("日周研判");
    								}else if (msgResult.equals("人员采集")) {
    									type.setGN_ID("GN008");
    									type.setGN_MC("人员采集");
    								}else if (msgResult.equals("车辆采集")) {
    									type.setGN_ID("GN009");
    									type.setGN_MC("车辆采集");
    								}else if (msgResult.equals("手机采集")) {
    									type.setGN_ID("GN010");
    									type.setGN_MC("手机采集");
    								}else if (msgResult.equals("上报信息")) {
    									type.setGN_ID("GN011");
    									type.setGN_MC("上报信息");
    								}
    								personDao.addQBZL(type);
    							}
							}
                        	// Uses the phone number as the push alias and stores the username and
                        	// password that onCreate reads back to prefill the form.
                        	JPushInterface.setAlias(LoginActivity.this, mUserName, null);
                        	String zt="";
                                SPHelper.getInstance().addData("username", mUserName); // 添加参数
                        SPHelper.getInstance().addData("password", mPassword);
                        SPHelper.getInstance().addData("register", zt); 
                        // If any of the five checked personal fields is empty, the user goes to
                        // the profile screen with isjudge "1"; otherwise to the main screen with
                        // isshezhi "1". The WeChat-style field grxx_wxh is not part of this check.
                        if (grxx_xm.equals("")||grxx_sfzh.equals("")||grxx_zy.equals("")||grxx_dwbh.equals("")||grxx_dwmc.equals("")) {
                            	Intent intent = new Intent();
                            	intent.setClass(LoginActivity.this,MyUserInfoActivity.class);
                            	intent.putExtra("isjudge", "1");
                            	startActivity(intent);
                            	overridePendingTransition(R.anim.in_from_right, R.anim.push_left_out);
                            	finish();
                            }else {
                            	Intent intent = new Intent();
                            	intent.putExtra("isshezhi", "1");
    		    	            intent.setClass(LoginActivity.this,ExpressActivity.class);
    		    	            startActivity(intent);
    		    	            finish();
							}
                                
                        } else if (msg.what == 2) {
                        	Toast.makeText(LoginActivity.this,getString(R.string.wlcs),Toast.LENGTH_SHORT).show();
						}
                        else if (msg.what == 3) {
                        	String msgResult=""+msg.obj;
                        	// Each branch matches a substring of the server's status text. The
                        	// "under review" case disables registration, login and both fields and
                        	// clears isdenglu, so TextChange cannot re-enable the button.
                        	if (msgResult.contains("正在审核")) {
                				sh_relative.setVisibility(View.VISIBLE);
                				shzt.setText(msgResult+"...");
                				btn_login.setTextColor(0xffd0efc6);
                				qx_textbtn.setText("撤销");
                				register.setEnabled(false);
                				btn_login.setEnabled(false);
                				et_usertel.setFocusable(false);
                				et_password.setFocusable(false);
                				isdenglu=false;
							}else if (msgResult.contains("注册成功，请登录")) {
								tostZt="true";
								SPHelper.getInstance().addData("register", tostZt);
								sh_relative.setVisibility(View.GONE);
								shzt.setText(msgResult);
								btn_login.setTextColor(0xffd0efc6);
								qx_textbtn.setVisibility(View.GONE);
								isdenglu=true;
							}else if (msgResult.contains("审核未通过")) {
								sh_relative.setVisibility(View.VISIBLE);
								shzt.setText(msgResult);
								btn_login.setTextColor(0xffd0efc6);
								qx_textbtn.setVisibility(View.GONE);
								isdenglu=true;
							}else if (msgResult.contains("未注册")) {
								sh_relative.setVisibility(View.VISIBLE);
								shzt.setText(msgResult);
								btn_login.setTextColor(0xffd0efc6);
								qx_textbtn.setVisibility(View.GONE);
								isdenglu=true;
							}
						}else if (msg.what == 4) {
							String msgResult=""+msg.obj;
							// This one known server message is swapped for a localised resource
							// string; any other message is shown exactly as received.
							if (msgResult.contains("账号或密码错误")) {
								msgResult=getString(R.string.zhhmmcw);
							}
							Toast.makeText(LoginActivity.this,msgResult,Toast.LENGTH_SHORT).show();
						}
                }

        };
    	
    /**
     * Runs on a worker thread: it fetches the update description with a GET request that has a
     * 5-second connect timeout and parses it with UpdataInfoParser. It then records the old
     * download URL in Constant.BXSXZURL. A message is posted only when the server version is
     * newer, or when an exception occurs anywhere in the task.
     */
    public class CheckVersionTask implements Runnable {  
    		InputStream is;  
    		public void run() {  
    			try {  
    				String path = getResources().getString(R.string.url_server);  
    				URL url = new URL(path);  
    				HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
    				conn.setConnectTimeout(5000);  
    				conn.setRequestMethod("GET");  
    				if (conn.getResponseCode() == 200) {  
    					is = conn.getInputStream();  
    				}  
    				info = UpdataInfoParser.getUpdataInfo(is);  
    				// A result of 1 means the server's version is newer than the installed one; 0
    				// and -1 post nothing.
    				int i = compareVersion(info.getVersion(), localVersion);
    				Constant.BXSXZURL=info.getOld_url();
    				if (i == 1) {  
    					bxsbb = info.getVersion();
    					Message msg = new Message();  
    					msg.what = UPDATA_CLIENT;  
    					handler.sendMessage(msg); 
    				} 
    			} catch (Exception e) {  
    				Message msg = new Message();  
    				msg.what = GET_UNDATAINFO_ERROR;  
    				handler.sendMessage(msg); 
    				e.printStackTrace();  
    			}  
    		}  
    	}
    	
    	/**
    	 * Compares dot-separated parts as integers, so "1.2.10" against "1.2.9" compares 10 with 9
    	 * and returns 1, whereas a text comparison would put it lower. Equal leading parts
    	 * continue into the longer string: "1.2.0" against "1.2" returns 0, and "1.2" against
    	 * "1.2.1" returns -1. A part that is not numeric throws NumberFormatException.
    	 */
    	public static int compareVersion(String version1, String version2) {
    		if (version1.equals(version2)) {
    			return 0;
    		} 
    		String[] version1Array = version1.split("\\.");
    		String[] version2Array = version2.split("\\.");
    		int index = 0;
    		int minLen = Math.min(version1Array.length, version2Array.length);
    		int diff = 0;
    		while (index < minLen
    				&& (diff = Integer.parseInt(version1Array[index])
    				- Integer.parseInt(version2Array[index])) == 0) {
    			index++;
    		}
    		if (diff == 0) {
    			for (int i = index; i < version1Array.length; i++) {
    				if (Integer.parseInt(version1Array[i]) > 0) {
    					return 1;
    				}
    			}

    			for (int i = index; i < version2Array.length; i++) {
    				if (Integer.parseInt(version2Array[i]) > 0) {
    					return -1;
    				}
    			}
    			return 0;
    		} else {
    			return diff > 0 ? 1 : -1;
    		}
    	}

    	
    	/**
    	 * Returns the versionName recorded in the manifest for this app's own package.
    	 */
    	private String getVersionName() throws Exception {  
    		// 获取packageManager的实例  
    		PackageManager packageManager = getPackageManager();  
    		// getPackageName()是当前应用的包名
    		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),  
    				0);  
    		String version = packInfo.versionName;  
    		return version;  
    	} 
    	
    	@SuppressLint("NewApi")
    	protected void downLoadApk() {
			final ProgressDialog pd; // 进度条对话框
			pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);
			pd.setProgressNumberFormat("%1d KB/%2d KB");
			pd.setMessage(getString(R.string.gxz));
			pd.show();
			new Thread() {
				@Override
				public void run() {
					try {
						if (localVersion.equals(info.getOld_version())) {
							DownLoadManager.getFileFromServer(info.getUrl(), pd,LoginActivity.this,info.getOld_version());
							sleep(3000);
							String mSavePath = "/sdcard/BXS/shlandengitap.apk";
							installApk(mSavePath);
						}else {
							DownLoadManager.getFileFromServer(info.getOld_url(), pd,LoginActivity.this,info.getOld_version());
							sleep(3000);
							String url = Environment.getExternalStorageDirectory()+ "/updata.apk"; 
							installApk(url);
						}
						pd.dismiss(); // 结束掉进度条对话框
					} catch (Exception e) {
						Message msg = new Message();
						msg.what = DOWN_ERROR;
						handler.sendMessage(msg);
						e.printStackTrace();
					}
				}
			}.start();
		}

    	 /**
    	  * Opens the APK file with the package-archive MIME type through ACTION_VIEW so that the
    	  * system installer handles it. FLAG_ACTIVITY_NEW_TASK lets the call start from the worker
    	  * thread in downLoadApk.
    	  */
    	 private void installApk(String fileName) {    
    	       Intent intent = new Intent(Intent.ACTION_VIEW); 
    	       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	       intent.setDataAndType(Uri.fromFile(new File(fileName)),     
    	                   "application/vnd.android.package-archive");    
    	       startActivity(intent);    
    	    } 

    	/**
    	 * The same installer intent as the String overload, taking a File instead of a path.
    	 */
    	protected void installApk(File file) {
    		Intent intent = new Intent();
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intent.setAction(Intent.ACTION_VIEW);
    		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    		startActivity(intent);
    	}
    	
    	/* 显示更新对话框  
    	 * */  
    	private void showUpdataDialog() {  
    		AlertDialog.Builder builer = new AlertDialog.Builder(this);  
    		builer.setCancelable(false); 
    		builer.setTitle(getString(R.string.bbsj));
    		builer.setMessage(getString(R.string.jcxbb));  
    		// 更新  下载更新
    		builer.setPositiveButton(getString(R.string.gx), new DialogInterface.OnClickListener() {  
    			@Override  
    			public void onClick(DialogInterface dialog, int which) {  
    				// 显示下载对话框 
    				if (IntenetUtil.getNetworkState(LoginActivity.this) == 1) { 
						downLoadApk();
					}else {
		         		CustomDialogHint.Builder builder = new CustomDialogHint.Builder(LoginActivity.this);
		         		builder.setMessage(getString(R.string.ydwl));
		      			builder.setTitle(getString(R.string.ts));
		        		builder.setPositiveButton(getString(R.string.qx), 
		              		new android.content.DialogInterface.OnClickListener() {
		              			public void onClick(DialogInterface dialog, int which) {
		        					dialog.dismiss();
		              			}});
		              	builder.setNegativeButton(getString(R.string.qd),
		                          		new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												downLoadApk();
											}
		                          });
							builder.create().show();
						}
    			}  
    		});  
    			builer.setNegativeButton(getString(R.string.zbgx), new DialogInterface.OnClickListener() {  
    			@Override  
    			public void onClick(DialogInterface dialog, int which) {  
    				dialog.dismiss(); // 关闭对话框
    			}
    		});
    		AlertDialog dialog = builer.create();  
    		dialog.show(); 
    	}

    	/* 显示更新对话框  
    	 * */  
    	private void showUpdataDialogQZ() {  
    		AlertDialog.Builder builer = new AlertDialog.Builder(this);  
    	    builer.setCancelable(false); 
    		builer.setTitle(getString(R.string.bbsj));
    		builer.setMessage(getString(R.string.jcxbb));  
    		// 更新  下载更新
    		builer.setPositiveButton(getString(R.string.gx), new DialogInterface.OnClickListener() {  
    			@Override  
    			public void onClick(DialogInterface dialog, int which) {  
    				// 显示下载对话框 
					if (IntenetUtil.getNetworkState(LoginActivity.this) == 1) { 
						downLoadApk();
					}else {
		         		CustomDialogHint.Builder builder = new CustomDialogHint.Builder(LoginActivity.this);
		         		builder.setMessage(getString(R.string.ydwl));
		      			builder.setTitle(getString(R.string.ts));
		        		builder.setPositiveButton(getString(R.string.gb), 
		              		new android.content.DialogInterface.OnClickListener() {
		              			public void onClick(DialogInterface dialog, int which) {
		        					dialog.dismiss();
		        					finish();
		              			}});
		              	builder.setNegativeButton(getString(R.string.gx),
		                          		new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												downLoadApk();
											}
		                          });
							builder.create().show();
						}
    			}
    		});  
    	    builer.setNegativeButton(getString(R.string.gb), new DialogInterface.OnClickListener() {  
    			@Override  
    			public void onClick(DialogInterface dialog, int which) {  
    				finish();
    			}
    		});
    		AlertDialog dialog = builer.create();  
    		dialog.show(); 
    	}

    	
        
   /**
    * Runs on the main thread. If bxsbb is empty the update is optional. Otherwise the first two
    * parts of each version are compared: with local "2.3.1", a server version of "2.4.0" is forced
    * because 4 > 3, while "2.3.5" is optional. Both versions need at least two dot-separated
    * numeric parts.
    */
   Handler handler = new Handler() {      
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case UPDATA_NONEED:
					case UPDATA_CLIENT:	  
						if (bxsbb.equals("")) {
							showUpdataDialog();  
						}else {
							int bd_one = Integer.parseInt(localVersion.split("\\.")[0]);
							int bd_two = Integer.parseInt(localVersion.split("\\.")[1]);
							int fw_one =Integer.parseInt(bxsbb.split("\\.")[0]);
							int fw_two = Integer.parseInt(bxsbb.split("\\.")[1]);
							if (fw_one > bd_one) {
								showUpdataDialogQZ();
							}else if (fw_two> bd_two) {
								showUpdataDialogQZ();
							}else {
								showUpdataDialog();  
							}
							
						}
						break;
					case DOWN_ERROR:
						Toast.makeText(getApplicationContext(), 				
								getString(R.string.xzsb), Toast.LENGTH_SHORT).show();
						break;
					default: 
						break;
				}
			}
		};

		/**
		 * Sends the login form (phone, password, app version and coordinates) as a POST request
		 * with 60-second connect, write and read timeouts. enqueue returns at once, and the
		 * callbacks run on an OkHttp thread, so every result reaches the UI through handlerUI.
		 */
		public void okHttpServiceDL(String mUserName,String mPassword) {
			FormEncodingBuilder builder = new FormEncodingBuilder();
			builder.add("type", "cljsDX");
			builder.add("QQLX", "DL");
			builder.add("SJHM", mUserName);
			builder.add("MM", mPassword);
			builder.add("BBH", localVersion);
			builder.add("JD", Constant.longtiude);
			builder.add("WD", Constant.latitude);

			Request request = new Request.Builder()
					.url("http://api.example:22222/BXAQ/servlet/front/APPS")
					.post(builder.build())
					.build();
		// new call
			OkHttpClient mOkHttpClient  = new OkHttpClient();
			mOkHttpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
			mOkHttpClient.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
			mOkHttpClient.setReadTimeout(60000, TimeUnit.MILLISECONDS);
			Call call = mOkHttpClient.newCall(request);
			call.enqueue(new Callback() {
				@Override
			public void onResponse(Response response) throws IOException {
					String json = response.body().string();
					Log.e("TAG","response length " + json.length());
					try {
						boolean result = new JSONObject(json).getBoolean("success");
						if (result) {
							// The photo request blocks this callback thread until it finishes. A
							// failed or undecodable image leaves bitmap null, and then neither the
							// file nor the "zpname" entry is written.
							String sfzh = new JSONObject(json).getString("SFZH");
							Bitmap bitmap = getHttpBitmap("http://api.example:22222/BXAQ/servlet/back/QBBS2S?type=shzcZH&CZLX=cxXP&SFZH="+sfzh);
							imageName = getNowTime()+".png";
							if (bitmap != null) {
								savePicture(bitmap);
								SPHelper.getInstance().addData("zpname", imageName); // 添加图片名字
							}
							// BMLX is required: if it is missing, getString throws JSONException,
							// which is reported as code 2. GRXX is optional, and when it is absent
							// the grxx_ fields keep their earlier values, which start as empty
							// strings.
							String bmlx = new JSONObject(json).getString("BMLX");
							if (new JSONObject(json).has("GRXX")) {
								JSONObject obj=new JSONObject(json).getJSONObject("GRXX");
								grxx_xm=obj.getString("XM");
								grxx_sfzh=obj.getString("SFZH");
								grxx_wxh=obj.getString("WXH");
								grxx_zy=obj.getString("ZY");
								grxx_dwbh=obj.getString("DWBH");
								grxx_dwmc=obj.getString("DWMC");
							}
							Message msg = handlerUI.obtainMessage();
							msg.obj=bmlx;
							msg.what = 1;  
							handlerUI.sendMessage(msg);
						}else {
							Message msg = handlerUI.obtainMessage();
							msg.obj=new JSONObject(json).getString("msg");
							msg.what = 4;  
							handlerUI.sendMessage(msg);
						}	
					} catch (JSONException e) {
						e.printStackTrace();
						Message msg = handlerUI.obtainMessage();
						msg.what = 2;
						handlerUI.sendMessage(msg);
					} 
				}
				@Override
				public void onFailure(Request request, IOException e) {
					Message msg = handlerUI.obtainMessage();
					msg.what = 2;  
					handlerUI.sendMessage(msg);
				}
			});
		}
		
		/**
		 * Returns null if the URL is malformed, the stream fails, or BitmapFactory cannot decode
		 * the data.
		 */
		public Bitmap getHttpBitmap(String url) {
			Bitmap bitmap = null;
			try {
				URL pictureUrl = new URL(url);
				InputStream in = pictureUrl.openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}
		
		/**
		 * 获取当前系统时间 并以字符串方式返回
		 * 
		 * @return String
		 */
		@SuppressLint("SimpleDateFormat")
		private String getNowTime() {
			File file= new File("/sdcard/itapimages/");
			if(!file.exists()){//如果文件夹不存在
				file.mkdir();//创建文件夹
				}else {
					FileUtils.deleteDir("/sdcard/itapimages/");
				}
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
			return dateFormat.format(date);
		}
		
		/**
		 * Encodes the bitmap as JPEG at quality 100 into the file named by imageName in the image
		 * folder. Write errors are only logged, so the caller still stores "zpname".
		 */
		public void savePicture(Bitmap bitmap) {
			String str = "/sdcard/itapimages/" + imageName;
			File file = new File(str);
			try {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	
	 	/**
	 	 * Only onTextChanged does any work. The button is enabled with the brighter color when
	 	 * both fields contain text, and disabled with the pale color otherwise. When isdenglu is
	 	 * false the button is left alone, so the disabled review state cannot be undone by typing.
	 	 */
	 	class TextChange implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {   
		}

		  @Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,int count) {
				boolean Sign2 = et_usertel.getText().length() > 0;
				boolean Sign3 = et_password.getText().length() > 0;
			if (isdenglu) {
				if (Sign2 & Sign3) {
					btn_login.setTextColor(Color.parseColor("#A2E08D"));
					btn_login.setEnabled(true);
				}else {
					btn_login.setTextColor(0xffd0efc6);
					btn_login.setEnabled(false);
				}
			}
		  }

     }
 	
}
