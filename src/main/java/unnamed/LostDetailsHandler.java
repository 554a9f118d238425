package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.lostandfound.LostDetailsActivity;

import org.json.JSONObject;

/**
 * Withdraw reply of a details screen: code "000000" closes it and has the records list reload;
 * the server's message is shown either way.
 */
public class LostDetailsHandler extends Handler {
    private final Activity activity;

    public LostDetailsHandler(LostDetailsActivity activity) {
        this.activity = activity;
    }

    public LostDetailsHandler(com.pelrerix.view.convenience.searchforthings.LostDetailsActivity activity) {
        this.activity = activity;
    }

    private Dialog dialog() {
        return activity instanceof LostDetailsActivity
                ? LostDetailsActivity.getProgressDialog((LostDetailsActivity) activity)
                : com.pelrerix.view.convenience.searchforthings.LostDetailsActivity.getLoadingDialog(
                        (com.pelrerix.view.convenience.searchforthings.LostDetailsActivity) activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (msg.what == 1) {
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                if (json.getString("code").equals("000000")) {
                    ApiConfig.refreshFlag = "2";
                    activity.finish();
                }
                Toast.makeText(activity, json.getString("message"), Toast.LENGTH_LONG).show();
                return;
            } catch (Exception e) {
                // shown as a failure below
            }
        }
        Toast.makeText(activity, activity.getString(R.string.tips_request_fail), Toast.LENGTH_LONG).show();
    }
}
