package unnamed;

import android.os.Handler;

import com.pelrerix.view.xiaoxi.AnnouncementFragment;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 提交查看记录（type=ckGGJL）的回调：只在失败时提示
 */
public class AnnouncementViewCallback implements Callback {
    private final Handler handler;

    public AnnouncementViewCallback(AnnouncementFragment fragment) {
        this(fragment.handler);
    }

    /** The 协查通报 list (CircularFragment) takes the same replies to its own handler. */
    AnnouncementViewCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        handler.sendEmptyMessage(AnnouncementHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.getBoolean("success")) {
                handler.sendMessage(handler.obtainMessage(AnnouncementHandler.REFUSED, json.optString("msg")));
            }
        } catch (JSONException e) {
            handler.sendEmptyMessage(AnnouncementHandler.FAILURE);
        }
    }
}
