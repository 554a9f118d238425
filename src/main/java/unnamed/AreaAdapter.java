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
 * The choices of a picker dialog, by name (DWMC).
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_option, parent, false);
        ((TextView) view.findViewById(R.id.option_text)).setText(areas.get(position).getDWMC());
        return view;
    }
}
