package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.AdministrativeArea;

import java.util.List;

/**
 * 行政区选择列表：每行一个行政区名称
 */
public class AreaAdapter extends BaseAdapter {
    private final List<AdministrativeArea> areas;
    private final Context context;

    public AreaAdapter(List<AdministrativeArea> areas, Context context) {
        this.areas = areas;
        this.context = context;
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
