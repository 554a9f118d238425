package unnamed;

import com.pelrerix.view.function.UsedElectronics.RecordActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 废旧电器采集记录（findElecProductByPhone）的回调：把回复交给 RecordHandler
 */
public class RecordRequestCallback implements Callback {
    private final RecordActivity activity;

    public RecordRequestCallback(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(RecordHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(RecordHandler.DEVICES, response.body().string()));
    }
}
