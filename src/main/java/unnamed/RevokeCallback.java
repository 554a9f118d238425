package unnamed;

import android.os.Handler;

import com.pelrerix.view.convenience.lostandfound.LostDetailsActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Hands a status change reply's body to the details screen's handler (what 1), or the failure
 * (what 2).
 */
public class RevokeCallback implements Callback {
    private final Handler handler;

    public RevokeCallback(LostDetailsActivity activity) {
        this(activity.handler);
    }

    RevokeCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onResponse(Response response) {
        try {
            handler.sendMessage(handler.obtainMessage(1, response.body().string()));
        } catch (Exception e) {
            handler.sendEmptyMessage(2);
        }
    }
}
