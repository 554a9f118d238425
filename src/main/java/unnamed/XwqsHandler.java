package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.searchforthings.XWQSActivity;

import java.util.List;

/**
 * Shows a page of unclaimed search notices, or tells the request failed.
 */
public class XwqsHandler extends Handler {
    private final XWQSActivity activity;

    public XwqsHandler(XWQSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            XWQSActivity.setPageItems(activity, (List) msg.obj);
            XWQSActivity.triggerRefreshList(activity);
        } else {
            Toast.makeText(activity, activity.getString(R.string.FSYC_REQUEST_FAIL), Toast.LENGTH_LONG).show();
        }
    }
}
