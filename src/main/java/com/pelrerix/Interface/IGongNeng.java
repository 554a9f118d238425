/*
 * Declares one paged list request keyed by user id, with ms and fun codes.
 */
package com.pelrerix.Interface;

import android.os.Handler;

public interface IGongNeng {


    /***
     * 信息获取类
     */

    public void getGNList(Handler handler, String user_id, int ms, int fun, int mPage, int mPageSize);
}
