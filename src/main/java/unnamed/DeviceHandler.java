package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelrerix.bxaq.R;
import com.pelrerix.view.function.UsedElectronics.DeviceAcquisitionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 设备采集页的消息处理：照片上传完成，提交成功后显示采集结果，查看时填入采集详情
 */
public class DeviceHandler extends Handler {
    static final int FAILURE = 0;
    static final int UPLOADED = 1;
    static final int SUBMITTED = 2;
    static final int DETAIL = 3;

    private final DeviceAcquisitionActivity activity;

    public DeviceHandler(DeviceAcquisitionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(DeviceAcquisitionActivity.getProgressDialog(activity));
        if (msg.what == FAILURE) {
            toast(msg.obj != null ? msg.obj.toString() : activity.getString(R.string.wlcs));
            return;
        }
        if (msg.what == UPLOADED) {
            Object[] result = (Object[]) msg.obj;
            PictureAdapter adapter = "owner".equals(result[1]) ? DeviceAcquisitionActivity.getOwnerAdapter(activity)
                    : DeviceAcquisitionActivity.getEquipmentAdapter(activity);
            adapter.setList((List<LocalMedia>) result[0]);
            adapter.notifyDataSetChanged();
            return;
        }
        try {
            JSONObject json = new JSONObject((String) msg.obj);
            if (!json.optBoolean("success")) {
                toast(json.optString("msg"));
                return;
            }
            if (msg.what == SUBMITTED) {
                toast("采集成功");
                activity.findViewById(R.id.svInput).setVisibility(View.GONE);
                activity.findViewById(R.id.layoutResult).setVisibility(View.VISIBLE);
                DeviceAcquisitionActivity.showResult(activity);
            } else if (msg.what == DETAIL) {
                showDetail(json.getJSONObject("data"));
            }
        } catch (JSONException e) {
            toast(activity.getString(R.string.wlcs));
        }
    }

    private void showDetail(JSONObject data) {
        String id = data.optString("imei");
        View imeiRow = activity.findViewById(R.id.layoutSingleImei);  // hidden by the screen while read-only
        imeiRow.setVisibility("01".equals(data.optString("lx")) ? View.GONE : View.VISIBLE);
        imeiRow.setClickable(false);  // the two-IMEI switch is the row's tap
        activity.findViewById(R.id.layoutImei).setVisibility(View.GONE);
        if ("01".equals(data.optString("lx"))) {
            activity.findViewById(R.id.layoutMac).setVisibility(View.VISIBLE);
            text(R.id.mac_input, id);
        } else if (id.contains(",")) {
            text(R.id.tvImei, "IMEI1");
            text(R.id.imei_input, id.split(",")[0]);
            text(R.id.imei2_input, id.split(",")[1]);
            activity.findViewById(R.id.layoutImei2).setVisibility(View.VISIBLE);
        } else {
            text(R.id.imei_input, id);
        }
        text(R.id.marker_input, data.optString("sbxh"));
        pictures(DeviceAcquisitionActivity.getEquipmentPictures(activity), data.optString("sbzp2"));
        pictures(DeviceAcquisitionActivity.getOwnerPictures(activity), data.optString("jzzp"));
        DeviceAcquisitionActivity.getEquipmentAdapter(activity).notifyDataSetChanged();
        DeviceAcquisitionActivity.getOwnerAdapter(activity).notifyDataSetChanged();
    }

    private static void pictures(List<LocalMedia> list, String codes) {
        for (String code : codes.split(",")) {
            if (code.length() > 0) {
                list.add(new LocalMedia(UploadCallback.pictureUrl(code), code));
            }
        }
    }

    private void text(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
