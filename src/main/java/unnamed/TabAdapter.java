package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.TabList;

import java.util.List;

/**
 * Rows of the organisation screen: a kind of staff, or a unit with the number of its staff.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.Holder> {

    /** A row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<TabList> tabs;
    private OnItemClickListener listener;

    public TabAdapter(Context context, List<TabList> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TabList tab = tabs.get(position);
        holder.left.setText(tab.getLeftTitle());
        holder.right.setText(tab.getNumber() == null ? "" : context.getString(R.string.staff_count, tab.getNumber()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView left;
        final TextView right;

        Holder(View itemView) {
            super(itemView);
            left = (TextView) itemView.findViewById(R.id.tab_item_left);
            right = (TextView) itemView.findViewById(R.id.tab_item_right);
        }
    }
}
