/*
 * Shows the notice HTML passed in the GGNR extra in a WebView, with a back arrow that closes the
 * screen.
 */
package com.pelrerix.view.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelrerix.bxaq.R;

public class NoticeActivity extends Activity {
    private ImageView title_back_img;
    private WebView gg_webview;
    String customHtml="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        customHtml =getIntent().getStringExtra("GGNR");
        // Image paths starting src="files become absolute paths on the app's server. The HTML is
        // loaded with a null base URL, so relative paths would not resolve. For example,
        // src="files/a.png" is changed to point at files/a.png on the server.
        customHtml=customHtml.replace("src=\"files", "src=\"http://server.example:22222/BXAQ/files");
        initView();
        initData();
    }

    private void initView(){
        title_back_img =(ImageView)findViewById(R.id.title_back_img);
        gg_webview=(WebView)findViewById(R.id.gg_webview);
    }

    private void initData(){

        title_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
            }
        });
        // With a null base URL only absolute references load; the final null leaves no history
        // URL.
        gg_webview.loadDataWithBaseURL(null,customHtml,"text/html","utf-8",null);
    }
}
