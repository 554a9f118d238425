package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;

import java.util.List;

/**
 * One kind of handover items under its heading; while the handover is being made a tap selects or
 * leaves out an item, afterwards the list only shows.
 */
public class HandoverItemAdapter extends RecyclerView.Adapter<HandoverItemAdapter.Holder> {
    private final Context context;
    private final List<HandoverItem> items;
    private final String kind;
    private final boolean editable;

    public HandoverItemAdapter(Context context, List<HandoverItem> items, String kind, boolean editable) {
        this.context = context;
        this.items = items;
        this.kind = kind;
        this.editable = editable;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_handover_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final HandoverItem item = items.get(position);
        holder.kind.setText(kind);
        holder.kind.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.name.setText(item.getName());
        holder.check.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.check.setImageResource(item.isSelected() ? R.drawable.circle_on : R.drawable.circle_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView kind;
        final ImageView check;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            kind = (TextView) itemView.findViewById(R.id.handover_kind);
            check = (ImageView) itemView.findViewById(R.id.handover_check);
            name = (TextView) itemView.findViewById(R.id.handover_name);
        }
    }
}
