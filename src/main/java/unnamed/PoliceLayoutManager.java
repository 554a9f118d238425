package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.pelrerix.view.mine.organizationalAuthority.PoliceListActivity;

/**
 * The officer list's layout: a vertical list inside the pull-to-refresh layout, which does the
 * scrolling gestures.
 */
public class PoliceLayoutManager extends LinearLayoutManager {

    public PoliceLayoutManager(Context context, PoliceListActivity activity) {
        super(context);
    }
}
