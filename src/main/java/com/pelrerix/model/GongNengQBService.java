/*
 * Builds one paged list request and submits it through the shared FragmentActivityBase.netTool. An
 * outer Bundle carries the endpoint, a false isDialog flag and the two message codes the caller
 * chose. A nested param Bundle carries the query fields, including GNID, with type QBLB_gn.
 */
package com.pelrerix.model;

import android.os.Bundle;
import android.os.Handler;

import com.pelrerix.Interface.IGongNengQB;
import com.zw.express.common.FragmentActivityBase;

public class GongNengQBService implements IGongNengQB {

	@Override
	public void getQBList(Handler mHandler, String SJHM, String GNID, int pageNo, int pageSize, final int MSGTYPE_QB_FAIL, final int MSGTYPE_QBINTERACT_SUCC) {
		try {
			String url = "http://203.0.113.10:6060/ITAP/servlet/front/APPS";
			Bundle request = new Bundle();
			request.putString("url", url);
			request.putBoolean("isDialog", false);
			request.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
			request.putInt("msgfail", MSGTYPE_QB_FAIL);

			Bundle param = new Bundle();
			param.putString("AppZL", "APP01");
			param.putString("type", "QBLB_gn");
			param.putString("SJHM", SJHM);
			// Paging values go out as decimal strings, e.g. pageNo 3 and pageSize 20 become "3"
			// and "20".
			param.putString("KSWZ", pageNo + "");
			param.putString("SJTS", pageSize + "");
			param.putString("GNID", GNID + "");
			request.putBundle("param", param);
			FragmentActivityBase.netTool.netRequest(request, mHandler);
		} catch (Exception e) {
			// Any failure while building or submitting is printed and not rethrown, so the caller
			// never sees an exception from this call.
			e.printStackTrace();
		}
	}

}
