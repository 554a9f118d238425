/*
 * Shows one group-transfer application passed in by the caller and lets the user agree to it or
 * reject it. onCreate reads the GroupApply and title extras before initViews binds the widgets and
 * initData fills them, so both extras must be in place before those two calls. The agree and
 * reject buttons open a confirmation dialog whose DecisionListener gets this activity and a choice
 * code, 0 for agree and 1 for reject. The static handleRequest lets code holding only the activity
 * start sendHandleRequest, which posts the decision without waiting and hands the reply to
 * HandleCallback.
 */
package com.pelrerix.view.mine.groupManagement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.GroupApply;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.AlertDialogBuilder;
import unnamed.ApiConfig;
import unnamed.ApplyHandler;
import unnamed.DecisionListener;
import unnamed.DismissListener;
import unnamed.HandleCallback;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;

public class ApplyDetailedActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView, sourceView, nameView;
    private TextView zmcView, timeView;
    private LinearLayout operateLayout;
    private Button agreeButton, rejectButton;

    /**
     * Set from the "groupApply" extra in onCreate. Both initData and sendHandleRequest read from
     * it, so a missing extra fails as soon as initData runs.
     */
    private GroupApply groupApply;
    private String username;
    private ActivityHelper loader;

    /**
     * onCreate overwrites this with the "title" extra, which can be null. initData calls equals on
     * the constant, so a null title just hides the decision buttons.
     */
    private String title = "";

    private Dialog dialog;

    /**
     * Built with a reference to this activity, so the handler can reach the static accessors
     * below.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ApplyHandler(this);

    public static Dialog getDialog(ApplyDetailedActivity activity) {
        return activity.dialog;
    }

    /**
     * Returns the dialog it stored, so a caller can assign and use it in one expression.
     */
    public static Dialog setDialog(ApplyDetailedActivity activity, Dialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    /**
     * Static entry point to the private sendHandleRequest. The reply string is sent unchanged as
     * the ZT parameter.
     */
    public static void handleRequest(ApplyDetailedActivity activity, String reply) {
        activity.sendHandleRequest(reply);
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back_image);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_layout_text);
        sourceView = (TextView) findViewById(R.id.apply_operation_origin_text);
        nameView = (TextView) findViewById(R.id.apply_message_name_text);
        zmcView = (TextView) findViewById(R.id.apply_message_zmc_text);
        timeView = (TextView) findViewById(R.id.apply_operation_time_text);

        operateLayout = (LinearLayout) findViewById(R.id.apply_operation_layout);

        agreeButton = (Button) findViewById(R.id.apply_detailed_agree_button);
        agreeButton.setOnClickListener(this);
        rejectButton = (Button) findViewById(R.id.apply_detailed_reject_button);
        rejectButton.setOnClickListener(this);
    }

    /**
     * Posts the decision to ApiConfig.groupUrl with QQLX "shbdxz", the logged-in user, the reply,
     * and the application's UUID, SJH, YXZBH and SQXZBH. Longitude and latitude are read from
     * ApiConfig at call time. Connect, write and read each time out after 60000 ms (60 s). enqueue
     * returns at once, and the outcome reaches HandleCallback.
     */
    private void sendHandleRequest(String reply) {
        RequestParams params = new RequestParams();
        params.add("QQLX", "shbdxz");
        params.add("SJH", username);
        params.add("ZT", reply);
        params.add("UUID", groupApply.getUUID());
        params.add("QZZH", groupApply.getSJH());
        params.add("YXZBH", groupApply.getYXZBH());
        params.add("SQXZBH", groupApply.getSQXZBH());
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);
        HttpRequest request = new RequestBuilder().url(ApiConfig.groupUrl).post(params.build())
                .build();
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new HandleCallback(this));
    }

    /**
     * The which code goes unchanged to DecisionListener, so 0 or 1 from onClick decides what the
     * positive button does. Cancel goes to DismissListener.
     */
    private void showConfirmDialog(String message, int which) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(message);
        builder.setTitle(getString(R.string.dialog_permission_tip));
        builder.setNegativeButton(getString(R.string.cancel_button), new DismissListener(this));
        builder.setPositiveButton(getString(R.string.confirm_button), new DecisionListener(this, which));
        builder.create().show();
    }

    @Override
    public void initData() {
        loader = new ActivityHelper(this);
        loader.init();
        username = PreferenceStore.getInstance().getString("username");
        // Joins BSQRXM with a fixed suffix to build the screen title.
        titleView.setText(groupApply.getBSQRXM() + "转组申请");
        sourceView.setText(groupApply.getSQLY());
        nameView.setText(groupApply.getSQRXM());
        zmcView.setText(groupApply.getZMC());
        timeView.setText(groupApply.getSQSJ());
        // The agree and reject row appears only when opened from the "申请转移" list and the status is
        // "待审批". For example, the same application opened from "我申请的", or one already decided,
        // keeps the row hidden, so no decision can be sent.
        operateLayout.setVisibility(("申请转移".equals(title) && "待审批".equals(groupApply.getSQZT()))
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goBack() {
        super.goBack();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                goBack();
                break;
            case R.id.apply_detailed_agree_button:
                // Code 0 marks agreement and is passed through the dialog to DecisionListener.
                showConfirmDialog("确认是否同意转组申请？", 0);
                break;
            case R.id.apply_detailed_reject_button:
                // Code 1 marks rejection.
                showConfirmDialog("确认是否拒绝转组申请？", 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_detailed);
        // Both extras must be read before initViews and initData, because initData dereferences
        // groupApply and tests title.
        groupApply = (GroupApply) getIntent().getSerializableExtra("groupApply");
        title = getIntent().getStringExtra("title");
        initViews();
        initData();
    }
}
