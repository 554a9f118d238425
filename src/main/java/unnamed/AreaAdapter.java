package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.AdministrativeArea;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择列表（行政区、单位、分组等）：每行一个名称（DWMC）
 */
public class AreaAdapter extends BaseAdapter {
    private final List<AdministrativeArea> areas;
    private final Context context;

    public AreaAdapter(List<AdministrativeArea> areas, Context context) {
        this.areas = areas;
        this.context = context;
    }

    /** The server's unit array (DWBH, DWMC, BS). */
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
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_area, parent, false));
        view.setText(areas.get(position).getDWMC());
        return view;
    }
}
