package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.HomestayRecord;
import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;
import com.pelrerix.view.mine.employees.SeeRecordActivity;

/**
 * 点击从业人员的入住记录：只看采集详情（02）
 */
public class OwnerItemClickListener implements HomestayAdapter.OnItemClickListener {
    private final SeeRecordActivity activity;

    public OwnerItemClickListener(SeeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        HomestayRecord record = (HomestayRecord) SeeRecordActivity.getHomestayList(activity).get(position);
        Intent intent = new Intent(activity, HomestayCollectionActivity.class);
        intent.putExtra("TYPE", "02");
        intent.putExtra("UUID", record.getUuid());
        activity.startActivity(intent);
    }
}
