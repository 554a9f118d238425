package unnamed;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.pelrerix.view.function.UsedElectronics.DeviceAcquisitionActivity;

/**
 * 设备采集：添加设备照片（最多3张），结果回到 onActivityResult(188)
 */
public class EquipmentPictureListener implements PictureListener {
    private final DeviceAcquisitionActivity activity;

    public EquipmentPictureListener(DeviceAcquisitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddPicClick() {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(3).forResult(188);
    }
}
