package unnamed;

import com.pelrerix.model.ClickItem;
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
 * 某天某时段的预约时间段（type=hzYYGN，LX=cxDTYYSJB）的回调：时间段 SJD 和剩余名额 SYRS，
 * 名额为 0 的不可选，交给 AppointmentHandler
 */
public class AvailableTimesCallback implements Callback {
    private final MakeAnAppointmentActivity activity;

    public AvailableTimesCallback(MakeAnAppointmentActivity activity) {
        this.activity = activity;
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
            JSONArray data = json.getJSONArray("data");
            List<ClickItem> items = new ArrayList<ClickItem>();
            for (int i = 0; i < data.length(); i++) {
                ClickItem item = new ClickItem();
                item.setItemContent(data.getJSONObject(i).getString("SJD"));
                item.setInitialState(data.getJSONObject(i).getInt("SYRS") > 0);
                items.add(item);
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(AppointmentHandler.TIMES, items));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(AppointmentHandler.FAILURE);
        }
    }
}
