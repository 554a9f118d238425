/*
 * Sends a request to move the user to another group, together with a typed reason. onCreate takes
 * a GroupMemberMessage and a Group from the intent extras before initView and initData, because
 * initData writes the group name to the screen and submitTransfer reads both objects. A submit
 * with a non-empty reason shows a loading dialog and posts asynchronously to
 * TransferRequestCallback, built with this activity. The static methods expose the loading dialog
 * and the prompt dialog to other classes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Group;
import com.pelrerix.model.GroupMemberMessage;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.NfcProgressDialog;
import unnamed.ApiConfig;
import unnamed.TransferRequestCallback;
import unnamed.TransferHandler;
import unnamed.TransferDialogListener;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

public class ApplicationTransferActivity extends ActivityBase implements View.OnClickListener{
    private ImageView backButton;
    private Button submitButton;
    private EditText reasonEdit;
    private TextView groupNameText;

    private Dialog loadingDialog;
    private ActivityHelper locationManager;
    /**
     * Both objects are deserialized from the starting intent; a missing extra leaves its field
     * null.
     */
    private Group group;
    private GroupMemberMessage memberMessage;
    private String userPhone;

    /**
     * The handler is built with this activity, and the lint warning about a Handler holding its
     * activity is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new TransferHandler(this);

    public static Dialog getLoadingDialog(ApplicationTransferActivity activity) {
        return activity.loadingDialog;
    }

    public static void showPrompt(ApplicationTransferActivity activity, String title, String content) {
        activity.showConfirmDialog(title, content);
    }

    /**
     * 显示提示
     * @param title 显示标题
     * @param content 为空时隐藏内容
     */
    private void showConfirmDialog(String title, String content){
        // Not cancelable, so it closes only through TransferDialogListener on the confirm area;
        // empty content hides the content view.
        NfcProgressDialog dialog = new NfcProgressDialog(this, R.style.myDialogTheme, R.layout.dialog_prompt);
        dialog.setCancelable(false);
        dialog.show();

        RelativeLayout layout = (RelativeLayout)dialog.findViewById(R.id.dialog_submit_prompt_sure);
        TextView titleText = (TextView)dialog.findViewById(R.id.tv_title);
        TextView contentText = (TextView)dialog.findViewById(R.id.dialog_submit_prompt_content);

        titleText.setText(title);
        if("".equals(content)){
            contentText.setVisibility(View.GONE);
        }else{
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }

        layout.setOnClickListener(new TransferDialogListener(this, dialog));
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        backButton = (ImageView)findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        reasonEdit = (EditText)findViewById(R.id.dispatch_transfer_reason);
        groupNameText = (TextView)findViewById(R.id.group_name);
        submitButton = (Button)findViewById(R.id.activity_group_transfer_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * 更改小组请求接口
     * @param reason 更改小组理由
     */
    public void submitTransfer(String reason){
        RequestParams params = new RequestParams();
        // QQLX "fqsqbdxz" picks the action; SQXZBH is the group's ZID, QZZH is the member
        // message's SJH, and SQLY is the trimmed reason.
        params.add("QQLX", "fqsqbdxz");
        params.add("SJH", userPhone);
        params.add("SQXZBH", group.getZID());
        params.add("QZZH", memberMessage.getSJH());
        params.add("SQLY", reason);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);

        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.serviceUrl)
                .post(params.build())
                .build();

        // Fresh client per call with 60 s connect, write and read timeouts; the response is
        // handled asynchronously.
        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);

        client.newCall(request).enqueue(new TransferRequestCallback(this));
    }

    /**
     * 初始化控件值
     */
    @Override
    public void initData() {
        locationManager = new ActivityHelper(this);
        locationManager.start();
        userPhone = PreferenceStore.getInstance().getString("username");
        // Needs group to be set already, which is why onCreate reads the extras before calling
        // initData.
        groupNameText.setText(group.getZMC());
    }

    @Override
    public void onBack() {
        super.onBack();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                onBack();
                break;
            case R.id.activity_group_transfer_submit:
                String reason = reasonEdit.getText().toString().trim();
                // The reason is trimmed, so input of only spaces is refused with a toast and
                // nothing is sent.
                if(reason == null || reason.length() == 0){
                    Toast.makeText(this, "请输入申请理由", Toast.LENGTH_SHORT).show();
                }else{
                    loadingDialog = LoadingDialogs.show(this, getString(R.string.loading_message));
                    submitTransfer(reason);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_transfer_application);

        Intent intent = getIntent();
        memberMessage = (GroupMemberMessage)intent.getSerializableExtra("memberMessage");
        group = (Group)intent.getSerializableExtra("group");

        initView();
        initData();
    }
}
