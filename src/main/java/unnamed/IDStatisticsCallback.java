package unnamed;

import com.pelrerix.view.convenience.householdbusiness.IDStatisticsActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 身份证预约办理统计（type=ffZJTJ）的回调：预约数 YYZS 与取消数 QXZS 交给 IDStatisticsHandler
 */
public class IDStatisticsCallback implements Callback {
    private final IDStatisticsActivity activity;

    public IDStatisticsCallback(IDStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(IDStatisticsHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.optBoolean("success")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(IDStatisticsHandler.REFUSED, json.optString("msg")));
                return;
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(IDStatisticsHandler.COUNTS,
                    json.getInt("YYZS"), json.getInt("QXZS")));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(IDStatisticsHandler.FAILURE);
        }
    }
}
