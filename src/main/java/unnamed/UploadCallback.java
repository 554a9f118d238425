package unnamed;

import android.os.Handler;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;
import com.pelrerix.view.function.UsedElectronics.DeviceAcquisitionActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 批量上传照片的回调：服务器按上传顺序返回每张照片的编码（32位），记入照片的 pictureType；
 * 已有编码的照片不曾上传，保持原编码
 */
public class UploadCallback implements Callback {
    /** 照片编码对应的图片地址 */
    static String pictureUrl(String code) {
        return "http://server.example:8085/BXAQUploadPicture/getPicture?uuid=" + code;
    }

    private final Handler handler;
    private final int uploaded;
    private final int failed;
    private final List<LocalMedia> list;
    private final String flag;

    public UploadCallback(HomestayCollectionActivity activity, List<LocalMedia> list) {
        this.handler = activity.handler;
        this.uploaded = CollectionHandler.UPLOADED;
        this.failed = CollectionHandler.FAILURE;
        this.list = list;
        this.flag = null;
    }

    public UploadCallback(DeviceAcquisitionActivity activity, List<LocalMedia> list, String flag) {
        this.handler = activity.handler;
        this.uploaded = DeviceHandler.UPLOADED;
        this.failed = DeviceHandler.FAILURE;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.sendEmptyMessage(failed);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.getBoolean("success")) {
                handler.sendMessage(handler.obtainMessage(failed, json.optString("msg")));
                return;
            }
            JSONArray codes = json.getJSONArray("data");
            int next = 0;
            for (LocalMedia media : list) {
                String type = media.getPictureType();
                if ((type == null || type.length() != 32) && next < codes.length()) {
                    media.setPictureType(codes.getString(next++));
                }
            }
            handler.sendMessage(handler.obtainMessage(uploaded, 0, 0, new Object[]{list, flag}));
        } catch (JSONException e) {
            handler.sendEmptyMessage(failed);
        }
    }
}
