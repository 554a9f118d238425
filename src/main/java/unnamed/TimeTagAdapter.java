package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.ClickItem;
import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;

/**
 * 预约页的时间段标签：取预约页当前的时间段列表；已约满的（初始状态为 false）不可选
 */
public class TimeTagAdapter extends BaseAdapter {
    private final MakeAnAppointmentActivity activity;

    public TimeTagAdapter(MakeAnAppointmentActivity activity) {
        this.activity = activity;
    }

    private ClickItem item(int position) {
        return (ClickItem) MakeAnAppointmentActivity.getTagItems(activity).get(position);
    }

    @Override
    public int getCount() {
        return MakeAnAppointmentActivity.getTagItems(activity) == null ? 0 : MakeAnAppointmentActivity.getTagItems(activity).size();
    }

    @Override
    public Object getItem(int position) {
        return item(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return item(position).isInitialState();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tag = LayoutInflater.from(activity).inflate(R.layout.item_time_tag, parent, false);
        TextView text = (TextView) tag.findViewById(R.id.tag_text);
        text.setText(item(position).getItemContent());
        tag.setEnabled(isEnabled(position));
        return tag;
    }
}
