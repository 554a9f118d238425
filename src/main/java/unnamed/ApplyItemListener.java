package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.GroupApply;
import com.pelrerix.view.mine.groupManagement.ApplyDetailedActivity;
import com.pelrerix.view.mine.groupManagement.ApplyListActivity;

/**
 * Opens an application with the list's title (which decides whether it can be decided there).
 */
public class ApplyItemListener implements ApplyAdapter.OnItemClickListener {
    private final ApplyListActivity activity;

    public ApplyItemListener(ApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(activity, ApplyDetailedActivity.class);
        intent.putExtra("groupApply", (GroupApply) ApplyListActivity.getApplies(activity).get(position));
        intent.putExtra("title", ApplyListActivity.getTitle(activity));
        activity.startActivity(intent);
    }
}
