package unnamed;

import com.pelrerix.view.convenience.entryandexit.ReservationActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 出入境预约记录（:8085 BXAQCRJ/listLSXX）的回调：记录交给 ReservationHandler
 */
public class ReservationCallback implements Callback {
    private final ReservationActivity activity;

    public ReservationCallback(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(ReservationHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!"000000".equals(json.optString("code"))) {
                activity.handler.sendMessage(activity.handler.obtainMessage(ReservationHandler.REFUSED, json.optString("msg")));
                return;
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(ReservationHandler.RECORDS,
                    ReservationAdapter.parse(json.getJSONArray("data"))));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(ReservationHandler.FAILURE);
        }
    }
}
