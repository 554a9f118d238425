package unnamed;

import com.pelrerix.view.convenience.householdbusiness.IDBusinessActivity;
import com.pelrerix.view.convenience.lostandfound.QueryLostAndFoundActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 查询结果的回调。失物招领、寻物启事的搜索：一页结果，按 SwzlCallback 处理；
 * 下级业务页：可预约的行政区（YWLX=cxXZFJ）交给 BusinessHandler
 */
public class QueryCallback implements Callback {
    private SwzlCallback page;
    private IDBusinessActivity activity;

    public QueryCallback(QueryLostAndFoundActivity activity) {
        this.page = new SwzlCallback(activity.handler);
    }

    public QueryCallback(com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity activity) {
        this.page = new SwzlCallback(activity.handler);
    }

    public QueryCallback(IDBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        if (page != null) {
            page.onFailure(request, e);
            return;
        }
        activity.handler.sendEmptyMessage(BusinessHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (page != null) {
            page.onResponse(response);
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.optBoolean("success")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(BusinessHandler.REFUSED, json.optString("msg")));
                return;
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(BusinessHandler.AREAS,
                    AreaAdapter.parse(json.getJSONArray("data"))));
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(BusinessHandler.FAILURE);
        }
    }
}
