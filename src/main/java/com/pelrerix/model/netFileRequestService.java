/*
 * Starts a file upload through the static FragmentActivityBase.netTool. The type, AppZL and SJHM
 * fields go into the URL query itself rather than into a param Bundle. The caller's params, files
 * and file pass straight to netFileRequest, along with the request Bundle and the Handler.
 */
package com.pelrerix.model;

import android.os.Bundle;
import android.os.Handler;

import com.zw.express.common.FragmentActivityBase;

import java.io.File;
import java.util.Map;

public class netFileRequestService {

	public void netFileRequest(Map<String, String> params, Map<String, File> files,

	Handler mHandler, final int MSGTYPE_QB_FAIL,

	final int MSGTYPE_QBINTERACT_SUCC, File file, String SJHM) {

		try {

			// SJHM is appended as it stands, e.g. a value 123 makes the URL end in SJHM=123.
			String url = "http://203.0.113.10:6060/ITAP/servlet/front/APPS" + "?type=" + "scXP" + "&AppZL=APP01&SJHM=" + SJHM;

			Bundle request = new Bundle();

			request.putString("url", url);

			request.putBoolean("isDialog", false);

			request.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);

			request.putInt("msgfail", MSGTYPE_QB_FAIL);

			FragmentActivityBase.netTool.netFileRequest(params, files, request, mHandler, file);

		} catch (Exception e) {
			// Failures are printed and not rethrown, so the upload simply does not start.
			e.printStackTrace();
		}

	}

}
