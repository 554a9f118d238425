package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.lostandfound.FQJLActivity;

import java.util.List;

/**
 * Shows a page of the user's own lost-and-found records, or tells the request failed.
 */
public class FqjlHandler extends Handler {
    private final FQJLActivity activity;

    public FqjlHandler(FQJLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            FQJLActivity.setNewRecords(activity, (List) msg.obj);
            FQJLActivity.refreshList(activity);
        } else {
            Toast.makeText(activity, activity.getString(R.string.tips_request_fail), Toast.LENGTH_LONG).show();
        }
    }
}
