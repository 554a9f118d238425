package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.model.AdministrativeArea;
import com.pelrerix.model.Group;
import com.pelrerix.view.mine.groupManagement.AddTaskActivity;

import java.util.List;

/**
 * New task: the officer's groups open the picker (only groups he leads); a published task ends
 * with a prompt whose button closes the screen.
 */
public class AddTaskHandler extends Handler {
    static final int GROUPS = 1;
    static final int PUBLISHED = 2;

    private final AddTaskActivity activity;

    public AddTaskHandler(AddTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(AddTaskActivity.getLoadingDialog(activity));
        if (msg.what == GROUPS) {
            List<AdministrativeArea> choices = AddTaskActivity.getGroupList(activity);
            choices.clear();
            for (Group g : (List<Group>) msg.obj) {
                if ("GLQX".equals(g.getIsGroup())) {
                    AdministrativeArea a = new AdministrativeArea();
                    a.setDWBH(g.getZID());
                    a.setDWMC(g.getZMC());
                    choices.add(a);
                }
            }
            if (choices.isEmpty()) {
                Toast.makeText(activity, com.pelrerix.bxaq.R.string.no_group, Toast.LENGTH_SHORT).show();
            } else {
                AddTaskActivity.showGroups(activity);
            }
        } else if (msg.what == PUBLISHED) {
            AddTaskActivity.showPrompt(activity, String.valueOf(msg.obj), "");
        } else {
            ReplyCallback.toastError(activity, msg);
        }
    }
}
