package unnamed;

import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 行政区下属派出所（type=hzYYGN，LX=cxSQPCS）的回调：派出所列表交给 AppointmentHandler
 */
public class PoliceStationCallback implements Callback {
    private final MakeAnAppointmentActivity activity;

    public PoliceStationCallback(MakeAnAppointmentActivity activity) {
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
            activity.handler.sendMessage(activity.handler.obtainMessage(AppointmentHandler.STATIONS,
                    AreaAdapter.parse(json.getJSONArray("data"))));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(AppointmentHandler.FAILURE);
        }
    }
}
