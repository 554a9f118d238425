package unnamed;

import com.pelrerix.view.xiaoxi.CircularFragment;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 提交查看记录（type=ckGGJL）的回调：只在失败时提示
 */
public class CircularNoticeCallback implements Callback {
    private final CircularFragment fragment;

    public CircularNoticeCallback(CircularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        fragment.handler.sendEmptyMessage(CircularHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.getBoolean("success")) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(CircularHandler.REFUSED, json.optString("msg")));
            }
        } catch (JSONException e) {
            fragment.handler.sendEmptyMessage(CircularHandler.FAILURE);
        }
    }
}
