/*
 * Declares four QB calls: a paged list, adding an entry, replying to one, and a paged detail list
 * selected by qb_code. Every method takes a Handler plus ms and fun codes, and the two list
 * methods also take a page number and page size.
 */
package com.pelrerix.Interface;

import android.os.Handler;

public interface IQingBao {
    /**
     * 获取情报列表
     */
    public void getQBList(Handler handler, String user_id, int ms, int fun, int mPage, int mPageSize);

    /**
     * 情报添加
     */
    public void QingBaoAdd(Handler handler, String id, String qb_content, String user_id, String msg_from, String qb_kind, int ms, int fun);

    /**
     * 情报回复
     */
    public void QingBaReply(Handler handler, String id, String qbInfo_content, String user_id, String msg_from, String qb_kind, int ms, int fun);

    /***
     *情报详情
     */

    public void getQBdetailList(Handler handler, String qb_code,String user_id, int ms, int fun, int mPage, int mPageSize);
}
