package com.zw.express.common;

import android.app.Activity;

/**
 * Base of the screens. The hooks below do nothing here: each screen overrides the ones it uses and
 * calls them itself (initView/initData from onCreate, goBack and its kin from the back button).
 */
public class ActivityBase extends Activity {

    public void initView() {
    }

    public void initViews() {
    }

    public void initEvents() {
    }

    public void initData() {
    }

    public void refreshView() {
    }

    public void loadImage() {
    }

    public void goBack() {
    }

    public void onBack() {
    }

    public void back() {
    }

    public void backWindow() {
    }

    public void exitPage() {
    }

    public void close() {
    }

    public void onFinish() {
    }
}
