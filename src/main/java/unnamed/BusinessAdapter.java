package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrerix.model.BMLX;

import java.util.List;

/**
 * 户政一级业务列表：每行一个业务名称
 */
public class BusinessAdapter extends BaseAdapter {
    private final Context context;
    private final List<BMLX> items;

    public BusinessAdapter(Context context, List<BMLX> items) {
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
        return RowViews.bind(context, convertView, parent, items.get(position).getBmmc(), null, null);
    }
}
