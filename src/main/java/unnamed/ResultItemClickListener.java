package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.SWZL;
import com.pelrerix.view.convenience.searchforthings.LostDetailsActivity;
import com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity;

/**
 * Tapping a search notice found opens its details in the search's mode (the footer does nothing).
 */
public class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private final QueryLostAndFoundActivity activity;

    public ResultItemClickListener(QueryLostAndFoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof SWZL) {
            Intent intent = new Intent(activity, LostDetailsActivity.class);
            intent.putExtra("swzlxq", (SWZL) item);
            intent.putExtra("uuid", ((SWZL) item).getSwzl_uuid());
            intent.putExtra("isFamily", QueryLostAndFoundActivity.getFamilyFlag(activity));
            activity.startActivity(intent);
        }
    }
}
