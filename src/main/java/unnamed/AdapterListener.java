package unnamed;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.pelrerix.view.convenience.lostandfound.AddLostAndFoundActivity;

/**
 * The lost-and-found form's "add" cell: opens the picker for up to the form's maximum of
 * pictures and videos (the result comes back in onActivityResult).
 */
public class AdapterListener implements MediaAdapterListener {
    private final AddLostAndFoundActivity activity;

    public AdapterListener(AddLostAndFoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddPicClick() {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofAll())
                .maxSelectNum(AddLostAndFoundActivity.getMaxSelectNum(activity))
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .imageFormat(PictureMimeType.PNG)
                .enableCrop(false)
                .compress(true)
                .selectionMedia(AddLostAndFoundActivity.getSelectList(activity))
                .minimumCompressSize(100)
                .synOrAsy(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
