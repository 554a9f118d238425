package unnamed;

import android.content.Context;

import java.util.List;

/**
 * PhotoAdapter under the name the search-for-things details screen uses.
 */
public class ImageGridAdapter extends PhotoAdapter {

    public ImageGridAdapter(Context context, List<String> urls) {
        super(context, urls);
    }
}
