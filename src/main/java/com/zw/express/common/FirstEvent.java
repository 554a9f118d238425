package com.zw.express.common;

/**
 * EventBus event posted when the user's photo or info changes; MineFragment refreshes on it.
 */
public class FirstEvent {

    private String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
