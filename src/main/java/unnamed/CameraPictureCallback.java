package unnamed;

import android.hardware.Camera;
import android.os.Environment;
import android.view.View;

import com.pelrerix.view.xiaoxi.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照结果：把 JPEG 数据存成文件，停在这张照片上等待确认或重拍
 */
public class CameraPictureCallback implements Camera.PictureCallback {
    private final CameraActivity activity;

    public CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File dir = CameraActivity.getContext(activity).getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            CameraActivity.getCameraController(activity).startPreview();
            return;
        }
        CameraActivity.setPhotoPath(activity, file.getPath());
        CameraActivity.setPhotoTaken(activity, true);
        CameraActivity.setControlsVisible(activity, false);
        CameraActivity.getConfirmButton(activity).setVisibility(View.VISIBLE);
    }
}
