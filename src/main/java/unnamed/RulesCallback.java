package unnamed;

import com.pelrerix.view.convenience.householdbusiness.RetrievalActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 规则搜索（type=cxGZXS）的回调：搜到的规则交给 ActivityHandler
 */
public class RulesCallback implements Callback {
    private final RetrievalActivity activity;

    public RulesCallback(RetrievalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(ActivityHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.optBoolean("success")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(ActivityHandler.REFUSED, json.optString("msg")));
                return;
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(ActivityHandler.RULES,
                    RuleAdapter.parse(json.getJSONArray("data"))));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(ActivityHandler.FAILURE);
        }
    }
}
