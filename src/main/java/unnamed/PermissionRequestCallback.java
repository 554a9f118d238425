package unnamed;

import com.pelrerix.view.mine.employees.SeeRecordActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 从业人员解除授权（BXAQSQ/deleteYHERDZQX、deleteYHMSQX）的回调：把回复交给 SeeRecordHandler
 */
public class PermissionRequestCallback implements Callback {
    private final SeeRecordActivity activity;

    public PermissionRequestCallback(SeeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(SeeRecordHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(SeeRecordHandler.UNBOUND, response.body().string()));
    }
}
