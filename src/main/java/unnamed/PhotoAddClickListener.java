package unnamed;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;

/**
 * 民宿采集：添加手持身份证照片（最多3张），结果回到 onActivityResult(CHOOSE_REQUEST)
 */
public class PhotoAddClickListener implements OnPhotoAddListener {
    private final HomestayCollectionActivity activity;

    public PhotoAddClickListener(HomestayCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddPicClick() {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3).forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
