package com.zw.express.tool.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the services' requests. A request Bundle carries "url", "msgsucc" and "msgfail" (and
 * "param", a Bundle of form fields). The reply goes to the handler as a message of kind msgsucc
 * whose data holds the body under "response"; a failed call or a non-2xx reply sends msgfail.
 */
public class NetworkTool {

    private final OkHttpClient client = new OkHttpClient();

    public NetworkTool(Context context) {
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);
    }

    /** Posts the "param" fields as a form. */
    public void netRequest(Bundle request, Handler handler) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        Bundle param = request.getBundle("param");
        if (param != null) {
            for (String key : param.keySet()) {
                Object value = param.get(key);
                form.add(key, value == null ? "" : String.valueOf(value));
            }
        }
        send(new Request.Builder().url(request.getString("url")).post(form.build()).build(),
                request, handler);
    }

    /** Posts the fields and files as multipart/form-data, each file under its map key. */
    public void netFileRequest(Map<String, String> params, Map<String, File> files, Bundle request,
                               Handler handler, File file) {
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
        }
        send(new Request.Builder().url(request.getString("url")).post(body.build()).build(),
                request, handler);
    }

    private void send(Request req, Bundle request, final Handler handler) {
        final int succ = request.getInt("msgsucc");
        final int fail = request.getInt("msgfail");
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Request r, IOException e) {
                handler.sendEmptyMessage(fail);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    handler.sendEmptyMessage(fail);
                    return;
                }
                Message msg = handler.obtainMessage(succ);
                Bundle data = new Bundle();
                data.putString("response", response.body().string());
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
    }
}
