package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Group;

import java.util.List;

/**
 * Groups (or units, for the unit lists): name, unit, members and reports.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.Holder> {

    /** A group was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<Group> groups;
    private OnItemClickListener listener;

    public GroupAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Group g = groups.get(position);
        holder.name.setText(g.getZMC());
        holder.unit.setText(g.getDWMC() == null ? "" : g.getDWMC());
        holder.count.setText(context.getString("0".equals(g.getIsGroup()) ? R.string.unit_counts : R.string.group_counts,
                g.getZCYS(), g.getSBXXS()));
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
        return groups.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView unit;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.group_item_name);
            unit = (TextView) itemView.findViewById(R.id.group_item_unit);
            count = (TextView) itemView.findViewById(R.id.group_item_count);
        }
    }
}
