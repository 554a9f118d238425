package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.HomestayRecord;
import com.pelrerix.model.Record;
import com.pelrerix.view.function.HomestayCollection.HomestayRecordActivity;
import com.pelrerix.view.function.UsedElectronics.RecordActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 记录列表页的消息处理（入住记录、废旧电器采集记录）：第一页替换列表，其后各页追加，结束刷新
 */
public class RecordHandler extends Handler {
    static final int FAILURE = 0;
    static final int HOMESTAYS = 1;
    static final int DEVICES = 2;

    private HomestayRecordActivity homestays;
    private RecordActivity devices;

    public RecordHandler(HomestayRecordActivity activity) {
        this.homestays = activity;
    }

    public RecordHandler(RecordActivity activity) {
        this.devices = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        Activity activity = homestays != null ? homestays : devices;
        if (homestays != null) {
            LoadingDialogs.dismiss(HomestayRecordActivity.getLoadingDialog(homestays));
            HomestayRecordActivity.getRefreshLayout(homestays).finishRefreshing();
            HomestayRecordActivity.getRefreshLayout(homestays).finishLoadmore();
        } else {
            LoadingDialogs.dismiss(RecordActivity.getLoadingDialog(devices));
            RecordActivity.getRefreshLayout(devices).finishRefreshing();
            RecordActivity.getRefreshLayout(devices).finishLoadmore();
        }
        String error = activity.getString(R.string.wlcs);
        if (msg.what != FAILURE) {
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                if (json.optBoolean("success")) {
                    String rows = json.getJSONArray("data").toString();
                    if (homestays != null) {
                        show(HomestayRecordActivity.getRecords(homestays), HomestayRecordActivity.getPageStart(homestays),
                                JSON.parseArray(rows, HomestayRecord.class));
                        HomestayRecordActivity.getAdapter(homestays).notifyDataSetChanged();
                    } else {
                        show(RecordActivity.getRecords(devices), RecordActivity.getPage(devices),
                                JSON.parseArray(rows, Record.class));
                        RecordActivity.getAdapter(devices).notifyDataSetChanged();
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

    private static void show(List list, int start, List<?> rows) {
        if (start == 0) {
            list.clear();
        }
        list.addAll(rows);
    }
}
