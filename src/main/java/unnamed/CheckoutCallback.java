package unnamed;

import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 退租（tz）的回调：把回复交给 CollectionHandler
 */
public class CheckoutCallback implements Callback {
    private final HomestayCollectionActivity activity;

    public CheckoutCallback(HomestayCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(CollectionHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(CollectionHandler.CHECKED_OUT, response.body().string()));
    }
}
