package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.SWZL;

import java.util.List;

/**
 * Rows of lost-and-found items: what it is, where, when and its state.
 */
public class LostListAdapter extends BaseAdapter {
    private final Context context;
    private final List<SWZL> items;

    public LostListAdapter(Context context, List<SWZL> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lost_found, parent, false);
        }
        SWZL item = items.get(position);
        ((TextView) convertView.findViewById(R.id.item_lost_swxx)).setText(item.getSwzl_swxx());
        ((TextView) convertView.findViewById(R.id.item_lost_dz)).setText(item.getSwzl_lxrdz());
        ((TextView) convertView.findViewById(R.id.item_lost_fbsj)).setText(item.getSwzl_fbsj());
        ((TextView) convertView.findViewById(R.id.item_lost_swzt)).setText(item.getSwzl_swzt());
        return convertView;
    }
}
