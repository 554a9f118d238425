/*
 * A menu screen with three entries: the "我申请的" application list, the "申请转移" application list, and
 * task management. It also shows a badge count held as the string "txsl". The count arrives as an
 * intent extra and is replaced by the result of the transfer list, the only entry launched for a
 * result (request code 1). On back, it goes to the caller with result code 1.
 */
package com.pelrerix.view.mine.groupManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

public class GroupAdministrationActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backButton;
    private RelativeLayout myApplyLayout, transferLayout, taskLayout;
    private TextView countView;

    /**
     * Replaced in onCreate by the "txsl" extra and in onActivityResult by the list's result.
     */
    private String count = "";

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back_image);
        backButton.setOnClickListener(this);

        myApplyLayout = (RelativeLayout) findViewById(R.id.my_apply_layout);
        myApplyLayout.setOnClickListener(this);
        transferLayout = (RelativeLayout) findViewById(R.id.apply_transfer_layout);
        transferLayout.setOnClickListener(this);
        taskLayout = (RelativeLayout) findViewById(R.id.task_layout);
        taskLayout.setOnClickListener(this);

        countView = (TextView) findViewById(R.id.task_number_text);
    }

    @Override
    public void initData() {
        // The badge shows any value other than "" and "0". For example, "5" is shown and "0" hides
        // it.
        if (!"".equals(count) && !"0".equals(count)) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(count);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        Intent intent = new Intent();
        // The count is returned as last received, whether it came from the caller or from the
        // transfer list.
        intent.putExtra("txsl", count);
        GroupAdministrationActivity.this.setResult(1, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 (the transfer list) with result code 1 is handled. Other results
        // leave the count and badge untouched.
        if (requestCode == 1 && resultCode == 1) {
            Bundle extras = data.getExtras();
            String txsl = extras.getString("txsl");
            count = txsl;
            if (!"".equals(txsl) && !"0".equals(txsl)) {
                countView.setVisibility(View.VISIBLE);
                countView.setText(txsl);
            } else {
                countView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_image:
                goBack();
                break;
            case R.id.my_apply_layout:
                intent = new Intent(this, ApplyListActivity.class);
                intent.putExtra("title", "我申请的");
                startActivity(intent);
                break;
            case R.id.apply_transfer_layout:
                intent = new Intent(this, ApplyListActivity.class);
                intent.putExtra("title", "申请转移");
                // Request code 1 lets the transfer list's count come back; the other two entries
                // use plain startActivity and return nothing.
                startActivityForResult(intent, 1);
                break;
            case R.id.task_layout:
                intent = new Intent(this, TaskManagementActivity.class);
                intent.putExtra("title", "任务管理");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_administration);
        count = getIntent().getStringExtra("txsl");
        initViews();
        initData();
    }
}
