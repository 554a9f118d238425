package unnamed;

import android.content.Context;

import com.pelrerix.model.SWZL;

import java.util.List;

/**
 * LostListAdapter under the name the search-for-things lists use.
 */
public class LostAndFoundAdapter extends LostListAdapter {

    public LostAndFoundAdapter(Context context, List<SWZL> items) {
        super(context, items);
    }
}
