package unnamed;

import com.pelrerix.view.function.HomestayCollection.HousingDetailsActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 编辑房源（updateFYDZ）的回调：把回复交给 DetailsHandler
 */
public class UpdateHousesCallback implements Callback {
    private final HousingDetailsActivity activity;

    public UpdateHousesCallback(HousingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.handler.sendEmptyMessage(DetailsHandler.FAILURE);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(DetailsHandler.UPDATED, response.body().string()));
    }
}
