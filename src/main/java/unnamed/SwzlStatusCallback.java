package unnamed;

import com.pelrerix.view.convenience.searchforthings.LostDetailsActivity;

/**
 * The search-for-things details screen's status change reply: handled as RevokeCallback's.
 */
public class SwzlStatusCallback extends RevokeCallback {

    public SwzlStatusCallback(LostDetailsActivity activity) {
        super(activity.handler);
    }
}
