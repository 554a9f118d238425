package unnamed;

import android.os.Message;

import com.pelrerix.model.Intelligence;
import com.pelrerix.view.xiaoxi.MmessagesFragment;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * 查询提醒消息（cxTXXX）的回调：把服务器下发的消息放进待保存列表，交给 MessagesHandler
 */
public class MessagesCallback implements Callback {
    private final MmessagesFragment fragment;
    private final String username;

    public MessagesCallback(MmessagesFragment fragment, String username) {
        this.fragment = fragment;
        this.username = username;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        fragment.handler.sendEmptyMessage(MessagesHandler.FAILURE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.getBoolean("success")) {
                Message msg = fragment.handler.obtainMessage(MessagesHandler.REFUSED, json.optString("msg"));
                fragment.handler.sendMessage(msg);
                return;
            }
            JSONArray data = json.getJSONArray("data");
            List<Object> pending = MmessagesFragment.getPendingMessages(fragment);
            synchronized (pending) {
                pending.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    Intelligence intelligence = new Intelligence();
                    intelligence.setQBID(item.getString("QBID"));
                    // 消息的首条记录 FKID 为空，回复记录才带 FKID
                    intelligence.setFKID(item.optString("FKID"));
                    intelligence.setQBZL(item.getString("QBZL"));
                    intelligence.setSJH(item.optString("SJH", username));
                    intelligence.setQBNR(item.getString("QBNR"));
                    intelligence.setLRSJ(item.getString("LRSJ"));
                    intelligence.setSCSJ(item.optString("SCSJ"));
                    intelligence.setJD(item.optString("JD"));
                    intelligence.setWD(item.optString("WD"));
                    pending.add(intelligence);
                }
            }
            fragment.handler.sendEmptyMessage(MessagesHandler.SUCCESS);
        } catch (JSONException e) {
            fragment.handler.sendEmptyMessage(MessagesHandler.FAILURE);
        }
    }
}
