package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.view.mine.groupManagement.MemberListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Member picker: fills the list (a first page or a search replaces it, later pages add to it);
 * after adding it returns the added people (result 2), after removing the members kept (result 1).
 */
public class MemberListHandler extends Handler {
    static final int PAGE = 1;
    static final int SEARCH = 2;
    static final int ADDED = 3;
    static final int REMOVED = 4;

    private final MemberListActivity activity;

    public MemberListHandler(MemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(activity.getLoadingDialog());
        activity.getRefreshLayout().finishRefreshing();
        activity.getRefreshLayout().finishLoadmore();
        List<GroupMemberMessage> list = activity.getMemberList();
        if (msg.what == PAGE || msg.what == SEARCH) {
            if (msg.what == SEARCH || activity.getPageIndex() == 0) {
                list.clear();
            }
            list.addAll((List<GroupMemberMessage>) msg.obj);
            activity.getMemberAdapter().notifyDataSetChanged();
        } else if (msg.what == ADDED || msg.what == REMOVED) {
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("back", (Serializable) new ArrayList<>(activity.getSelectedList()));
            activity.setResult(msg.what == ADDED ? 2 : 1, intent);
            activity.finish();
        } else {
            // The click collected its choice into the selected list; a refused request starts over.
            activity.getSelectedList().clear();
            ReplyCallback.toastError(activity, msg);
        }
    }
}
