package unnamed;

import android.os.Handler;

import com.pelrerix.view.convenience.lostandfound.AddLostAndFoundActivity;
import com.pelrerix.view.function.UsedElectronics.DeviceAcquisitionActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Hands a submit reply's body to the form's handler, or tells it of the failure: a lost-and-found
 * publish (what 1 / 2) or a device collection (addElecProduct, DeviceHandler's codes).
 */
public class SubmitCallback implements Callback {
    private final Handler handler;
    private final int replied;
    private final int failed;

    public SubmitCallback(AddLostAndFoundActivity activity) {
        this(activity.myHandler, 1, 2);
    }

    public SubmitCallback(DeviceAcquisitionActivity activity) {
        this(activity.handler, DeviceHandler.SUBMITTED, DeviceHandler.FAILURE);
    }

    private SubmitCallback(Handler handler, int replied, int failed) {
        this.handler = handler;
        this.replied = replied;
        this.failed = failed;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        handler.sendEmptyMessage(failed);
    }

    @Override
    public void onResponse(Response response) {
        try {
            handler.sendMessage(handler.obtainMessage(replied, response.body().string()));
        } catch (Exception e) {
            handler.sendEmptyMessage(failed);
        }
    }
}
