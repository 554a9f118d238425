// Stand-in for the Baidu map SDK's BMapManager: there is no map engine to start or stop.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public void destroy() {
    }
}
