package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.HousingManage;

import java.util.List;

/**
 * 房源列表：选择模式（00、01）点击一行选中该房源并标出当前所选，管理模式下每行可编辑、删除
 */
public class HousingAdapter extends RecyclerView.Adapter<HousingAdapter.Holder> {

    /**
     * 房源的选择、编辑、删除
     */
    public interface OnItemListener {
        void onSelect(int position);

        void onEdit(int position);

        void onDelete(int position);
    }

    private final Context context;
    private final List<HousingManage> housings;
    private final boolean selecting;
    private OnItemListener listener;

    public HousingAdapter(Context context, List<HousingManage> housings, String displayMode) {
        this.context = context;
        this.housings = housings;
        this.selecting = "00".equals(displayMode) || "01".equals(displayMode);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_housing, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        HousingManage housing = housings.get(position);
        holder.area.setText(housing.getSzdq());
        holder.address.setText(housing.getFyxxdz());
        holder.status.setVisibility(selecting ? View.VISIBLE : View.GONE);
        holder.status.setBackgroundResource(housing.isSelection() ? R.drawable.ic_select : R.drawable.ic_no_select);
        holder.edit.setVisibility(selecting ? View.GONE : View.VISIBLE);
        holder.delete.setVisibility(selecting ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selecting && listener != null) {
                    listener.onSelect(holder.getAdapterPosition());
                }
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return housings.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView area;
        TextView address;
        ImageView status;
        View edit;
        View delete;

        Holder(View itemView) {
            super(itemView);
            area = (TextView) itemView.findViewById(R.id.housing_item_area);
            address = (TextView) itemView.findViewById(R.id.housing_item_address);
            status = (ImageView) itemView.findViewById(R.id.housing_item_status);
            edit = itemView.findViewById(R.id.housing_item_edit);
            delete = itemView.findViewById(R.id.housing_item_delete);
        }
    }
}
