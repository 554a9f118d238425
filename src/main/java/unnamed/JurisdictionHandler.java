package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Group;
import com.pelrerix.view.mine.organizationalAuthority.GroupFragment;
import com.pelrerix.view.mine.organizationalAuthority.JurisdictionActivity;
import com.pelrerix.view.mine.organizationalAuthority.LowerUnitFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unit screen: the officer's unit (from his binding) is learnt first; then its lower units fill the
 * first page (the page goes when there are none) and its groups the second.
 */
public class JurisdictionHandler extends Handler {
    static final int STATUS = 1;
    static final int UNITS = 2;
    static final int GROUPS = 3;

    private final JurisdictionActivity activity;

    public JurisdictionHandler(JurisdictionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if ((msg.what == UNITS || msg.what == GROUPS) && JurisdictionActivity.getGroupFragment(activity).getView() == null) {
            // The pages are made at the pager's first layout; a reply before it waits for it.
            final Message later = Message.obtain(msg);
            final View pager = JurisdictionActivity.getViewPager(activity);
            pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    handleMessage(later);
                }
            });
            return;
        }
        String username = JurisdictionActivity.getUsername(activity);
        if (msg.what == STATUS) {
            String[] state = (String[]) msg.obj;
            if (!"1".equals(state[0])) {
                LoadingDialogs.dismiss(JurisdictionActivity.getLoadingDialog(activity));
                Toast.makeText(activity, R.string.not_bound, Toast.LENGTH_SHORT).show();
                return;
            }
            ApiConfig.userUnitId = ApiConfig.unitCode = ApiConfig.unitNumber = state[1];
            ApiConfig.unitName = state[2];
            activity.loadUnitInfo(username, JurisdictionActivity.setUnitId(activity, state[1]));
        } else if (msg.what == UNITS) {
            List<Group> units = (List<Group>) msg.obj;
            LowerUnitFragment fragment = JurisdictionActivity.getLowerUnitFragment(activity);
            Bundle args = new Bundle();
            args.putSerializable("dwList", (Serializable) units);
            fragment.setArguments(args);
            fragment.showUnits();
            if (units.isEmpty()) {
                JurisdictionActivity.getLowerUnitContainer(activity).setVisibility(View.GONE);
                JurisdictionActivity.getDivider(activity).setVisibility(View.GONE);
                JurisdictionActivity.getCursorImage(activity).setVisibility(View.GONE);
                JurisdictionActivity.getViewPager(activity).setCurrentItem(1);
            }
            activity.loadGroups(username, JurisdictionActivity.getUnitId(activity));
        } else if (msg.what == GROUPS) {
            LoadingDialogs.dismiss(JurisdictionActivity.getLoadingDialog(activity));
            List<Group> cache = JurisdictionActivity.getGroupCache(activity);
            List<Group> results = JurisdictionActivity.getGroupResults(activity);
            cache.clear();
            cache.addAll((List<Group>) msg.obj);
            results.clear();
            results.addAll(cache);
            GroupFragment fragment = JurisdictionActivity.getGroupFragment(activity);
            Bundle args = new Bundle();
            args.putSerializable("groupList", new ArrayList<>(results));
            fragment.setArguments(args);
            fragment.showGroups();
        } else {
            LoadingDialogs.dismiss(JurisdictionActivity.getLoadingDialog(activity));
            ReplyCallback.toastError(activity, msg);
        }
    }
}
