package unnamed;

import com.pelrerix.view.function.HomestayCollection.HousingManageActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 房源列表（getFYDZ）的回调：把回复交给 HousingHandler
 */
public class HousingListCallback implements Callback {
    private final HousingManageActivity activity;

    public HousingListCallback(HousingManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(HousingHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(HousingHandler.LIST, response.body().string()));
    }
}
