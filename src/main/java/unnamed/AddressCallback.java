package unnamed;

import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 采集人名下房源地址（getFYDZ）的回调：把回复交给 CollectionHandler
 */
public class AddressCallback implements Callback {
    private final HomestayCollectionActivity activity;

    public AddressCallback(HomestayCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(CollectionHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(CollectionHandler.ADDRESS, response.body().string()));
    }
}
