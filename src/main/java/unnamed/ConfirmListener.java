package unnamed;

import android.content.DialogInterface;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.mine.AddGroupActivity;
import com.pelrerix.view.mine.taskHandover.HandoverDetailedActivity;

/**
 * The accept button of a confirm dialog: joins the person to the unit (AddGroupActivity), or agrees
 * to / refuses the handover, as the dialog's question says (HandoverDetailedActivity).
 */
public class ConfirmListener implements DialogInterface.OnClickListener {
    private AddGroupActivity addGroup;
    private HandoverDetailedActivity handover;
    private String question;

    public ConfirmListener(AddGroupActivity activity) {
        this.addGroup = activity;
    }

    public ConfirmListener(HandoverDetailedActivity activity, String question) {
        this.handover = activity;
        this.question = question;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (addGroup != null) {
            AddGroupActivity.setLoadingDialog(addGroup, LoadingDialogs.show(addGroup, addGroup.getString(R.string.handling)));
            addGroup.addMemberToUnit(AddGroupActivity.getOwnerPhone(addGroup), AddGroupActivity.getTargetPhone(addGroup),
                    AddGroupActivity.getUnitNumber(addGroup), ApiConfig.longitude, ApiConfig.latitude);
            return;
        }
        HandoverDetailedActivity.setLoadingDialog(handover, LoadingDialogs.show(handover, handover.getString(R.string.handling)));
        handover.submitRecord(HandoverDetailedActivity.getUuid(handover), question.contains("拒绝")
                ? "taskHandover/refuseTaskHandover" : "taskHandover/agreeTaskHandover");
    }
}
