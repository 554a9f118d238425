/*
 * Shows one group member's name, phone and remark, and uses the intent extras to decide whether
 * the screen offers the report-record row or the move-out row. onCreate reads the member, group,
 * source flag and current account from the launching intent before initView and initData, which
 * need them. Saving posts the edited remark through uploadRemark and hands the reply to
 * RemarkSaveCallback; that callback and the handler reach private fields through the static
 * getters. The two row clicks pass the member, plus the dates or the group, to
 * ReportingRecordActivity or ApplicationTransferActivity.
 */
package com.pelrerix.view.mine.groupManagement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Group;
import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.utils.TimeUtils;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ApiConfig;
import unnamed.RemarkSaveCallback;
import unnamed.PersonalInfoHandler;
import unnamed.RemarkTextWatcher;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;

/**
 * 成员个人信息界面
 */
public class PersonalInformationActivity extends ActivityBase implements View.OnClickListener{
	private ImageView iv_background;//返回按钮
	private Button button_save;//保存按钮
	private TextView tv_name;//成员姓名
	private TextView tv_phone;//成员手机号
	private TextView tv_date;//上报日期
	private EditText et_remark;//昵称
	private LinearLayout ll_reportingRecord;//上报记录
	private LinearLayout ll_moveOutOfTheCommunity;//移出社区
	/**
	 * Read from the intent in onCreate; initData uses it without a null check, so the launcher has
	 * to supply it.
	 */
	private GroupMemberMessage memberMessage;//成员对象
	private Group group;//组对象
	/**
	 * onCreate replaces this with the intent extra; the save click does nothing while it equals
	 * the empty string.
	 */
	private String itap_dlzh="";//当前用户的账号
	private String identifying="";//界面来源标识
	/**
	 * Both dates are set only on the SBXXJL branch of initData and are forwarded to
	 * ReportingRecordActivity as currentDate and frontDate.
	 */
	private String nowDate="";//当前日期
	private String frontDate="";//查询起始日期
	/**
	 * Replaced on every save click, so getProgressDialog gives RemarkSaveCallback the dialog of
	 * the latest upload.
	 */
	private Dialog progressDialog;//进度条
	@SuppressLint("HandlerLeak")
	public Handler handler=new PersonalInfoHandler(this);

	// 以下静态方法供外部回调类访问私有字段
	public static EditText getRemarkEditText(PersonalInformationActivity activity){
		return activity.et_remark;
	}

	public static GroupMemberMessage getMemberMessage(PersonalInformationActivity activity){
		return activity.memberMessage;
	}

	public static Button getSaveButton(PersonalInformationActivity activity){
		return activity.button_save;
	}

	public static Dialog getProgressDialog(PersonalInformationActivity activity){
		return activity.progressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalinformation);
		memberMessage=(GroupMemberMessage) getIntent().getSerializableExtra("memberMessage");
		group=(Group) getIntent().getSerializableExtra("group");
		identifying=getIntent().getStringExtra("identifying");
		itap_dlzh=getIntent().getStringExtra("itap_dlzh");
		initView();
		initData();
	}
	@Override
	public void initView(){
		iv_background=(ImageView) findViewById(R.id.iv_background);
		iv_background.setOnClickListener(this);
		button_save=(Button) findViewById(R.id.button_save);
		button_save.setOnClickListener(this);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		et_remark=(EditText) findViewById(R.id.et_remark);
		ll_reportingRecord=(LinearLayout) findViewById(R.id.ll_reportingRecord);
		ll_reportingRecord.setOnClickListener(this);
		tv_date=(TextView) findViewById(R.id.tv_date);
		ll_moveOutOfTheCommunity=(LinearLayout) findViewById(R.id.ll_moveOutOfTheCommunity);
		ll_moveOutOfTheCommunity.setOnClickListener(this);
	}

	/**
	 * 上传备注信息
	 */
	public void uploadRemark(String itap_dlzh,String sjhm,final String nc){
		// Posts type, ITAP_DLZH, SJHM and NC as form fields to ApiConfig.remarkUrl on a new client
		// with 60-second connect, write and read timeouts; RemarkSaveCallback handles the reply
		// asynchronously.
		RequestParams params=new RequestParams();
		params.add("type", "ncBZ");
		params.add("ITAP_DLZH", itap_dlzh);
		params.add("SJHM", sjhm);
		params.add("NC", nc);
		HttpRequest request=new RequestBuilder().url(ApiConfig.remarkUrl).post(params.build()).build();
		HttpClientBuilder mHttpContent=new HttpClientBuilder();
		mHttpContent.setConnectTimeout(60,TimeUnit.SECONDS);
		mHttpContent.setWriteTimeout(60,TimeUnit.SECONDS);
		mHttpContent.setReadTimeout(60,TimeUnit.SECONDS);
		mHttpContent.newCall(request).enqueue(new RemarkSaveCallback(this));
	}


	@Override
	public void initData() {
		tv_name.setText(memberMessage.getXM());//姓名
		tv_phone.setText(memberMessage.getSJH());//手机号
		et_remark.setText(memberMessage.getBZXM());//备注姓名
		// The constant is on the left, so a null identifying also goes to the else branch. In this
		// branch the remark stays editable and the save button stays visible only when the
		// member's isPower() is false.
		if("SBXXJL".equals(identifying)){//上报信息记录(普通成员查看上报记录，管理员查看上报记录)
			ll_reportingRecord.setVisibility(View.VISIBLE);
			nowDate=TimeUtils.getcurrentDate();//获取当前日期
			// The same two strings become the first query range that ReportingRecordActivity
			// loads.
			frontDate=TimeUtils.getPastDate(30);//获取查询起始日期
			tv_date.setText(frontDate+"至"+nowDate);
			if(memberMessage.isPower()){
				button_save.setVisibility(View.GONE);
				et_remark.setEnabled(false);
			}
		}else{//群成员移出
			// Any other source shows the move-out row and makes the remark read-only with no save
			// button.
			ll_moveOutOfTheCommunity.setVisibility(View.VISIBLE);
			button_save.setVisibility(View.GONE);
			et_remark.setEnabled(false);
		}
		// Attached after the setText above, so filling in the stored remark never reaches
		// RemarkTextWatcher.
		et_remark.addTextChangedListener(new RemarkTextWatcher(this));
	}

	@Override
	public void goBack() {
		super.goBack();
		finish();
	}
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.iv_background:
			this.goBack();
			break;
		case R.id.button_save:
			// The remark is trimmed before upload and sent with the member's SJH rather than the
			// displayed name.
			if(!"".equals(itap_dlzh)){//修改用户备注信息
				progressDialog=LoadingDialogs.show(this, "保存中…");
				String newremark=et_remark.getText().toString().trim();
				uploadRemark(itap_dlzh, memberMessage.getSJH(),newremark);				
			}
			break;
		case R.id.ll_reportingRecord://查看上报记录，跳转到ReportingRecordActivity页面
			intent=new Intent(this, ReportingRecordActivity.class);
			intent.putExtra("memberMessage", memberMessage);
			intent.putExtra("currentDate",nowDate );
			intent.putExtra("frontDate",frontDate );
			startActivity(intent);
			break;
		case R.id.ll_moveOutOfTheCommunity://群成员移出，跳转到ApplicationTransferActivity页面
			intent=new Intent(this, ApplicationTransferActivity.class);
			intent.putExtra("memberMessage", memberMessage);
			intent.putExtra("group", group);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
