package unnamed;

import com.pelrerix.view.convenience.searchforthings.LostDetailsActivity;

/**
 * Tapping a photo of a search notice opens it full size in the viewer.
 */
public class ImageItemClickListener extends PhotoClickListener {

    public ImageItemClickListener(LostDetailsActivity activity) {
        super(activity, LostDetailsActivity.getRecord(activity));
    }
}
