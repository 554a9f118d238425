package unnamed;

import android.content.DialogInterface;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.mine.groupManagement.NewGroupActivity;

/**
 * Rename confirmed: sends the new name (QQLX=xgxzmc).
 */
public class ConfirmRenameListener implements DialogInterface.OnClickListener {
    private final NewGroupActivity activity;
    private final String name;

    public ConfirmRenameListener(NewGroupActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setLoadingDialog(LoadingDialogs.show(activity, activity.getString(R.string.handling)));
        activity.submitGroup(name, "xgxzmc");
    }
}
