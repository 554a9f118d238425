package unnamed;

import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelrerix.view.convenience.lostandfound.AddLostAndFoundActivity;

import java.util.List;

/**
 * Tapping a picked item of the lost-and-found form previews it (picture or video).
 */
public class MediaItemClickListener implements PhotoGridAdapter.OnItemClickListener {
    private final AddLostAndFoundActivity activity;

    public MediaItemClickListener(AddLostAndFoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View v) {
        List<LocalMedia> selectList = AddLostAndFoundActivity.getSelectList(activity);
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                case 1:
                    PictureSelector.create(activity).externalPicturePreview(position, selectList);
                    break;
                case 2:
                    PictureSelector.create(activity).externalPictureVideo(media.getPath());
                    break;
            }
        }
    }
}
