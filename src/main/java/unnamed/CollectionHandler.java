package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.HomestayRecord;
import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 民宿采集页的消息处理：无房源时提示先添加房源，填入采集详情，照片上传完成，新增/修改/退租结果
 */
public class CollectionHandler extends Handler {
    static final int FAILURE = 0;
    static final int ADDRESS = 1;
    static final int DETAIL = 2;
    static final int UPLOADED = 3;
    static final int ADDED = 4;
    static final int UPDATED = 5;
    static final int CHECKED_OUT = 6;

    private final HomestayCollectionActivity activity;

    public CollectionHandler(HomestayCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(HomestayCollectionActivity.getLoadingDialog(activity));
        if (msg.what == FAILURE) {
            toast(msg.obj != null ? msg.obj.toString() : activity.getString(R.string.wlcs));
            return;
        }
        if (msg.what == UPLOADED) {
            HomestayCollectionActivity.getAdapter(activity).setList((List<LocalMedia>) ((Object[]) msg.obj)[0]);
            HomestayCollectionActivity.getAdapter(activity).notifyDataSetChanged();
            return;
        }
        try {
            JSONObject json = new JSONObject((String) msg.obj);
            if (!json.optBoolean("success")) {
                toast(json.optString("msg"));
                return;
            }
            switch (msg.what) {
                case ADDRESS:
                    JSONArray houses = json.optJSONArray("data");
                    if (houses == null || houses.length() == 0) {
                        HomestayCollectionActivity.openProgressDialog(activity);
                    }
                    break;
                case DETAIL:
                    showRecord(JSON.parseObject(json.getJSONObject("data").toString(), HomestayRecord.class));
                    break;
                case ADDED:
                    toast("采集成功");
                    HomestayCollectionActivity.resetForm(activity);
                    break;
                case UPDATED:
                    toast("修改成功");
                    activity.finish();
                    break;
                case CHECKED_OUT:
                    toast("退租成功");
                    activity.finish();
                    break;
            }
        } catch (JSONException e) {
            toast(activity.getString(R.string.wlcs));
        }
    }

    private void showRecord(HomestayRecord record) {
        HomestayCollectionActivity.setRecord(activity, record);
        text(R.id.text_address, record.getSzdq() + record.getFyxxdz());
        text(R.id.edit_name, record.getXm());
        text(R.id.edit_hopecity, record.getXb());
        text(R.id.edit_nationality, record.getGj());
        text(R.id.edit_document, record.getZjhm());
        text(R.id.edit_mobile, record.getLxfs());
        text(R.id.edit_checkin, record.getRzrq());
        text(R.id.edit_checkout, record.getTzrq());
        text(R.id.edit_unexpectedout, record.getSjtzrq());
        List<LocalMedia> media = HomestayCollectionActivity.getSelectedMedia(activity);
        media.clear();
        if (record.getRyzp() != null && record.getRyzp().length() > 0) {
            for (String code : record.getRyzp().split(",")) {
                media.add(new LocalMedia(UploadCallback.pictureUrl(code), code));
            }
        }
        HomestayCollectionActivity.getAdapter(activity).notifyDataSetChanged();
    }

    private void text(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value == null ? "" : value);
    }

    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
