package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.AdministrativeArea;
import com.pelrerix.view.mine.groupManagement.AddTaskActivity;

import java.util.List;

/**
 * The group picked for a new task.
 */
public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    private final AddTaskActivity activity;
    private final Dialog dialog;
    private final List<AdministrativeArea> groups;

    public GroupItemClickListener(AddTaskActivity activity, Dialog dialog, List<AdministrativeArea> groups) {
        this.activity = activity;
        this.dialog = dialog;
        this.groups = groups;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddTaskActivity.selectGroup(activity, groups.get(position));
        dialog.dismiss();
    }
}
