package unnamed;

import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 采集记录详情（getZFXX）的回调：把回复交给 CollectionHandler
 */
public class RecordDetailCallback implements Callback {
    private final HomestayCollectionActivity activity;

    public RecordDetailCallback(HomestayCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(CollectionHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(CollectionHandler.DETAIL, response.body().string()));
    }
}
