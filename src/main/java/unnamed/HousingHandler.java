package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.HousingManage;
import com.pelrerix.view.function.HomestayCollection.HousingManageActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 房源列表页的消息处理：列出房源（标出当前所选）并记下房主信息；删除后重新加载
 */
public class HousingHandler extends Handler {
    static final int FAILURE = 0;
    static final int LIST = 1;
    static final int DELETED = 2;

    private final HousingManageActivity activity;

    public HousingHandler(HousingManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(HousingManageActivity.getProgressDialog(activity));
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
            if (msg.what == LIST) {
                HousingManageActivity.setOwner(activity, json.optString("fzxm"), json.optString("sfzh"), json.optString("lxfs"));
                List<HousingManage> housings = HousingManageActivity.getHousings(activity);
                housings.clear();
                housings.addAll(JSON.parseArray(json.getJSONArray("data").toString(), HousingManage.class));
                String selected = activity.getIntent().getStringExtra("uuid");
                for (HousingManage housing : housings) {
                    housing.setSelection(housing.getUuid().equals(selected));
                }
                HousingManageActivity.getAdapter(activity).notifyDataSetChanged();
            } else if (msg.what == DELETED) {
                toast("删除成功");
                activity.loadHousings(HousingManageActivity.getUsername(activity));
            }
        } catch (JSONException e) {
            toast(activity.getString(R.string.wlcs));
        }
    }

    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
