/*
 * Creates a group or renames an existing one, chosen from the "groupName" and "groupID" extras
 * read in onCreate. initData picks the mode and titles, onClick validates the trimmed name, and
 * submitGroup posts the request, whose response goes to a SubmitGroupCallback built with this
 * activity. A rename first passes through a confirmation dialog, while a create is sent straight
 * after a loading dialog is shown; public getters expose the mode, the entered name and the dialog
 * to code given this activity.
 */
package com.pelrerix.view.mine.groupManagement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.CancelRenameListener;
import unnamed.ConfirmDialogBuilder;
import unnamed.ConfirmRenameListener;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.NewGroupHandler;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SubmitGroupCallback;

public class NewGroupActivity extends ActivityBase implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private EditText nameEdit;
    private Button submitButton;

    /**
     * Set by initData from the extras; submitGroup adds XZBH only when it is true.
     */
    private boolean isEditMode = false;

    /**
     * groupName and groupId come from the extras in onCreate; inputName holds the last trimmed
     * text from onClick and is readable through getInputName.
     */
    private String username, inputName, groupId, groupName;

    private Dialog loadingDialog;

    private ActivityHelper helper;

    @SuppressLint("HandlerLeak")
    public Handler handler = new NewGroupHandler(this);

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public String getInputName() {
        return inputName;
    }

    /**
     * Only shows the dialog; the accept listener is given this activity and the new name, and
     * nothing is sent from here.
     */
    private void confirmRename(final String name) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setMessage("确认是否修改小组名称?");
        builder.setTitle(getString(R.string.dialog_title));
        builder.setNegativeButton(getString(R.string.dialog_btn_cancel), new CancelRenameListener(this));
        builder.setPositiveButton(getString(R.string.dialog_btn_accept), new ConfirmRenameListener(this, name));
        builder.create().show();
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.group_name_edit);
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.group_title_text);
    }

    /**
     * type is sent as QQLX, and onClick passes "cjqz" for a create; XZBH is added only in edit
     * mode, so a create request carries no group id.
     */
    public void submitGroup(String name, String type) {
        RequestParams params = new RequestParams();
        params.put("QQLX", type);
        if (isEditMode) {
            params.put("XZBH", groupId);
        }
        params.put("SJH", username);
        params.put("XZMC", name);
        params.put("JD", ApiConfig.LONGITUDE);
        params.put("WD", ApiConfig.LATITUDE);

        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.API_URL)
                .body(params.build())
                .build();

        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new SubmitGroupCallback(this));
    }

    @Override
    public void initData() {
        helper = new ActivityHelper(this);
        helper.init();
        username = PreferenceStore.getInstance().getString("username");
        // Empty name and id mean a new group is created
        if ("".equals(groupName) && "".equals(groupId)) {
            isEditMode = false;
            titleText.setText(getString(R.string.new_group_create_title));
            submitButton.setText(getString(R.string.new_group_create_title));
        } else {
            isEditMode = true;
            nameEdit.setText(groupName);
            titleText.setText(getString(R.string.new_group_edit_title));
            submitButton.setText(getString(R.string.new_group_edit_title));
        }
    }

    @Override
    public void close() {
        super.close();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                close();
                break;
            case R.id.submit_btn:
                // Example: "  A " trims to "A", length 1, and gets the length message; only names
                // of 2 to 20 characters after trimming get past these checks.
                inputName = nameEdit.getText().toString().trim();
                if(inputName == null || inputName.length() == 0) {
                    LoadingDialogs.dismiss(loadingDialog);
                    Toast.makeText(this, getString(R.string.re_group_create_name), Toast.LENGTH_SHORT).show();
                } else if (inputName.length() < 2 || inputName.length() > 20) {
                    LoadingDialogs.dismiss(loadingDialog);
                    Toast.makeText(this, getString(R.string.re_group_create_length), Toast.LENGTH_SHORT).show();
                } else if (isEditMode) {
                    if (!inputName.equals(groupName)) {
                        confirmRename(inputName);
                    } else {
                        Toast.makeText(this, "请修改小组名后，点击修改小组", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The loading dialog is shown before the request is enqueued, so it is up
                    // while the call runs.
                    loadingDialog = LoadingDialogs.show(NewGroupActivity.this, getString(R.string.handling));
                    submitGroup(inputName, "cjqz");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        // Extras must be read before initViews and initData, because initData compares them to
        // pick the mode and writes into the views.
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupID");
        initViews();
        initData();
    }
}
