// Stand-in for Umeng analytics' MobclickAgent (the served 8.0.0 jar fails bytecode verification
// under Robolectric): it reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
