package unnamed;

import android.os.Handler;

import com.pelrerix.view.find.PeopleCheckFragment;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 核查（type=new_cxHM）的回调：成功时把核查结果 dx 交给页面（what 1），失败时交出 msg（what 2），
 * 网络不通时 what 3
 */
public class QueryCallback implements Callback {
    private final Handler handler;

    public QueryCallback(PeopleCheckFragment fragment) {
        this(fragment.messageHandler);
    }

    QueryCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (json.getBoolean("success")) {
                handler.sendMessage(handler.obtainMessage(1, json.getString("dx")));
            } else {
                handler.sendMessage(handler.obtainMessage(2, json.optString("msg")));
            }
        } catch (JSONException e) {
            handler.sendEmptyMessage(3);
        }
    }
}
