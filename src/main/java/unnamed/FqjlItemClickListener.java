package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.SWZL;
import com.pelrerix.view.convenience.lostandfound.FQJLActivity;
import com.pelrerix.view.convenience.lostandfound.LostDetailsActivity;

/**
 * Tapping one of the user's records opens its details, where it can be withdrawn or claimed.
 */
public class FqjlItemClickListener implements AdapterView.OnItemClickListener {
    private final FQJLActivity activity;

    public FqjlItemClickListener(FQJLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof SWZL) {
            Intent intent = new Intent(activity, LostDetailsActivity.class);
            intent.putExtra("swzlxq", (SWZL) item);
            intent.putExtra("uuid", ((SWZL) item).getSwzl_uuid());
            intent.putExtra("isFamily", FQJLActivity.getPageType(activity));
            activity.startActivity(intent);
        }
    }
}
