package com.pelrerix.dbService;

import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpBiz {
	public interface ObejectView {
		public void onResponse(String txt);

		public void onFailure();
	}

	ObejectView iView;

	public OkHttpBiz(ObejectView iView) {
		this.iView = iView;
	}

	public void OkHttp(String phone, String message) {

		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("type", "cljsDX");
		builder.add("SJHM", phone);
		builder.add("MSG", message);
		Request request = new Request.Builder().url("http://api.example:22222/BXAQ/servlet/front/APPS").post(builder.build()).build();
		OkHttpClient mOkHttpClient = new OkHttpClient();
		Call call = mOkHttpClient.newCall(request);
		// OkHttp runs these callbacks on a background thread. ObejectView code must switch to the
		// main thread before touching views.
		call.enqueue(new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {
				// A response body can be read only once, so all parsing reuses json.
				String json = response.body().string();
				Log.e("TAG", json);
				try {
					// A reply without a "success" key throws here, and neither view callback is
					// called.
					boolean success = new JSONObject(json).getBoolean("success");
					String MSG = "";
					// If success has MSG, that text is sent. If success has no MSG, "true" is
					// sent. Otherwise "false" is sent.
					if (success) {
						if (new JSONObject(json).has("MSG")) {
							MSG = new JSONObject(json).getString("MSG");
						} else {
							MSG = "true";
						}
					} else {
						MSG = "false";
					}
					iView.onResponse(MSG);
				} catch (JSONException e) {
					e.printStackTrace();
					iView.onFailure();
				}
			}

			@Override
			public void onFailure(Request failedRequest, IOException e) {
				iView.onFailure();
			}
		});
	}

}
