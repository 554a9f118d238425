package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.HomestayRecord;
import com.pelrerix.model.Record;
import com.pelrerix.view.mine.employees.SeeRecordActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A staff member's records (devices or homestay stays): the first page replaces the list, the next
 * ones are added; after the authorisation is withdrawn the screen closes.
 */
public class SeeRecordHandler extends Handler {
    static final int FAILURE = 0;
    static final int DEVICES = 1;
    static final int HOMESTAYS = 2;
    static final int UNBOUND = 3;

    private final SeeRecordActivity activity;

    public SeeRecordHandler(SeeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(SeeRecordActivity.getLoadingDialog(activity));
        SeeRecordActivity.getRefreshLayout(activity).finishRefreshing();
        SeeRecordActivity.getRefreshLayout(activity).finishLoadmore();
        String error = activity.getString(R.string.wlcs);
        if (msg.what != FAILURE) {
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                if (json.optBoolean("success")) {
                    if (msg.what == UNBOUND) {
                        Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
                        activity.onBack();
                        return;
                    }
                    String rows = json.getJSONArray("data").toString();
                    List list = msg.what == DEVICES ? SeeRecordActivity.getRecordList(activity)
                            : SeeRecordActivity.getHomestayList(activity);
                    if (SeeRecordActivity.getPage(activity) == 0) {
                        list.clear();
                    }
                    if (msg.what == DEVICES) {
                        list.addAll(JSON.parseArray(rows, Record.class));
                        SeeRecordActivity.getRecordAdapter(activity).notifyDataSetChanged();
                    } else {
                        list.addAll(JSON.parseArray(rows, HomestayRecord.class));
                        SeeRecordActivity.getOwnerAdapter(activity).notifyDataSetChanged();
                    }
                    return;
                }
                error = json.optString("msg");
            } catch (JSONException e) {
                // 回复无法解析，按网络错误提示
            }
        }
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
