package unnamed;

import com.pelrerix.view.convenience.lostandfound.AddLostAndFoundActivity;

/**
 * The reply to a publish with photos: handled as SubmitCallback's.
 */
public class SubmitFileCallback extends SubmitCallback {

    public SubmitFileCallback(AddLostAndFoundActivity activity) {
        super(activity);
    }
}
