package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.Record;
import com.pelrerix.view.function.UsedElectronics.DeviceAcquisitionActivity;
import com.pelrerix.view.function.UsedElectronics.RecordActivity;
import com.pelrerix.view.mine.employees.SeeRecordActivity;

/**
 * 点击采集记录：打开设备采集详情（TYPE 为记录的 uuid）
 */
public class RecordItemClickListener implements RecordAdapter.OnItemClickListener {
    private RecordActivity activity;
    private SeeRecordActivity staffRecords;

    public RecordItemClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    /** A staff member's records (SeeRecordActivity). */
    public RecordItemClickListener(SeeRecordActivity activity) {
        this.staffRecords = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        android.app.Activity from = activity != null ? activity : staffRecords;
        Record record = (Record) (activity != null ? RecordActivity.getRecords(activity)
                : SeeRecordActivity.getRecordList(staffRecords)).get(position);
        Intent intent = new Intent(from, DeviceAcquisitionActivity.class);
        intent.putExtra("TYPE", record.getUuid());
        from.startActivity(intent);
    }
}
