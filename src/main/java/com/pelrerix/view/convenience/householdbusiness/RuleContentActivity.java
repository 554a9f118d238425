/*
 * Shows one rule: onCreate reads the "rule_title" and "rule_content" extras, then initViews binds
 * the title, back button and WebView, and initData fills them.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zw.express.common.ActivityBase;

import unnamed.BackClickListener;

/**
 * 规则内容页面
 */
public class RuleContentActivity extends ActivityBase {
    private TextView titleView;
    private String title;
    private ImageView backButton;
    private WebView contentView;
    private String content;

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back_button);
        titleView = (TextView) findViewById(R.id.txt_rule_title);
        contentView = (WebView) findViewById(R.id.wv_content);
    }

    @Override
    public void initData() {
        titleView.setText(title);

        // Back taps go to a BackClickListener built with this activity.
        backButton.setOnClickListener(new BackClickListener(this));

        // The content string is rendered as HTML in UTF-8, with no base URL and no history URL.
        contentView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
    }

    @Override
    public void onBack() {
        finish();
        super.onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rule_content_layout);

        // Both extras are read before initData, which uses both fields and gets null for a missing
        // extra.
        title = getIntent().getStringExtra("rule_title");
        content = getIntent().getStringExtra("rule_content");
        initViews();
        initData();
    }
}
