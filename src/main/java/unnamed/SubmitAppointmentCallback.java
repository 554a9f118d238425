package unnamed;

import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 提交预约（type=hzYYGN，LX=YY）的回调：结果交给 AppointmentHandler
 */
public class SubmitAppointmentCallback implements Callback {
    private final MakeAnAppointmentActivity activity;

    public SubmitAppointmentCallback(MakeAnAppointmentActivity activity) {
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
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    json.optBoolean("success") ? AppointmentHandler.SUBMITTED : AppointmentHandler.REFUSED, json.optString("msg")));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(AppointmentHandler.FAILURE);
        }
    }
}
