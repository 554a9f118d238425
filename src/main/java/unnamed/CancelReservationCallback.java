package unnamed;

import com.pelrerix.view.convenience.householdbusiness.OrderDetailsActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 预约取消（type=hzYYGN，LX=qxYY）的回调：结果交给 OrderDetailsHandler
 */
public class CancelReservationCallback implements Callback {
    private final OrderDetailsActivity activity;

    public CancelReservationCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(OrderDetailsHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    json.optBoolean("success") ? OrderDetailsHandler.CANCELLED : OrderDetailsHandler.REFUSED, json.optString("msg")));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(OrderDetailsHandler.FAILURE);
        }
    }
}
