package unnamed;

import com.pelrerix.model.IDQueryResult;
import com.pelrerix.view.convenience.householdbusiness.IDScheduleQueryActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 身份证办理进度（type=cxSFZBLJD）的回调：办理信息和说明交给 ScheduleHandler
 */
public class ScheduleCallback implements Callback {
    private final IDScheduleQueryActivity activity;
    private final int what;

    public ScheduleCallback(IDScheduleQueryActivity activity) {
        this(activity, ScheduleHandler.RESULT);
    }

    ScheduleCallback(IDScheduleQueryActivity activity, int what) {
        this.activity = activity;
        this.what = what;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(ScheduleHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.optBoolean("success")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(ScheduleHandler.REFUSED, json.optString("msg")));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            IDQueryResult result = new IDQueryResult();
            result.setXM(data.getString("XM"));
            result.setSFZH(data.getString("SFZH"));
            result.setJMSFZH(data.optString("JMSFZH"));
            result.setZJLX(data.optString("ZJLX"));
            result.setLQDD(data.optString("LQDD"));
            result.setLQSJ(data.optString("LQSJ"));
            activity.handler.sendMessage(activity.handler.obtainMessage(what,
                    new Object[] {result, json.optString("msg")}));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(ScheduleHandler.FAILURE);
        }
    }
}
