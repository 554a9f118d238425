package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.lostandfound.QueryLostAndFoundActivity;

import java.util.List;

/**
 * Shows a page of search results (lost-and-found or search notices), or tells the request failed.
 */
public class QueryHandler extends Handler {
    private final Activity activity;

    public QueryHandler(QueryLostAndFoundActivity activity) {
        this.activity = activity;
    }

    public QueryHandler(com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            Toast.makeText(activity, activity.getString(R.string.tips_request_fail), Toast.LENGTH_LONG).show();
        } else if (activity instanceof QueryLostAndFoundActivity) {
            QueryLostAndFoundActivity.setPageItems((QueryLostAndFoundActivity) activity, (List) msg.obj);
            QueryLostAndFoundActivity.refreshResults((QueryLostAndFoundActivity) activity);
        } else {
            com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity s =
                    (com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity) activity;
            com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.setPageItems(s, (List) msg.obj);
            com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.triggerRefresh(s);
        }
    }
}
