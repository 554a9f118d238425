package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.lostandfound.ClaimantInformationActivity;

import org.json.JSONObject;

/**
 * Claim reply: code "000000" closes the form and the item's details screen (broadcast
 * "receiver_action_finish_xwxq") and has the records list reload; another code keeps the form.
 */
public class ClaimantHandler extends Handler {
    private final ClaimantInformationActivity activity;

    public ClaimantHandler(ClaimantInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ClaimantInformationActivity.getLoadingDialog(activity).dismiss();
        if (msg.what == 1) {
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                if (json.getString("code").equals("000000")) {
                    Toast.makeText(activity, activity.getString(R.string.tips_claim_success), Toast.LENGTH_LONG).show();
                    ApiConfig.refreshFlag = "2";
                    activity.sendBroadcast(new Intent("receiver_action_finish_xwxq"));
                    activity.backWindow();
                } else {
                    Toast.makeText(activity, json.getString("message"), Toast.LENGTH_LONG).show();
                }
                return;
            } catch (Exception e) {
                // shown as a failure below
            }
        }
        Toast.makeText(activity, activity.getString(R.string.tips_request_fail), Toast.LENGTH_LONG).show();
    }
}
