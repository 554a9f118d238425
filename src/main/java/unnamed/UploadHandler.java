package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.lostandfound.AddLostAndFoundActivity;

import org.json.JSONObject;

/**
 * Publish reply of the lost-and-found form: code "000000" clears the staging files, closes the
 * form and has the list reload; the server's message is shown either way.
 */
public class UploadHandler extends Handler {
    private final AddLostAndFoundActivity activity;

    public UploadHandler(AddLostAndFoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AddLostAndFoundActivity.getLoadingDialog(activity).dismiss();
        if (msg.what == 1) {
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                if (json.getString("code").equals("000000")) {
                    ApiConfig.refreshFlag = "1";
                    activity.backWindow();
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
