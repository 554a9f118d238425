package unnamed;

import android.os.Handler;

import com.pelrerix.view.convenience.lostandfound.ClaimantInformationActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Hands the claim reply's body to the claim form's handler (what 1), or the failure (what 2).
 */
public class ClaimantCallback implements Callback {
    private final Handler handler;

    public ClaimantCallback(ClaimantInformationActivity activity) {
        this.handler = activity.myHandler;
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
