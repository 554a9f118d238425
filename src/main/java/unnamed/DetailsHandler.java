package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.function.HomestayCollection.HousingDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房源信息页的消息处理：保存成功后记下已添加并返回
 */
public class DetailsHandler extends Handler {
    static final int FAILURE = 0;
    static final int ADDED = 1;
    static final int UPDATED = 2;

    private final HousingDetailsActivity activity;

    public DetailsHandler(HousingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(HousingDetailsActivity.getProgressDialog(activity));
        if (msg.what == FAILURE) {
            toast(activity.getString(R.string.wlcs));
            return;
        }
        try {
            JSONObject json = new JSONObject((String) msg.obj);
            if (!json.optBoolean("success")) {
                toast(json.optString("msg"));
                return;
            }
            if (msg.what == ADDED) {
                HousingDetailsActivity.setAdded(activity, true);
                toast("添加成功");
            } else {
                toast("修改成功");
            }
            activity.exitPage();
        } catch (JSONException e) {
            toast(activity.getString(R.string.wlcs));
        }
    }

    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
