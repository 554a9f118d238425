package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.lostandfound.SWZLActivity;

import java.util.List;

/**
 * Shows a page of unclaimed items on the lost-and-found list, or tells the request failed.
 */
public class SwzlHandler extends Handler {
    private final SWZLActivity activity;

    public SwzlHandler(SWZLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            SWZLActivity.setPageItems(activity, (List) msg.obj);
            SWZLActivity.refreshList(activity);
        } else {
            Toast.makeText(activity, activity.getString(R.string.tips_request_fail), Toast.LENGTH_LONG).show();
        }
    }
}
