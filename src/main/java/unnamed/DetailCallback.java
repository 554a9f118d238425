package unnamed;

import com.pelrerix.view.function.UsedElectronics.DeviceAcquisitionActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 设备采集详情（finElecProductDetailByPhone）的回调：把回复交给 DeviceHandler
 */
public class DetailCallback implements Callback {
    private final DeviceAcquisitionActivity activity;

    public DetailCallback(DeviceAcquisitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(DeviceHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(DeviceHandler.DETAIL, response.body().string()));
    }
}
