/*
 * Lets a signed-in user change their password. Three text watchers enable the confirm button only
 * while all three fields hold text. A click runs local checks against the password stored in
 * SPHelper, and input that passes is posted to the server through OkHttp. The OkHttp callbacks run
 * off the UI thread, so they only post a Message to handlerUI. handlerUI closes the progress
 * dialog and, on the success reply, saves the new password to SPHelper and leaves the screen. The
 * shared ProgressDialog is created in onCreate and is configured on click, shown after validation
 * and dismissed in the handler.
 */
package com.pelrerix.view.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Constant;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zw.express.common.ActivityBase;
import com.zw.express.data.SPHelper;
import com.zw.express.tool.UiUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码
 */
public class SettingPasswordActivity extends ActivityBase {

    private EditText oldPassword;//原密码
    private EditText firstNewPassword;//新密码
    private EditText secondNewPassword;//重复密码
    private Button btn_settingPassword;//确定设置
    private ImageView mBackImg;
    String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingpassword_layout);
        initView();
        // The button listener reads dialog only when it is clicked, so creating the dialog here,
        // after initView, is early enough.
        dialog=new ProgressDialog(this);
    }
    @Override
    public void initView() {
        // The back image leaves through onFinish, the same path the handler takes after a
        // successful change.
        mBackImg = (ImageView) findViewById(R.id.title_back_img);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        oldPassword = (EditText) findViewById(R.id.oldPassword);
        firstNewPassword = (EditText) findViewById(R.id.firstNewPassword);
        secondNewPassword = (EditText) findViewById(R.id.secondNewPassword);
        //输入内容监听
        oldPassword.addTextChangedListener(new TextChange());
        firstNewPassword.addTextChangedListener(new TextChange());
        secondNewPassword.addTextChangedListener(new TextChange());
        // The watchers added above touch this button only when a field's text changes later, so
        // finding it after they are attached is fine.
        btn_settingPassword = (Button) findViewById(R.id.btn_settingPassword);
        btn_settingPassword.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only prepares the spinner. It is shown in settingPasswordValidate once
                // every check passes, so rejected input never opens it.
                dialog.setMessage(getString(R.string.sz_xgmm_xgz));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                String olPassword = oldPassword.getText().toString();
                String fnPassword = firstNewPassword.getText().toString();
                String sePassword = secondNewPassword.getText().toString();
                settingPasswordValidate(olPassword, fnPassword, sePassword);
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and stops: empty old
     * password, old password not matching the stored one, empty new password, empty confirmation,
     * then mismatch. If no password is stored (null), the old-password comparison is skipped. For
     * example, stored "abc" with typed "abd" stops at the second check. New "123" with
     * confirmation "124" reaches the mismatch branch, where both lengths are already known to be
     * non-zero.
     */
    private void settingPasswordValidate(String oldPassword, String firstPassword, String secondPassword) {
        String userpassword = SPHelper.getInstance().getDataString("password");

        if (oldPassword == null || "".equals(oldPassword)) {
            UiUtil.show(this, getString(R.string.sz_xgmm_jmmbnwk));
        } else if (userpassword != null && !userpassword.equals(oldPassword)) {
            UiUtil.show(this, getString(R.string.sz_xgmm_jmmsrcw));
        } else if (firstPassword == null || "".equals(firstPassword)) {
            UiUtil.show(this, getString(R.string.sz_xgmm_xmmbnwk));
        } else if (secondPassword == null || "".equals(secondPassword)) {
            UiUtil.show(this, getString(R.string.sz_xgmm_qrmmbnwk));
        } else if (firstPassword.length() > 0 && secondPassword.length() > 0 && !firstPassword.equals(secondPassword)) {
            UiUtil.show(this, getString(R.string.sz_xgmm_xjbyz));
        } else {
            //修改密码
            dialog.show();
            // The stored username is sent as the phone number field SJHM.
            String userPhone = SPHelper.getInstance().getDataString("username");
            if (userPhone != null) {
                // secondPassword is sent as the new password, and it equals firstPassword by the
                // checks above.
                OkHttp(userPhone, oldPassword, secondPassword);
            }
        }
    }

    @Override
    public void onFinish() {
        finish();
        super.onFinish();
    }

    /**
     * 自定义Toast
     */
    public void mMakeTextToast(String str, boolean isLong) {
        // isLong picks between the long and short toast durations.
        if (isLong == true) {
            Toast.makeText(this, str, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is shared by the click listener, settingPasswordValidate and handlerUI, which dismisses
     * it for every message code.
     */
    ProgressDialog dialog;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. Code 1 means success was true and carries the server's msg. Code 2 means success was
     * false or the reply could not be parsed. Code 3 means the request itself failed.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            if (msg.what == 1) {
                // Only this exact reply text saves the new credentials. Any other msg that arrives
                // with success true is shown to the user as it is.
                if ((msg.obj+"").equals("修改成功")) {
                    // The new password is read back from the field rather than from the request,
                    // and it matched the confirmation field when the request was sent.
                    String fnPassword = firstNewPassword.getText().toString();
                    String userPhone = SPHelper.getInstance().getDataString("username");
                    // The username is written back unchanged alongside the new password.
                    SPHelper.getInstance().addData("username", userPhone);
                    SPHelper.getInstance().addData("password", fnPassword);
                    UiUtil.show(SettingPasswordActivity.this, getString(R.string.xgcg));
                    onFinish();
                } else {
                    String cuowu ="" + msg.obj;
                    UiUtil.show(SettingPasswordActivity.this, cuowu);
                }
            } else if (msg.what == 2) {
                // For code 2 the server's msg is not shown; a fixed string resource is used
                // instead.
                UiUtil.show(SettingPasswordActivity.this, getString(R.string.fwqyc));
            } else if (msg.what == 3) {
                UiUtil.show(SettingPasswordActivity.this, getString(R.string.wlcs));
            }
        }
    };

    /**
     * 确认修改的时候连接网络进行服务器信息核对工作，通过Okhttp来实现
     */
    public void OkHttp(String phone, String jmm, String xmm) {
        // type and QQLX are fixed request codes. JD and WD carry the longitude and latitude held
        // in Constant, and JMM and XMM carry the old and new passwords.
        RequestBody formBody = new FormEncodingBuilder()
                .add("type", "cljsDX")
                .add("QQLX", "CZMM")
                .add("SJHM", phone)
                .add("JD", Constant.longtiude)
                .add("WD", Constant.latitude)
                .add("JMM", jmm)
                .add("XMM", xmm)
                .build();
        Request request = new Request.Builder().url("http://server.example:22222/BXAQ/servlet/front/APPS")
                .post(formBody)
                .build();
        // A new client with 60-second connect, write and read timeouts is built for each request.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);//设置连接超时时间
        mOkHttpClient.setWriteTimeout(60000, TimeUnit.MILLISECONDS);//设置写入超时时间
        mOkHttpClient.setReadTimeout(60000, TimeUnit.MILLISECONDS);//设置读取超时时间
        // enqueue runs these callbacks on a background thread, which is why each outcome is handed
        // to handlerUI as a Message.
        mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = handlerUI.obtainMessage();
                msg.what = 3;
                handlerUI.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read once into a string, and the JSON is parsed again from that
                // string for each field.
                String json = response.body().string();
                try {
                    // Invalid JSON, or a missing success or msg key, throws JSONException, which
                    // is reported as code 2.
                    boolean result = new JSONObject(json).getBoolean("success");
                    if (result) {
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
                    Message msg = handlerUI.obtainMessage();
                    msg.what = 2;
                    handlerUI.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Each field gets its own instance, but every instance checks all three fields, so the result
     * does not depend on which field changed.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before,
                                  int count) {
            boolean Sign1 = SettingPasswordActivity.this.oldPassword.getText().length() > 0;
            boolean Sign2 = SettingPasswordActivity.this.firstNewPassword.getText().length() > 0;
            boolean Sign3 = SettingPasswordActivity.this.secondNewPassword.getText().length() > 0;
            // All three fields must be non-empty to enable the button and give it the brighter
            // colour; otherwise it is disabled with the paler colour.
            if (Sign1 & Sign2 & Sign3) {
                SettingPasswordActivity.this.btn_settingPassword.setTextColor(Color.parseColor("#A2E08D"));
                SettingPasswordActivity.this.btn_settingPassword.setEnabled(true);
            } else {
                SettingPasswordActivity.this.btn_settingPassword.setTextColor(0xffd0efc6);
                SettingPasswordActivity.this.btn_settingPassword.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
