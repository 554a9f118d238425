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
 * Members: name (the remark name first), phone and reports; in the picker a check mark.
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.Holder> {

    /** A member was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<GroupMemberMessage> members;
    private final boolean picker;
    private OnItemClickListener listener;

    /** A plain list; permission is the viewer's permission in the group. */
    public MemberAdapter(Context context, List<GroupMemberMessage> members, String permission) {
        this.context = context;
        this.members = members;
        this.picker = false;
    }

    /** The picker: each row shows whether it is checked. */
    public MemberAdapter(Context context, List<GroupMemberMessage> members, MemberSelectionListener selection) {
        this.context = context;
        this.members = members;
        this.picker = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GroupMemberMessage m = members.get(position);
        String remark = m.getBZXM();
        holder.name.setText(remark == null || remark.length() == 0 ? m.getXM() : remark + "(" + m.getXM() + ")");
        holder.phone.setText(m.getSJH());
        holder.reports.setText(m.isPower() ? context.getString(R.string.member_leader)
                : m.getSBXXS() == null ? "" : context.getString(R.string.member_reports, m.getSBXXS()));
        holder.check.setVisibility(picker ? View.VISIBLE : View.GONE);
        holder.check.setImageResource(m.isChecked() ? R.drawable.circle_on : R.drawable.circle_off);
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
        return members.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final TextView reports;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.member_item_name);
            phone = (TextView) itemView.findViewById(R.id.member_item_phone);
            reports = (TextView) itemView.findViewById(R.id.member_item_reports);
            check = (ImageView) itemView.findViewById(R.id.member_item_check);
        }
    }
}
