package unnamed;

import android.os.Handler;

import com.pelrerix.view.convenience.householdbusiness.IDBusinessActivity;
import com.pelrerix.view.mine.AddGroupActivity;
import com.pelrerix.view.convenience.lostandfound.QueryLostAndFoundActivity;
import com.pelrerix.view.find.PeopleCheckFragment;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 查询结果的回调。失物招领、寻物启事的搜索：一页结果，按 SwzlCallback 处理；
 * 下级业务页：可预约的行政区（YWLX=cxXZFJ）交给 BusinessHandler；
 * 核查（type=new_cxHM）：成功时把核查结果 dx 交给页面（what 1），失败时交出 msg（what 2），网络不通时 what 3；
 * 添加成员（type=cxAPPYWRW）：扫到的人、民警单位的成员数、是否已在单位，交给 AddGroupHandler
 */
public class QueryCallback implements Callback {
    private ReplyCallback person;
    private SwzlCallback page;
    private IDBusinessActivity activity;
    private Handler checkHandler;

    public QueryCallback(QueryLostAndFoundActivity activity) {
        this.page = new SwzlCallback(activity.handler);
    }

    public QueryCallback(com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity activity) {
        this.page = new SwzlCallback(activity.handler);
    }

    public QueryCallback(IDBusinessActivity activity) {
        this.activity = activity;
    }

    public QueryCallback(PeopleCheckFragment fragment) {
        this(fragment.messageHandler);
    }

    public QueryCallback(AddGroupActivity activity) {
        this.person = new ReplyCallback(activity.handler, AddGroupHandler.PERSON) {
            @Override
            Object parse(JSONObject json) {
                return new String[] {json.optString("XM"), json.optString("SJHM"), json.optString("CYS"), json.optString("SFZZ")};
            }
        };
    }

    QueryCallback(Handler handler) {
        this.checkHandler = handler;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        if (person != null) {
            person.onFailure(request, e);
            return;
        }
        if (page != null) {
            page.onFailure(request, e);
            return;
        }
        if (checkHandler != null) {
            checkHandler.sendEmptyMessage(3);
            return;
        }
        activity.handler.sendEmptyMessage(BusinessHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (person != null) {
            person.onResponse(response);
            return;
        }
        if (page != null) {
            page.onResponse(response);
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (checkHandler != null) {
                if (json.getBoolean("success")) {
                    checkHandler.sendMessage(checkHandler.obtainMessage(1, json.getString("dx")));
                } else {
                    checkHandler.sendMessage(checkHandler.obtainMessage(2, json.optString("msg")));
                }
                return;
            }
            if (!json.optBoolean("success")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(BusinessHandler.REFUSED, json.optString("msg")));
                return;
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(BusinessHandler.AREAS,
                    AreaAdapter.parse(json.getJSONArray("data"))));
        } catch (JSONException e) {
            if (checkHandler != null) {
                checkHandler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(BusinessHandler.FAILURE);
            }
        }
    }
}
