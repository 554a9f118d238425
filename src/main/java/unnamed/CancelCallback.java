package unnamed;

import com.pelrerix.view.convenience.householdbusiness.IDOrderDetailsActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 身份证预约取消（type=hzYYGN，LX=qxYY）的回调：结果交给 OrderHandler
 */
public class CancelCallback implements Callback {
    private final IDOrderDetailsActivity activity;

    public CancelCallback(IDOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(OrderHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    json.optBoolean("success") ? OrderHandler.CANCELLED : OrderHandler.REFUSED, json.optString("msg")));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(OrderHandler.FAILURE);
        }
    }
}
