package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.SWZL;
import com.pelrerix.view.convenience.searchforthings.LostDetailsActivity;
import com.pelrerix.view.convenience.searchforthings.XWQSActivity;

/**
 * Tapping an unclaimed search notice opens its details (the header and footer rows do nothing).
 */
public class XwqsItemClickListener implements AdapterView.OnItemClickListener {
    private final XWQSActivity activity;

    public XwqsItemClickListener(XWQSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof SWZL) {
            Intent intent = new Intent(activity, LostDetailsActivity.class);
            intent.putExtra("swzlxq", (SWZL) item);
            intent.putExtra("uuid", ((SWZL) item).getSwzl_uuid());
            intent.putExtra("isFamily", XWQSActivity.getStatusFilter(activity));
            activity.startActivity(intent);
        }
    }
}
