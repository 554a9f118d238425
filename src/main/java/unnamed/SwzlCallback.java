package unnamed;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.pelrerix.model.SWZL;
import com.pelrerix.view.convenience.lostandfound.SWZLActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of lost-and-found items ({"result":"success","swzls":[...]}): hands the page to the
 * list's handler (what 1, the items as obj), or the failure (what 2).
 */
public class SwzlCallback implements Callback {
    private final Handler handler;

    public SwzlCallback(SWZLActivity activity) {
        this(activity.handler);
    }

    SwzlCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onResponse(Response response) {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!"success".equals(json.getString("result"))) {
                handler.sendEmptyMessage(2);
                return;
            }
            String swzls = json.optString("swzls");
            List<SWZL> page = swzls.length() == 0 ? new ArrayList<SWZL>() : JSON.parseArray(swzls, SWZL.class);
            handler.sendMessage(handler.obtainMessage(1, page));
        } catch (Exception e) {
            handler.sendEmptyMessage(2);
        }
    }
}
