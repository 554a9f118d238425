package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.GroupApply;

import java.util.List;

/**
 * Applications: who is to move out of which group, when, and their state.
 */
public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.Holder> {

    /** An application was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<GroupApply> applies;
    private OnItemClickListener listener;

    public ApplyAdapter(Context context, List<GroupApply> applies) {
        this.context = context;
        this.applies = applies;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GroupApply a = applies.get(position);
        holder.title.setText(a.getBSQRXM() + " 移出 " + a.getZMC());
        holder.time.setText(a.getSQSJ());
        holder.state.setText(a.getSQZT());
        holder.state.setTextColor(Color.parseColor("待审批".equals(a.getSQZT()) ? "#e8830c" : "#999999"));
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
        return applies.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView state;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.apply_item_title);
            time = (TextView) itemView.findViewById(R.id.apply_item_time);
            state = (TextView) itemView.findViewById(R.id.apply_item_state);
        }
    }
}
