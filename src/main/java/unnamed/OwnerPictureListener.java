package unnamed;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.pelrerix.view.function.UsedElectronics.DeviceAcquisitionActivity;

/**
 * 设备采集：添加机主正面照片（最多3张），结果回到 onActivityResult(190)
 */
public class OwnerPictureListener implements PictureListener {
    private final DeviceAcquisitionActivity activity;

    public OwnerPictureListener(DeviceAcquisitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddPicClick() {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(3).forResult(190);
    }
}
