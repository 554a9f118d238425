package unnamed;

import android.content.Context;

/**
 * PhotoGridAdapter under the name the lost-and-found form uses.
 */
public class MediaAdapter extends PhotoGridAdapter {

    public MediaAdapter(Context context, MediaAdapterListener listener) {
        super(context, listener);
    }
}
