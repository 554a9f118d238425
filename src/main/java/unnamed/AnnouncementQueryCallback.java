package unnamed;

import android.os.Handler;

import com.pelrerix.model.GonGao;
import com.pelrerix.view.xiaoxi.AnnouncementFragment;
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
 * 查询公告（type=cxGGCK）的回调：解析公告列表交给 AnnouncementHandler
 */
public class AnnouncementQueryCallback implements Callback {
    private final Handler handler;

    public AnnouncementQueryCallback(AnnouncementFragment fragment) {
        this(fragment.handler);
    }

    /** The 协查通报 list (CircularFragment) takes the same replies to its own handler. */
    AnnouncementQueryCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        handler.sendEmptyMessage(AnnouncementHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (json.getBoolean("success")) {
                handler.sendMessage(handler.obtainMessage(AnnouncementHandler.SUCCESS,
                        parse(json.getJSONArray("data"))));
            } else {
                handler.sendMessage(handler.obtainMessage(AnnouncementHandler.REFUSED,
                        json.optString("msg")));
            }
        } catch (JSONException e) {
            handler.sendEmptyMessage(AnnouncementHandler.FAILURE);
        }
    }

    /**
     * 公告：GGID 编号、GGBT 标题、FBSJ 发布时间、GGNR 内容
     */
    static List<GonGao> parse(JSONArray data) throws JSONException {
        List<GonGao> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            GonGao gg = new GonGao();
            gg.gg_id = item.getString("GGID");
            gg.gg_title = item.getString("GGBT");
            gg.gg_time = item.getString("FBSJ");
            gg.gg_nr = item.getString("GGNR");
            list.add(gg);
        }
        return list;
    }
}
