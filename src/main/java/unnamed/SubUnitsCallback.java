package unnamed;

import com.pelrerix.model.TabList;
import com.pelrerix.view.mine.organizationalAuthority.JurisdictionCategoryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to the lower units of a unit with their staff of one kind (OrgPower/findXjdw): rows keyed as
 * TabList's fields; isRight tells a unit that has lower units of its own.
 */
public class SubUnitsCallback extends ReplyCallback {

    public SubUnitsCallback(JurisdictionCategoryActivity activity) {
        super(activity.handler, CategoryHandler.UNITS);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        JSONArray data = json.getJSONArray("data");
        List<TabList> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            TabList tab = new TabList();
            tab.setDwbh(o.getString("dwbh"));
            tab.setLeftTitle(o.getString("leftTitle"));
            tab.setNumber(o.optString("number"));
            tab.setRight(o.optBoolean("isRight"));
            list.add(tab);
        }
        return list;
    }
}
