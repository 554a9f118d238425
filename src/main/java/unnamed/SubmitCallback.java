package unnamed;

import android.os.Handler;

import com.pelrerix.view.convenience.lostandfound.AddLostAndFoundActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Hands a publish reply's body to the form's handler (what 1), or the failure (what 2).
 */
public class SubmitCallback implements Callback {
    private final Handler handler;

    public SubmitCallback(AddLostAndFoundActivity activity) {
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
