package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.HomestayRecord;
import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;
import com.pelrerix.view.function.HomestayCollection.HomestayRecordActivity;

/**
 * 点击入住记录：打开采集详情（在住 01 可修改、退租；已退租 02 只看）
 */
public class HomestayItemClickListener implements HomestayAdapter.OnItemClickListener {
    private final HomestayRecordActivity activity;

    public HomestayItemClickListener(HomestayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        HomestayRecord record = (HomestayRecord) HomestayRecordActivity.getRecords(activity).get(position);
        boolean out = record.getSjtzrq() != null && record.getSjtzrq().length() > 0;
        Intent intent = new Intent(activity, HomestayCollectionActivity.class);
        intent.putExtra("TYPE", out ? "02" : "01");
        intent.putExtra("UUID", record.getUuid());
        activity.startActivity(intent);
    }
}
