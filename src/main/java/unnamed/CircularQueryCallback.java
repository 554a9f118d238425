package unnamed;

import com.pelrerix.view.xiaoxi.CircularFragment;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 查询协查通报（type=cxGGCK，GGLX=协查通报）的回调：解析通报列表交给 CircularHandler
 */
public class CircularQueryCallback implements Callback {
    private final CircularFragment fragment;

    public CircularQueryCallback(CircularFragment fragment) {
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
            if (json.getBoolean("success")) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(CircularHandler.SUCCESS,
                        AnnouncementQueryCallback.parse(json.getJSONArray("data"))));
            } else {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(CircularHandler.REFUSED,
                        json.optString("msg")));
            }
        } catch (JSONException e) {
            fragment.handler.sendEmptyMessage(CircularHandler.FAILURE);
        }
    }
}
