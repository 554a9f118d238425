package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelrerix.model.SWZL;
import com.pelrerix.view.convenience.ImagePagerActivity;
import com.pelrerix.view.convenience.lostandfound.LostDetailsActivity;

/**
 * Tapping a photo of a lost-and-found item opens it full size in the program's own viewer.
 */
public class PhotoClickListener implements PhotoAdapter.OnItemClickListener {
    private final Activity activity;
    private final SWZL swzl;

    public PhotoClickListener(LostDetailsActivity activity) {
        this(activity, LostDetailsActivity.getSwzl(activity));
    }

    PhotoClickListener(Activity activity, SWZL swzl) {
        this.activity = activity;
        this.swzl = swzl;
    }

    @Override
    public void onItemClick(int position, View v) {
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("imagePath", swzl.getTpList().get(position));
        activity.startActivity(intent);
    }
}
