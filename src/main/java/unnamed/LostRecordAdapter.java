package unnamed;

import android.content.Context;

import com.pelrerix.model.SWZL;

import java.util.Collections;
import java.util.List;

/**
 * The user's own search notices: rows as LostListAdapter's; an item is handed out as a list
 * holding the row's record (the records screen reads its first element).
 */
public class LostRecordAdapter extends LostListAdapter {

    public LostRecordAdapter(Context context, List<SWZL> items) {
        super(context, items);
    }

    @Override
    public Object getItem(int position) {
        return Collections.singletonList(super.getItem(position));
    }
}
