/*
 * Sends four kinds of request to one endpoint through the shared FragmentActivityBase.netTool;
 * they differ only in the param type entry and the fields that follow it. Each method puts url,
 * isDialog false and the caller's success and failure codes in an outer Bundle. It nests the query
 * fields in a param Bundle and passes both Bundles to netRequest with the caller's Handler. The
 * class keeps no fields, so calls do not depend on one another. Exceptions are printed and
 * swallowed, and the method itself then posts nothing to the Handler.
 */
package com.pelrerix.model;

import android.os.Bundle;
import android.os.Handler;

import com.pelrerix.Interface.IQingBao;
import com.zw.express.common.FragmentActivityBase;

public class QingBaoService implements IQingBao {
	/**
	 * Paged list request with type QBLB_qb; pageNo and pageSize go out under KSWZ and SJTS as
	 * decimal strings, e.g. 1 and 10 become "1" and "10".
	 */
	@Override
	public void getQBList(Handler mHandler, String SJHM, int pageNo, int pageSize,

	final int MSGTYPE_QB_FAIL,

	final int MSGTYPE_QBINTERACT_SUCC) {
		try {
			String url = "http://203.0.113.10:6060/ITAP/servlet/front/APPS";

			Bundle request = new Bundle();
			request.putString("url", url);
			request.putBoolean("isDialog", false);
			request.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
			request.putInt("msgfail", MSGTYPE_QB_FAIL);

			Bundle param = new Bundle();
			param.putString("AppZL", "APP01");
			param.putString("type", "QBLB_qb");
			param.putString("SJHM", SJHM);
			param.putString("KSWZ", pageNo + "");
			param.putString("SJTS", pageSize + "");

			request.putBundle("param", param);
			FragmentActivityBase.netTool.netRequest(request, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same paging as getQBList, but it adds QBID and uses type QBXQ.
	 */
	@Override
	public void getQBdetailList(Handler mHandler, String SJHM, String QBID, int pageNo, int pageSize,

	final int MSGTYPE_QB_FAIL,

	final int MSGTYPE_QBINTERACT_SUCC) {
		try {
			String url = "http://203.0.113.10:6060/ITAP/servlet/front/APPS";

			Bundle request = new Bundle();
			request.putString("url", url);
			request.putBoolean("isDialog", false);
			request.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
			request.putInt("msgfail", MSGTYPE_QB_FAIL);

			Bundle param = new Bundle();
			param.putString("AppZL", "APP01");
			param.putString("type", "QBXQ");
			param.putString("SJHM", SJHM);
			param.putString("QBID", QBID);
			param.putString("KSWZ", pageNo + "");
			param.putString("SJTS", pageSize + "");

			request.putBundle("param", param);
			FragmentActivityBase.netTool.netRequest(request, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends content under HFNR together with QBID, HFX and HFY, with type QBHF; no paging fields
	 * are sent.
	 */
	@Override
	public void QingBaReply(Handler mHandler, String SJHM, String QBID, String content, String HFX,

	String HFY, final int MSGTYPE_QB_FAIL,

	final int MSGTYPE_QBINTERACT_SUCC) {
		try {

			String url = "http://203.0.113.10:6060/ITAP/servlet/front/APPS";

			Bundle request = new Bundle();
			request.putString("url", url);
			request.putBoolean("isDialog", false);
			request.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
			request.putInt("msgfail", MSGTYPE_QB_FAIL);

			Bundle param = new Bundle();
			param.putString("AppZL", "APP01");
			param.putString("type", "QBHF");
			param.putString("SJHM", SJHM);
			param.putString("QBID", QBID);
			// The same content argument goes under QBNR in QingBaoAdd, so the server tells the two
			// apart by type and key.
			param.putString("HFNR", content);
			param.putString("HFX", HFX);
			param.putString("HFY", HFY);

			request.putBundle("param", param);
			FragmentActivityBase.netTool.netRequest(request, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends content under QBNR, keyed by GNID rather than QBID, with type XZQB; HFX and HFY pass
	 * through as given.
	 */
	@Override
	public void QingBaoAdd(Handler mHandler, String SJHM, String GNID, String content, String HFX,

	String HFY, final int MSGTYPE_QB_FAIL,

	final int MSGTYPE_QBINTERACT_SUCC) {
		try {
			String url = "http://203.0.113.10:6060/ITAP/servlet/front/APPS";
			Bundle request = new Bundle();
			request.putString("url", url);
			request.putBoolean("isDialog", false);
			request.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
			request.putInt("msgfail", MSGTYPE_QB_FAIL);

			Bundle param = new Bundle();
			param.putString("AppZL", "APP01");
			param.putString("type", "XZQB");
			param.putString("SJHM", SJHM);
			param.putString("GNID", GNID);
			param.putString("QBNR", content);
			param.putString("HFX", HFX);
			param.putString("HFY", HFY);

			request.putBundle("param", param);
			FragmentActivityBase.netTool.netRequest(request, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
