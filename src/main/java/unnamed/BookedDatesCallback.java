package unnamed;

import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单位预约日期（type=hzYYGN，LX=cxYYRQ）的回调：七天的日期 RQ、上午 SWZT 和下午 XWZT 各格状态
 * （"true|" 可约，"false|说明" 不可约）与提示 TS，交给 AppointmentHandler
 */
public class BookedDatesCallback implements Callback {
    private final MakeAnAppointmentActivity activity;

    public BookedDatesCallback(MakeAnAppointmentActivity activity) {
        this.activity = activity;
    }

    static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(AppointmentHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.optBoolean("success")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(AppointmentHandler.REFUSED, json.optString("msg")));
                return;
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(AppointmentHandler.DATES, new Object[] {
                    strings(json.getJSONArray("SWZT")), strings(json.getJSONArray("XWZT")),
                    strings(json.getJSONArray("RQ")), json.optString("TS")}));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(AppointmentHandler.FAILURE);
        }
    }
}
