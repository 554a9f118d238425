/*
 * Collects a claimant's name, phone number and ID card number for the lost-and-found record passed
 * in the "swzlxq" extra, and posts a claim that sets the record's status to 已认领. The save button
 * checks the three fields in order and calls submitClaim only when all of them pass. The response
 * goes to ClaimantCallback, and getLoadingDialog lets outside classes reach the dialog that is
 * left showing during the request.
 */
package com.pelrerix.view.convenience.lostandfound;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrerix.model.SWZL;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.ClaimantCallback;
import unnamed.ClaimantHandler;
import unnamed.LoadingDialogs;
import unnamed.NameValidator;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;

/**
 * 功能描述：认领人信息页面
 */
public class ClaimantInformationActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backImageView;
    private EditText nameID, phoneNumberID, idcardNumberID;
    private Button nofitButton, saveButton;
    private Dialog loadingDialog;
    private ActivityHelper activityHelper;
    /**
     * The record being claimed; submitClaim sends only its UUID.
     */
    private SWZL swzl;

    @SuppressLint("HandlerLeak")
	public Handler myHandler = new ClaimantHandler(this);

    // 供外部回调类访问
    public static Dialog getLoadingDialog(ClaimantInformationActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claimant_info);
        // Read before the views are set up. The extra must be present, because saving calls
        // swzl.getSwzl_uuid().
        swzl = (SWZL) getIntent().getSerializableExtra("swzlxq");
        initView();
        initData();
    }

    @Override
    public void initView() {
        backImageView = (ImageView) findViewById(R.id.title_img_back);
        backImageView.setOnClickListener(this);
        nameID = (EditText) findViewById(R.id.name);
        phoneNumberID = (EditText) findViewById(R.id.phone_number);
        idcardNumberID = (EditText) findViewById(R.id.idcard_number);
        nofitButton = (Button) findViewById(R.id.before_button);
        nofitButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        activityHelper = new ActivityHelper(this);
        activityHelper.init();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // The back arrow and the previous-step button fall through to the same close.
            case R.id.title_img_back:// 返回
            case R.id.before_button:// 上一步
                backWindow();
                break;
            case R.id.save_button:// 保存
            	 // The dialog is shown first; every failed check below dismisses it and shows a
            	 // toast. The checks run in order: name, phone, ID number, then ID format.
            	 loadingDialog = LoadingDialogs.showLoading(this, getString(R.string.tips_savcplimantinfo_submited));
                 String name = nameID.getText().toString().trim();
                 if(name == null || name.length() == 0) {
                	 loadingDialog.dismiss();
                     Toast.makeText(ClaimantInformationActivity.this, getString(R.string.tips_cplimant_name_empty), Toast.LENGTH_SHORT).show();
                 } else {
                     String phoneNumber = phoneNumberID.getText().toString().trim();
                     if(phoneNumber == null || phoneNumber.length() == 0) {
                    	 loadingDialog.dismiss();
                         Toast.makeText(ClaimantInformationActivity.this, getString(R.string.tips_cplimant_phone_empty), Toast.LENGTH_SHORT).show();
                     } else if(phoneNumber.length() != 11){
                    	 loadingDialog.dismiss();
                    	 Toast.makeText(ClaimantInformationActivity.this, getString(R.string.tips_cplimant_phonenum_invalid), Toast.LENGTH_SHORT).show();
                     } else {
                         String idcardNumber = idcardNumberID.getText().toString().trim();
                         if(idcardNumber == null || idcardNumber.length() == 0) {
                        	 loadingDialog.dismiss();
                             Toast.makeText(ClaimantInformationActivity.this, getString(R.string.tips_cplimant_idcardnum_empty), Toast.LENGTH_SHORT).show();
                         } else {
                             // The ID format is checked only once the field is non-empty. On
                             // success the dialog is not dismissed here; it stays up while the
                             // request runs.
                             if(NameValidator.isIdCardValid(idcardNumber)) {
                            	 submitClaim(swzl.getSwzl_uuid(),"已认领",name,phoneNumber,idcardNumber,ApiConfig.longitude,ApiConfig.latitude);
                             } else {
                            	 loadingDialog.dismiss();
                                 Toast.makeText(ClaimantInformationActivity.this, getString(R.string.tips_cplimant_idcardnum_invalid), Toast.LENGTH_SHORT).show();
                             }
                         }
                     }
                 }
                 break;
            default:
                break;
        }
    }

    @Override
    public void backWindow() {
        finish();
        super.backWindow();
    }

    /**
     * Posts the claim as a form under QQLX swxxRLZT: the record UUID, the new status SWZT, the
     * claimant's name, phone number and ID number, and the coordinates. Each timeout is 60
     * seconds, and ClaimantCallback handles the reply asynchronously.
     */
    public void submitClaim(String swzl_uuid,String swzt,String rlrxm,String rlrlxdh,String rlrsfz,String lng,String lat) {
		RequestParams p = new RequestParams();
		p.add("type", "SWXX");
		p.add("QQLX", "swxxRLZT");
		p.add("UUID", swzl_uuid);
		p.add("SWZT", swzt);
		p.add("RLRXM", rlrxm);
		p.add("RLRLXDH", rlrlxdh);
		p.add("RLRSFZH", rlrsfz);
		p.add("JD", lng);
		p.add("WD", lat);
		HttpRequest req = new RequestBuilder().url(ApiConfig.serverUrl)
				.post(p.build()).build();
		HttpClientBuilder h = new HttpClientBuilder();
		h.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
		h.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
		h.setReadTimeout(60000, TimeUnit.MILLISECONDS);
		h.newCall(req).enqueue(new ClaimantCallback(this));
	}
}
