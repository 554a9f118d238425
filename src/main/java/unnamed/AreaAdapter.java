package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrerix.model.AdministrativeArea;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区 / 派出所选择框的列表：每行一个单位名称
 */
public class AreaAdapter extends BaseAdapter {
    private final List<AdministrativeArea> areas;
    private final Context context;

    public AreaAdapter(List<AdministrativeArea> areas, Context context) {
        this.areas = areas;
        this.context = context;
    }

    /** 服务端的单位数组（DWBH、DWMC、BS） */
    static List<AdministrativeArea> parse(JSONArray data) throws JSONException {
        List<AdministrativeArea> list = new ArrayList<AdministrativeArea>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            AdministrativeArea area = new AdministrativeArea();
            area.setDWBH(item.getString("DWBH"));
            area.setDWMC(item.getString("DWMC"));
            area.setBS(item.optString("BS"));
            list.add(area);
        }
        return list;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return RowViews.bind(context, convertView, parent, areas.get(position).getDWMC(), null, null);
    }
}
