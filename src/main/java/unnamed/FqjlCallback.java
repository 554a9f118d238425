package unnamed;

import com.pelrerix.view.convenience.lostandfound.FQJLActivity;

/**
 * A page of the user's own lost-and-found records: handled as SwzlCallback's.
 */
public class FqjlCallback extends SwzlCallback {

    public FqjlCallback(FQJLActivity activity) {
        super(activity.myHandler);
    }
}
