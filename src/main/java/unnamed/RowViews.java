package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrerix.bxaq.R;

/**
 * 便民服务各列表共用的一行（item_convenience_row）：标题、说明、状态，空的不显示
 */
class RowViews {

    static View bind(Context context, View convertView, ViewGroup parent, String title, String info, String status) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_convenience_row, parent, false);
        set((TextView) row.findViewById(R.id.row_title), title);
        set((TextView) row.findViewById(R.id.row_info), info);
        set((TextView) row.findViewById(R.id.row_status), status);
        return row;
    }

    private static void set(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
