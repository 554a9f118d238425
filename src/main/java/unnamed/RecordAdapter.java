package unnamed;

import android.content.Context;

import com.pelrerix.model.SWZL;

import java.util.List;

/**
 * The user's own lost-and-found records: rows as LostListAdapter's.
 */
public class RecordAdapter extends LostListAdapter {

    public RecordAdapter(Context context, List<SWZL> items) {
        super(context, items);
    }
}
