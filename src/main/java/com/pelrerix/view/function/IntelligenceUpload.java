package com.pelrerix.view.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelrerix.baidumap.LocationManager;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.encryption.SmsInterception;
import com.pelrerix.model.Intelligence;
import com.pelrerix.view.user.LoginActivity;
import com.pelrerix.view.xiaoxi.QingBaAddActivity;
import com.pelrerix.view.xiaoxi.QingBaReplyActivity;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.data.SPHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员、车辆、手机和图片采集共用：把一条采集作为情报上报（与 QingBaAddActivity 的新增/回复情报同一接口），
 * 成功后记入本地情报表，再回到发起采集的情报界面。
 * handler 收到 what=1（成功，obj=msg）、2（失败，obj=msg）、3（网络异常）。
 */
public class IntelligenceUpload {

	private static final String[] QBLB = {"社情", "舆情", "网情", "敌情", "政情", "日周研判", "上报信息"};

	// 本地已有该情报的记录时作为回复(HFQB)上报，否则新增情报(XZQB)
	public static void send(PersonDao personDao, String qbid, String qbzl, String qbnr,
			FormEncodingBuilder builder, final Handler handler) {
		String phone = userPhone();
		DecimalFormat df = new DecimalFormat(".00000");
		builder.add("type", "cljsDX");
		if (personDao.queryqbid(qbid).size() > 0) {
			builder.add("QQLX", "HFQB");
		} else {
			builder.add("QQLX", "XZQB");
			builder.add("QBLB", qblb(qbzl));
		}
		builder.add("SJHM", phone);
		builder.add("QBBH", phone + qbid);
		builder.add("HFY", df.format(LocationManager.longtitude));
		builder.add("HFX", df.format(LocationManager.latitude));
		builder.add("BBH", LoginActivity.localVersion == null ? "" : LoginActivity.localVersion);
		builder.add("QBNR", qbnr);
		Request request = new Request.Builder()
				.url("http://server.example:22222/BXAQ/servlet/front/APPS")
				.post(builder.build())
				.build();
		OkHttpClient mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
		mOkHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
		mOkHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
		mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

			@Override
			public void onResponse(Response response) throws IOException {
				String json = response.body().string();
				Message msg = handler.obtainMessage();
				try {
					JSONObject jo = new JSONObject(json);
					msg.what = jo.getBoolean("success") ? 1 : 2;
					msg.obj = jo.optString("msg");
				} catch (JSONException e) {
					msg.what = 3;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Request request, IOException e) {
				handler.sendEmptyMessage(3);
			}
		});
	}

	// 记入本地情报表，删除时间为录入后半小时（与情报界面相同）
	public static void saveLocal(PersonDao personDao, String qbid, String fkid, String qbzl, String qbnr) {
		String lrsj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		long lrsjc = 0;
		try {
			lrsjc = SmsInterception.dateToStamp(lrsj);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Intelligence intelligence = new Intelligence();
		intelligence.setQBID(qbid);
		intelligence.setFKID(fkid);
		intelligence.setQBZL(qbzl);
		intelligence.setSJH(userPhone());
		intelligence.setQBNR(qbnr);
		intelligence.setLRSJ(lrsj);
		intelligence.setSCSJ(SmsInterception.stampToDate(String.valueOf(lrsjc + 1800 * 1000)));
		intelligence.setJD(Double.toString(LocationManager.longtitude));
		intelligence.setWD(Double.toString(LocationManager.latitude));
		personDao.insert(intelligence);
	}

	// 发起采集的情报界面已关闭：isfalt 1 回到新增情报，2 回到情报回复
	public static void back(Activity activity, int isfalt, String qbid, String qbzl) {
		Intent intent = new Intent();
		if (isfalt == 1) {
			intent.setClass(activity, QingBaAddActivity.class);
			intent.putExtra("GNID", qbid);
			intent.putExtra("GNMC", qbzl);
		} else {
			intent.setClass(activity, QingBaReplyActivity.class);
			intent.putExtra("QBID", qbid);
			intent.putExtra("QBMC", qbzl);
		}
		activity.startActivity(intent);
	}

	// 新情报没有编号时按时间编号（同 QingBaAddActivity）
	public static String qbid(String uuid) {
		return uuid == null || uuid.equals("") ? new SimpleDateFormat("yyMMddHHmmss").format(new Date()) : uuid;
	}

	private static String qblb(String qbzl) {
		for (String lb : QBLB) {
			if (qbzl.contains(lb)) {
				return lb;
			}
		}
		return qbzl;
	}

	private static String userPhone() {
		String phone = SPHelper.getInstance().getDataString("username");
		return phone == null ? "" : phone;
	}
}
