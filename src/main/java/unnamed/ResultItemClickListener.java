package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.Rule;
import com.pelrerix.model.SWZL;
import com.pelrerix.view.convenience.householdbusiness.RetrievalActivity;
import com.pelrerix.view.convenience.householdbusiness.RuleContentActivity;
import com.pelrerix.view.convenience.searchforthings.LostDetailsActivity;
import com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity;

/**
 * 搜索结果的点击。寻物启事：打开该启事的详情（按搜索页的模式；页脚不响应）；规则搜索：打开规则内容页
 */
public class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private QueryLostAndFoundActivity activity;
    private RetrievalActivity retrievalActivity;

    public ResultItemClickListener(QueryLostAndFoundActivity activity) {
        this.activity = activity;
    }

    public ResultItemClickListener(RetrievalActivity activity) {
        this.retrievalActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (retrievalActivity != null) {
            Rule rule = (Rule) RetrievalActivity.getRules(retrievalActivity).get(position);
            Intent intent = new Intent(retrievalActivity, RuleContentActivity.class);
            intent.putExtra("rule_title", rule.getRule_title());
            intent.putExtra("rule_content", rule.getRule_content());
            retrievalActivity.startActivity(intent);
            return;
        }
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof SWZL) {
            Intent intent = new Intent(activity, LostDetailsActivity.class);
            intent.putExtra("swzlxq", (SWZL) item);
            intent.putExtra("uuid", ((SWZL) item).getSwzl_uuid());
            intent.putExtra("isFamily", QueryLostAndFoundActivity.getFamilyFlag(activity));
            activity.startActivity(intent);
        }
    }
}
