package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.AdministrativeArea;
import com.pelrerix.model.Group;
import com.pelrerix.view.mine.groupManagement.AddTaskActivity;
import com.pelrerix.view.mine.organizationalAuthority.GroupActivity;

import java.util.List;

/**
 * The group picked for a new task; on a unit's group list (GroupActivity) the tapped group opens.
 */
public class GroupItemClickListener implements AdapterView.OnItemClickListener, GroupAdapter.OnItemClickListener {
    private AddTaskActivity activity;
    private Dialog dialog;
    private List<AdministrativeArea> groups;
    private GroupActivity unitGroups;

    public GroupItemClickListener(AddTaskActivity activity, Dialog dialog, List<AdministrativeArea> groups) {
        this.activity = activity;
        this.dialog = dialog;
        this.groups = groups;
    }

    public GroupItemClickListener(GroupActivity activity) {
        this.unitGroups = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position >= 0) {
            GroupItemListener.open(unitGroups, (Group) GroupActivity.getGroupList(unitGroups).get(position));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddTaskActivity.selectGroup(activity, groups.get(position));
        dialog.dismiss();
    }
}
