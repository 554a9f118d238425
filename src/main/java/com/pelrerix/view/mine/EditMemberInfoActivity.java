/*
 * Edits a group member's remarks name. onCreate takes the MemberInfo object and the login account
 * from the intent, binds the views, fills in the name, phone and remarks from MemberInfo, attaches
 * the back and save listeners, and then adds a text watcher on the remarks field. updateRemarks
 * posts an "ncBZ" request with the login account, phone and new remarks, and hands the reply to an
 * UpdateCallback holding this activity. Outside code reaches the remarks, the dialog and the other
 * private state through the static accessors.
 */
package com.pelrerix.view.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.MemberInfo;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ApiConfig;
import unnamed.BackClickListener;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RemarksWatcher;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SaveClickListener;
import unnamed.UpdateCallback;
import unnamed.EditMemberInfoHandler;

public class EditMemberInfoActivity extends ActivityBase {

    private ImageView backButton;
    private Button saveButton;

    private MemberInfo memberInfo;

    private TextView phoneView;
    private TextView nameView;
    private EditText remarksInput;

    private String loginAccount = "";
    /**
     * Starts empty and changes only through setRemarks.
     */
    private String remarks = "";

    /**
     * Null until setLoadingDialog assigns it; nothing in this class creates a dialog.
     */
    private Dialog loadingDialog;

    public static Dialog setLoadingDialog(EditMemberInfoActivity activity, Dialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    public static String getLoginAccount(EditMemberInfoActivity activity) {
        return activity.loginAccount;
    }

    public static String setRemarks(EditMemberInfoActivity activity, String remarks) {
        activity.remarks = remarks;
        return remarks;
    }

    public static EditText getRemarksInput(EditMemberInfoActivity activity) {
        return activity.remarksInput;
    }

    public static MemberInfo getMemberInfo(EditMemberInfoActivity activity) {
        return activity.memberInfo;
    }

    public static String getRemarks(EditMemberInfoActivity activity) {
        return activity.remarks;
    }

    public static Button getSaveButton(EditMemberInfoActivity activity) {
        return activity.saveButton;
    }

    public static Dialog getLoadingDialog(EditMemberInfoActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * Built during construction, before onCreate.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new EditMemberInfoHandler(this);

    @Override
    public void initViews() {
        backButton = findViewById(R.id.iv_back);

        saveButton = findViewById(R.id.save);

        phoneView = findViewById(R.id.tv_phone);

        nameView = findViewById(R.id.tv_name);

        remarksInput = findViewById(R.id.ed_event);
    }

    /**
     * 修改成员备注
     * @param loginAccount    登录账号
     * @param sjhm            手机号码
     * @param nc              备注
     */
    public void updateRemarks(String loginAccount, String sjhm, String nc) {
        // Sent as "ITAP_DLZH", "SJHM" and "NC"; 60000 ms gives 60 seconds for each timeout.
        RequestParams requestParams = new RequestParams();
        requestParams.add("type", "ncBZ");
        requestParams.add("ITAP_DLZH", loginAccount);
        requestParams.add("SJHM", sjhm);
        requestParams.add("NC", nc);

        HttpRequest httpRequest = new RequestBuilder()
                .url(ApiConfig.serverUrl)
                .post(requestParams.build())
                .build();
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        httpClientBuilder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.newCall(httpRequest).enqueue(new UpdateCallback(this));
    }

    @Override
    public void initData() {
        // memberInfo must be set before this runs; without the "memberinfo" extra it is null and
        // these calls throw.
        nameView.setText(memberInfo.getName());
        phoneView.setText(memberInfo.getPhone_number());

        remarksInput.setText(memberInfo.getRemarks_name());

        // Both listeners receive this activity and can reach its fields through the static
        // accessors.
        backButton.setOnClickListener(new BackClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_info);

        memberInfo = (MemberInfo) getIntent().getSerializableExtra("memberinfo");
        // Overwrites the "" default, and leaves null if the extra is missing.
        loginAccount = getIntent().getStringExtra("ITAP_DLZH");

        initViews();
        initData();

        // Added after initData fills the field, so the initial setText does not reach this
        // watcher.
        remarksInput.addTextChangedListener(new RemarksWatcher(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the screen with the slide animation and still hands the event to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
