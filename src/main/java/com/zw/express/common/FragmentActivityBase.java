package com.zw.express.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.zw.express.tool.net.NetworkTool;

/**
 * Base of the tab host. It holds the one network tool that the model services
 * (QingBaoService, UserService ...) reach through the static field.
 */
public class FragmentActivityBase extends FragmentActivity {

    public static NetworkTool netTool;
    protected FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        netTool = new NetworkTool(getApplicationContext());
    }

    public void initView() {
    }

    public void initData() {
    }

    public void refreshView() {
    }
}
