package unnamed;

import com.pelrerix.view.function.HomestayCollection.HomestayRecordActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 入住记录（getZFXXS）的回调：把回复交给 RecordHandler
 */
public class RecordsCallback implements Callback {
    private final HomestayRecordActivity activity;

    public RecordsCallback(HomestayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(RecordHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(RecordHandler.HOMESTAYS, response.body().string()));
    }
}
