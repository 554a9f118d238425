package unnamed;

import com.pelrerix.view.mine.employees.SeeRecordActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 从业人员入住记录（getZFXXS）的回调：把回复交给 SeeRecordHandler
 */
public class HouseholdRecordCallback implements Callback {
    private final SeeRecordActivity activity;

    public HouseholdRecordCallback(SeeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(SeeRecordHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(SeeRecordHandler.HOMESTAYS, response.body().string()));
    }
}
