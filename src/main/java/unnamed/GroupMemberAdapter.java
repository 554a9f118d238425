package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.GroupMemberMessage;

import java.util.List;

/**
 * The group settings' member grid: one cell a member, then an add and a remove cell.
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.Holder> {

    /** A member cell was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final MemberActionListener actions;
    private List<GroupMemberMessage> members;
    private OnItemClickListener listener;

    public GroupMemberAdapter(Context context, MemberActionListener actions) {
        this.context = context;
        this.actions = actions;
    }

    public void setData(List<GroupMemberMessage> members) {
        this.members = members;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        int size = members.size();
        if (position < size) {
            GroupMemberMessage m = members.get(position);
            holder.name.setText(m.getBZXM() == null || m.getBZXM().length() == 0 ? m.getXM() : m.getBZXM());
            holder.icon.setImageResource(R.drawable.default_headimage1);
        } else {
            holder.name.setText(position == size ? R.string.member_add : R.string.member_remove);
            holder.icon.setImageResource(position == size ? R.drawable.member_add : R.drawable.member_remove);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at < 0) {
                    return;
                }
                if (at < members.size()) {
                    if (listener != null) {
                        listener.onItemClick(v, at);
                    }
                } else if (at == members.size()) {
                    actions.onAdd();
                } else {
                    actions.onRemove();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size() + 2;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.group_member_icon);
            name = (TextView) itemView.findViewById(R.id.group_member_name);
        }
    }
}
