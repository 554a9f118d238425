/*
 * Lets a user set a new password for the phone number passed in the SJH extra. The confirm button
 * checks that both trimmed fields are filled and equal, then shows a loading dialog and calls
 * OkHttpService, which posts the form asynchronously. The OkHttp callback posts a code to
 * handlerUI on the main thread. Code 1 saves the number as username and opens LoginActivity, code
 * 2 shows the server's msg text, and code 3 covers network failures and unreadable replies.
 */
package com.pelrerix.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Constant;
import com.pelrerix.widget.GridView.WeiboDialogUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.data.SPHelper;
import com.zw.express.tool.UiUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends Activity {
    private Button wj_qd;
    private EditText edit_xmm;
    private EditText edit_qxmm;
    private ImageView title_back_img;

    /**
     * Phone number from the SJH extra; sent as SJHM and saved as username on success.
     */
    private String sjh ="";
    private String xmm ="";
    private String qrxmm ="";

    private Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        sjh =getIntent().getStringExtra("SJH");
        initView();
        initData();
    }

    private void initView(){
        title_back_img =(ImageView)findViewById(R.id.title_back_img);
        edit_xmm=(EditText)findViewById(R.id.edit_xmm);
        edit_qxmm=(EditText)findViewById(R.id.edit_qxmm);
        wj_qd=(Button)findViewById(R.id.wj_qd);
    }

    private void initData(){

        title_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
            }
        });

        wj_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so input of only spaces counts as empty. Checks run in the
                // order empty new, empty confirm, mismatch, and only the first failing one is
                // shown.
                xmm =edit_xmm.getText().toString().trim();
                qrxmm =edit_qxmm.getText().toString().trim();
                if(xmm==null||"".equals(xmm)){
                    UiUtil.show(ForgotPasswordActivity.this, getString(R.string.sz_xgmm_xmmbnwk));
                }else if(qrxmm==null||"".equals(qrxmm)){
                    UiUtil.show(ForgotPasswordActivity.this, getString(R.string.sz_xgmm_qrmmbnwk));
                }else if((xmm.length() > 0)&&(qrxmm.length() > 0)&&(!xmm.equals(qrxmm))){
                    UiUtil.show(ForgotPasswordActivity.this, getString(R.string.sz_xgmm_xjbyz));
                }else {
                    mDialog = WeiboDialogUtils.createLoadingDialog(ForgotPasswordActivity.this,getString(R.string.sz_grxx_xgz));
                    // qrxmm equals xmm once the checks pass, so the confirmed value is what is
                    // sent as MM.
                    OkHttpService(sjh,qrxmm);
                }
            }
        });

    }

    @SuppressLint("HandlerLeak")
    Handler handlerUI = new Handler(){
        public void handleMessage(android.os.Message msg) {
            // Closes the dialog from the confirm click, whatever the code.
            WeiboDialogUtils.closeDialog(mDialog);
            if(msg.what == 1){
                UiUtil.show(ForgotPasswordActivity.this, getString(R.string.sz_grxx_xgcg));
                // sjh is stored under the key username before LoginActivity is opened and this
                // screen finishes.
                SPHelper.getInstance().addData("username", sjh);
                Intent it = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                startActivity(it);
                finish();
            }else if(msg.what ==2){
                // msg.obj holds the server's msg string set in onResponse; concatenating with an
                // empty string turns a null into the text null.
                String msgResult=""+msg.obj;
                Toast.makeText(ForgotPasswordActivity.this,msgResult,Toast.LENGTH_SHORT).show();
            }else if(msg.what ==3){
                Toast.makeText(ForgotPasswordActivity.this,getString(R.string.wlcs),Toast.LENGTH_SHORT).show();
            }
        };
    };

    //提交信息到后台服务器
    public void OkHttpService(final String sjh, final String xmm){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("type", "GRXX");
        builder.add("QQLX","WJMM");
        builder.add("czLX","xgMM");
        builder.add("MM",xmm);
        builder.add("SJHM",sjh);
        builder.add("JD",Constant.longtiude);
        builder.add("WD",Constant.latitude);
        Request request = new Request.Builder()
                .url("http://server.example:22222/BXAQ/servlet/front/APPS")
                .post(builder.build())
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Connect, write and read may each take up to 60000 ms before onFailure fires.
        mOkHttpClient.setConnectTimeout(60000, java.util.concurrent.TimeUnit.MILLISECONDS);
        mOkHttpClient.setWriteTimeout(60000, java.util.concurrent.TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(60000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();

                try {
                    // success decides the code. When success is false and the msg field is
                    // missing, getString throws JSONException, which is reported as code 3 instead
                    // of 2.
                    boolean result =new JSONObject(json).getBoolean("success");
                    if(result){
                        Message msg=handlerUI.obtainMessage();
                        msg.what = 1;
                        handlerUI.sendMessage(msg);
                    }else{
                        Message msg=handlerUI.obtainMessage();
                        msg.obj=new JSONObject(json).getString("msg");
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
                // Network errors and timeouts post code 3, the same as an unreadable reply.
                Message msg=handlerUI.obtainMessage();
                msg.what = 3;
                handlerUI.sendMessage(msg);
            };
        });
    }

    //监听返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key finishes with the reverse slide animation, then passes the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
