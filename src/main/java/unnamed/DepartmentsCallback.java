package unnamed;

import com.pelrerix.view.convenience.householdbusiness.RuleActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 规则页“预约办理”查可预约单位（type=cxHZYWGNMK）的回调；czlx 为 "0" 时结果是行政区，交给 RuleActivityHandler
 */
public class DepartmentsCallback implements Callback {
    private final RuleActivity activity;
    private final String czlx;

    public DepartmentsCallback(RuleActivity activity, String czlx) {
        this.activity = activity;
        this.czlx = czlx;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(RuleActivityHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.optBoolean("success")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(RuleActivityHandler.REFUSED, json.optString("msg")));
                return;
            }
            if ("0".equals(czlx)) {
                activity.handler.sendMessage(activity.handler.obtainMessage(RuleActivityHandler.AREAS,
                        AreaAdapter.parse(json.getJSONArray("data"))));
            }
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(RuleActivityHandler.FAILURE);
        }
    }
}
