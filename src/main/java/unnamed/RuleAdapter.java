package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrerix.model.Rule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则列表：标题和发布时间
 */
public class RuleAdapter extends BaseAdapter {
    private final Context context;
    private final List<Rule> rules;

    public RuleAdapter(Context context, List<Rule> rules) {
        this.context = context;
        this.rules = rules;
    }

    /** 服务端的规则数组（rule_title、rule_content、rule_time） */
    static List<Rule> parse(JSONArray data) throws JSONException {
        List<Rule> list = new ArrayList<Rule>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            Rule rule = new Rule();
            rule.setRule_title(item.getString("rule_title"));
            rule.setRule_content(item.optString("rule_content"));
            rule.setRule_time(item.optString("rule_time"));
            list.add(rule);
        }
        return list;
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public Object getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Rule rule = rules.get(position);
        return RowViews.bind(context, convertView, parent, rule.getRule_title(), rule.getRule_time(), null);
    }
}
