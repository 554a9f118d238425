package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.Record;
import com.pelrerix.view.function.UsedElectronics.DeviceAcquisitionActivity;
import com.pelrerix.view.function.UsedElectronics.RecordActivity;

/**
 * 点击采集记录：打开设备采集详情（TYPE 为记录的 uuid）
 */
public class RecordItemClickListener implements RecordAdapter.OnItemClickListener {
    private final RecordActivity activity;

    public RecordItemClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        Record record = (Record) RecordActivity.getRecords(activity).get(position);
        Intent intent = new Intent(activity, DeviceAcquisitionActivity.class);
        intent.putExtra("TYPE", record.getUuid());
        activity.startActivity(intent);
    }
}
