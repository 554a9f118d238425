package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Rule;
import com.pelrerix.view.convenience.householdbusiness.RetrievalActivity;

import java.util.List;

/**
 * 规则搜索页的消息处理：以搜索结果替换列表（搜索框已清空时不再显示）
 */
public class ActivityHandler extends Handler {
    static final int RULES = 1;
    static final int FAILURE = 3;
    static final int REFUSED = 4;

    private final RetrievalActivity activity;

    public ActivityHandler(RetrievalActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == RULES) {
            List<Rule> rules = RetrievalActivity.getRules(activity);
            rules.clear();
            if (RetrievalActivity.getSearchInput(activity).getText().toString().trim().length() > 0) {
                rules.addAll((List<Rule>) msg.obj);
                if (rules.isEmpty()) {
                    Toast.makeText(activity, R.string.no_rule_found, Toast.LENGTH_SHORT).show();
                }
            }
            RetrievalActivity.getAdapter(activity).notifyDataSetChanged();
        } else if (msg.what == FAILURE) {
            Toast.makeText(activity, R.string.wlcs, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
