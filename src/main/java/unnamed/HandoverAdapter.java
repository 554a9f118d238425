package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Handover;

import java.util.List;

/**
 * Handovers: to or from whom, the state (a new one waiting on the user stands out), content and time.
 */
public class HandoverAdapter extends RecyclerView.Adapter<HandoverAdapter.Holder> {

    /** A handover was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<Handover> handovers;
    private OnItemClickListener listener;

    public HandoverAdapter(Context context, List<Handover> handovers) {
        this.context = context;
        this.handovers = handovers;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_handover, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Handover h = handovers.get(position);
        holder.title.setText(("转出".equals(h.getHandoverDirection()) ? "转出给 " : "来自 ") + h.getHandoverPeople());
        holder.state.setText(h.getHandoverState());
        holder.state.setTextColor(h.isNew() ? Color.parseColor("#e53935") : Color.parseColor("#2099ee"));
        holder.content.setText(h.getHandoverContent() + "　" + h.getHandoverTime());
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
        return handovers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.handover_item_title);
            state = (TextView) itemView.findViewById(R.id.handover_item_state);
            content = (TextView) itemView.findViewById(R.id.handover_item_content);
        }
    }
}
