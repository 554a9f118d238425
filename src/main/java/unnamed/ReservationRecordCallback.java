package unnamed;

import com.pelrerix.view.convenience.householdbusiness.ReservationRecordActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 户政预约记录（type=hzYYGN，LX=cxYYJL）的回调：记录交给 ReservationRecordHandler
 */
public class ReservationRecordCallback implements Callback {
    private final ReservationRecordActivity activity;

    public ReservationRecordCallback(ReservationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(ReservationRecordHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.optBoolean("success")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(ReservationRecordHandler.REFUSED, json.optString("msg")));
                return;
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(ReservationRecordHandler.RECORDS,
                    ReservationAdapter.parse(json.getJSONArray("data"))));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(ReservationRecordHandler.FAILURE);
        }
    }
}
