package unnamed;

import com.pelrerix.model.Task;
import com.pelrerix.view.xiaoxi.TaskFragment;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务通知（QQLX=rwtz）的回调：解析任务列表交给 TaskHandler
 */
public class TaskCallback implements Callback {
    private final TaskFragment fragment;

    public TaskCallback(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        fragment.handler.sendEmptyMessage(TaskHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.getBoolean("success")) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(TaskHandler.REFUSED, json.optString("msg")));
                return;
            }
            JSONArray data = json.getJSONArray("data");
            List<Task> tasks = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                Task task = new Task();
                task.setUUID(item.getString("UUID"));
                task.setTaskTitle(item.getString("taskTitle"));
                task.setTaskContent(item.optString("taskContent"));
                task.setPublisher(item.optString("publisher"));
                task.setReleaseTime(item.optString("releaseTime"));
                task.setImplementTime(item.optString("implementTime"));
                task.setReade(item.optBoolean("isReade"));
                task.setPower(item.optBoolean("isPower"));
                tasks.add(task);
            }
            fragment.handler.sendMessage(fragment.handler.obtainMessage(TaskHandler.SUCCESS, tasks));
        } catch (JSONException e) {
            fragment.handler.sendEmptyMessage(TaskHandler.FAILURE);
        }
    }
}
