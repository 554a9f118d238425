/*
 * Builds user requests as Bundles and passes them to a NetworkTool with the caller's Handler. Each
 * method puts url, isDialog false and two caller message codes in an outer Bundle, and the query
 * fields in a nested param Bundle. sendMessage and login use the NetworkTool passed in as an
 * argument. SettingPassword and userDetail use the static FragmentActivityBase.netTool, so it must
 * be set before those two are called. Exceptions are printed and not rethrown.
 */
package com.pelrerix.model;

import android.os.Bundle;
import android.os.Handler;

import com.pelrerix.Interface.IUser;
import com.zw.express.common.FragmentActivityBase;
import com.zw.express.tool.image.ImageLoader;
import com.zw.express.tool.net.NetworkTool;

public class UserService implements IUser {
	/**
	 * Targets a different endpoint from the other methods and sends no AppZL entry; phone and
	 * message go out under SJH and MSG with type DX_JSJK.
	 */
	public void sendMessage(Handler mHandler, String phone, String message, final int MSGTYPE_LOGIN_SUCC, final int MSGTYPE_FAIL, NetworkTool netTool, ImageLoader imgLoader) {

		try {
			String url = "http://messaging.example:22222/BXAQ/servlet/front/APPS";
			Bundle request = new Bundle();
			request.putString("url", url);
			request.putBoolean("isDialog", false);
			request.putInt("msgsucc", MSGTYPE_LOGIN_SUCC);
			request.putInt("msgfail", MSGTYPE_FAIL);

			Bundle param = new Bundle();
			param.putString("type", "DX_JSJK");
			param.putString("SJH", phone);
			param.putString("MSG", message);
			request.putBundle("param", param);
			
			netTool.netRequest(request, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * username goes under SJHM, the key the other methods fill from their SJHM argument, and the
	 * password goes under MM exactly as given.
	 */
	@Override
	public void login(Handler mHandler, String username, String Password, final int MSGTYPE_LOGIN_SUCC, final int MSGTYPE_FAIL, NetworkTool netTool, ImageLoader imgLoader) {
		try {

			String url = "http://203.0.113.10:6060/ITAP/servlet/front/APPS";
			Bundle request = new Bundle();
			request.putString("url", url);
			request.putBoolean("isDialog", false);
			request.putInt("msgsucc", MSGTYPE_LOGIN_SUCC);
			request.putInt("msgfail", MSGTYPE_FAIL);

			Bundle param = new Bundle();
			param.putString("type", "YHdl");
			param.putString("AppZL", "APP01");
			param.putString("SJHM", username);
			param.putString("MM", Password);
			
			request.putBundle("param", param);
			netTool.netRequest(request, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Argument order is old password then new, while the keys are YSMM for old and XMM for new;
	 * swapping the arguments at a call site swaps what the server receives.
	 */
	@Override
	public void SettingPassword(Handler mHandler, String SJHM, String oldPassword, String newPassword,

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
			param.putString("type", "szMM");
			param.putString("SJHM", SJHM);
			param.putString("XMM", newPassword);
			param.putString("YSMM", oldPassword);
			request.putBundle("param", param);
			FragmentActivityBase.netTool.netRequest(request, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**  
	 * @Title: userDetail 
	 * @Description: 获取个人资料
	 */
	@Override
	public void userDetail(Handler mHandler, String SJHM,

	final int MSGTYPE_QB_FAIL,

	final int MSGTYPE_QBINTERACT_SUCC) {

		// Besides AppZL and type YHXQ, only SJHM is sent.
		try {
			
			String url = "http://203.0.113.10:6060/ITAP/servlet/front/APPS";
			Bundle request = new Bundle();
			request.putString("url", url);
			request.putBoolean("isDialog", false);
			request.putInt("msgsucc", MSGTYPE_QBINTERACT_SUCC);
			request.putInt("msgfail", MSGTYPE_QB_FAIL);

			Bundle param = new Bundle();
			param.putString("AppZL", "APP01");
			param.putString("type", "YHXQ");
			param.putString("SJHM", SJHM);
			request.putBundle("param", param);
			FragmentActivityBase.netTool.netRequest(request, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
