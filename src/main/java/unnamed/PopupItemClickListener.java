package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.view.mine.employees.OwnerInformationActivity;
import com.pelrerix.view.mine.employees.SeeRecordActivity;

import java.util.List;

/**
 * 从业人员记录页的更多菜单：房主信息打开房主信息页，解除授权先确认
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {
    private final SeeRecordActivity activity;
    private final List<PopupItem> items;

    public PopupItemClickListener(SeeRecordActivity activity, List<PopupItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String phone = SeeRecordActivity.getPersonnelPhone(activity);
        if ("房主信息".equals(items.get(position).text)) {
            Intent intent = new Intent(activity, OwnerInformationActivity.class);
            intent.putExtra("personnelPhone", phone);
            activity.startActivity(intent);
        } else {
            SeeRecordActivity.showUnbindDialog(activity, phone);
        }
    }
}
