package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.AdministrativeArea;
import com.pelrerix.model.Rule;
import com.pelrerix.view.convenience.householdbusiness.RuleActivity;

import java.util.List;

/**
 * 规则页的消息处理：填入规则列表；可预约的行政区到达后弹出选择框
 */
public class RuleActivityHandler extends Handler {
    static final int RULES = 1;
    static final int AREAS = 2;
    static final int FAILURE = 3;
    static final int REFUSED = 4;

    private final RuleActivity activity;

    public RuleActivityHandler(RuleActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(RuleActivity.getLoadingDialog(activity));
        RuleActivity.getProgressLayout(activity).setVisibility(View.GONE);
        if (msg.what == RULES) {
            List<Rule> rules = RuleActivity.getRules(activity);
            rules.clear();
            rules.addAll((List<Rule>) msg.obj);
            RuleActivity.getAdapter(activity).notifyDataSetChanged();
        } else if (msg.what == AREAS) {
            List<AdministrativeArea> areas = RuleActivity.getAreas(activity);
            areas.addAll((List<AdministrativeArea>) msg.obj);
            if (areas.isEmpty()) {
                Toast.makeText(activity, R.string.no_unit, Toast.LENGTH_SHORT).show();
            } else {
                RuleActivity.openAreaDialog(activity, areas);
            }
        } else if (msg.what == FAILURE) {
            Toast.makeText(activity, R.string.wlcs, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
