/*
 * Declares one paged list request that takes a keyword as well as user id, ms, fun and page
 * values.
 */
package com.pelrerix.Interface;

import android.os.Handler;

public interface IGongNengQB {


    /***
     * 情报获取类
     */

    public void getQBList(Handler handler, String user_id,String keyWord, int ms, int fun, int mPage, int mPageSize);
}
