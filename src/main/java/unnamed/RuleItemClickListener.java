package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.Rule;
import com.pelrerix.view.convenience.householdbusiness.RuleActivity;
import com.pelrerix.view.convenience.householdbusiness.RuleContentActivity;

/**
 * 规则列表的点击：打开规则内容页
 */
public class RuleItemClickListener implements AdapterView.OnItemClickListener {
    private final RuleActivity activity;

    public RuleItemClickListener(RuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Rule rule = (Rule) RuleActivity.getRules(activity).get(position);
        Intent intent = new Intent(activity, RuleContentActivity.class);
        intent.putExtra("rule_title", rule.getRule_title());
        intent.putExtra("rule_content", rule.getRule_content());
        activity.startActivity(intent);
    }
}
