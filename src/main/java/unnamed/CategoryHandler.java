package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelrerix.model.TabList;
import com.pelrerix.view.mine.organizationalAuthority.JurisdictionCategoryActivity;

import java.util.List;

/**
 * Lower units of the organisation screen.
 */
public class CategoryHandler extends Handler {
    static final int UNITS = 1;

    private final JurisdictionCategoryActivity activity;

    public CategoryHandler(JurisdictionCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(JurisdictionCategoryActivity.getLoadingDialog(activity));
        if (msg.what != UNITS) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        List<TabList> tabs = JurisdictionCategoryActivity.getTabList(activity);
        tabs.clear();
        tabs.addAll((List<TabList>) msg.obj);
        JurisdictionCategoryActivity.getTabAdapter(activity).notifyDataSetChanged();
    }
}
