package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.Handover;
import com.pelrerix.view.mine.taskHandover.HandoverDetailedActivity;
import com.pelrerix.view.mine.taskHandover.HandoverListActivity;

/**
 * Opens a handover: type 2 one the user handed out, 3 one handed to him.
 */
public class HandoverClickListener implements HandoverAdapter.OnItemClickListener {
    private final HandoverListActivity activity;

    public HandoverClickListener(HandoverListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        Handover h = (Handover) HandoverListActivity.getHandovers(activity).get(position);
        Intent intent = new Intent(activity, HandoverDetailedActivity.class);
        intent.putExtra("type", "转出".equals(h.getHandoverDirection()) ? "2" : "3");
        intent.putExtra("uuid", h.getUuid());
        activity.startActivity(intent);
    }
}
