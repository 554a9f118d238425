package unnamed;

import com.pelrerix.view.function.HomestayCollection.HousingManageActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 删除房源（deleteFYDZ）的回调：把回复交给 HousingHandler
 */
public class DeleteCallback implements Callback {
    private final HousingManageActivity activity;

    public DeleteCallback(HousingManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.handler.sendEmptyMessage(HousingHandler.FAILURE);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        activity.handler.sendMessage(activity.handler.obtainMessage(HousingHandler.DELETED, response.body().string()));
    }
}
