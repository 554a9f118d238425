package unnamed;

import com.pelrerix.view.convenience.householdbusiness.RuleActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 规则页首次加载（type=cxGZXS）的回调：规则列表交给 RuleActivityHandler
 */
public class AreasCallback implements Callback {
    private final RuleActivity activity;

    public AreasCallback(RuleActivity activity) {
        this.activity = activity;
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
            activity.handler.sendMessage(activity.handler.obtainMessage(RuleActivityHandler.RULES,
                    RuleAdapter.parse(json.getJSONArray("data"))));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(RuleActivityHandler.FAILURE);
        }
    }
}
