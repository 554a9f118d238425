package unnamed;

import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 新增采集（addZFXX）的回调：把回复交给 CollectionHandler
 */
public class AddRecordCallback implements Callback {
    private final HomestayCollectionActivity activity;

    public AddRecordCallback(HomestayCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(CollectionHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(CollectionHandler.ADDED, response.body().string()));
    }
}
