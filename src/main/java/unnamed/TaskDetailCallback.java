package unnamed;

import com.pelrerix.view.mine.groupManagement.TaskdDetailsActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 任务详情（QQLX=ckrwmx）的回调：把结果交给 TaskDetailHandler
 */
public class TaskDetailCallback implements Callback {
    private final TaskdDetailsActivity activity;

    public TaskDetailCallback(TaskdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.handler.sendEmptyMessage(TaskDetailHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (json.getBoolean("success")) {
                activity.handler.sendEmptyMessage(TaskDetailHandler.SUCCESS);
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(TaskDetailHandler.REFUSED, json.optString("msg")));
            }
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(TaskDetailHandler.FAILURE);
        }
    }
}
