// Stand-in for Umeng analytics' MobclickAgent (the served 8.0.0 jar fails bytecode verification
// under Robolectric): it reports nothing and only keeps count of the page sessions it is told of.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static int openSessions;

    public static void onResume(Context context) {
        openSessions++;
    }

    public static void onPause(Context context) {
        openSessions--;
    }
}
