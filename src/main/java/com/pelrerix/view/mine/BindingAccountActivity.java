/*
 * Binds a system login account to the signed-in phone number. onCreate initializes the
 * ActivityHelper, then initViews binds the inputs and initData attaches click listeners to the
 * back and confirm buttons. On confirm, onClick checks that the account and password are
 * non-empty, creates the loading dialog and calls bindAccount. bindAccount posts a "yzXTYH"
 * request with the phone, credentials, ID number and coordinates, and the reply goes to a
 * BindingCallback holding this activity. Going back, by button or by key, finishes the screen with
 * the same slide animation.
 */
package com.pelrerix.view.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.BindingCallback;
import unnamed.BindingHandler;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;

public class BindingAccountActivity extends ActivityBase implements View.OnClickListener {

    private ImageView backButton;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText idNumberInput;
    private Button confirmButton;

    private Dialog loadingDialog;

    /**
     * Package-private, unlike the other fields in this class.
     */
    ActivityHelper presenter;

    /**
     * Built during construction, before onCreate.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new BindingHandler(this);

    /**
     * Returns null until the first confirm tap creates the dialog.
     */
    public static Dialog getLoadingDialog(BindingAccountActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.back_button);
        accountInput = findViewById(R.id.account);
        passwordInput = findViewById(R.id.password);
        idNumberInput = findViewById(R.id.id_number);
        confirmButton = findViewById(R.id.btn_confirm);
    }

    /**
     * The values go out as "SJHM", "DLZH", "DLMM", "SFZHM", "JD" and "WD", and each timeout is 60
     * seconds.
     */
    public void bindAccount(String sjhm, String account, String password, String idNumber, String lng, String lat) {
        RequestParams requestParams = new RequestParams();
        requestParams.add("type", "yzXTYH");
        requestParams.add("SJHM", sjhm);
        requestParams.add("DLZH", account);
        requestParams.add("DLMM", password);
        requestParams.add("SFZHM", idNumber);
        requestParams.add("JD", lng);
        requestParams.add("WD", lat);

        HttpRequest httpRequest = new RequestBuilder()
                .url(ApiConfig.serverUrl)
                .post(requestParams.build())
                .build();
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        httpClientBuilder.setConnectTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.setWriteTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.setReadTimeout(60L, TimeUnit.SECONDS);
        // Returns right away; the outcome reaches the activity only through the callback.
        httpClientBuilder.newCall(httpRequest).enqueue(new BindingCallback(this));
    }

    @Override
    public void initData() {
        // The listeners are attached here, so initViews must run first to bind the buttons.
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_account);

        // The helper is set up before initViews and initData run.
        presenter = new ActivityHelper(this);
        presenter.init();

        initViews();
        initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.btn_confirm:
                // Each input is trimmed, so a value of only spaces counts as empty; for example, "
                // " becomes "" and fails the check.
                String account = accountInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String idNumber = idNumberInput.getText().toString().trim();
                if (account == null || account.length() == 0) {
                    Toast.makeText(this, getString(R.string.hint_account), Toast.LENGTH_SHORT).show();
                } else if (password == null || password.length() == 0) {
                    Toast.makeText(this, getString(R.string.hint_password), Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when both account and password are non-empty; the ID number is
                    // sent unchecked, even when empty. Each tap creates a new dialog and replaces
                    // the stored reference.
                    loadingDialog = LoadingDialogs.create(this, "正在加载…");
                    bindAccount(PreferenceStore.getInstance().getString("username"), account, password, idNumber, ApiConfig.longitude, ApiConfig.latitude);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the slide animation, and the event is still passed
        // to the base class afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

}
