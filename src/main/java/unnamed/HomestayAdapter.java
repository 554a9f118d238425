package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.HomestayRecord;

import java.util.List;

/**
 * 入住记录列表：房客照片、姓名、房源地址、入住至退租日期，已退租的标出
 */
public class HomestayAdapter extends RecyclerView.Adapter<HomestayAdapter.Holder> {

    /**
     * 记录点击
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<HomestayRecord> records;
    private OnItemClickListener listener;

    public HomestayAdapter(Context context, List<HomestayRecord> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_homestay_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        HomestayRecord record = records.get(position);
        holder.name.setText(record.getXm());
        holder.address.setText(record.getSzdq() + record.getFyxxdz());
        holder.dates.setText(record.getRzrq() + " 至 " + record.getTzrq());
        boolean out = record.getSjtzrq() != null && record.getSjtzrq().length() > 0;
        holder.status.setText(out ? "已退租" : "在住");
        holder.status.setTextColor(context.getResources().getColor(out ? R.color.text_hint : R.color.blue1));
        String photo = record.getRyzp();
        if (photo != null && photo.length() > 0) {
            Glide.with(context).load(UploadCallback.pictureUrl(photo.split(",")[0])).into(holder.photo);
        }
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
        return records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        TextView address;
        TextView dates;
        TextView status;

        Holder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.record_item_photo);
            name = (TextView) itemView.findViewById(R.id.record_item_name);
            address = (TextView) itemView.findViewById(R.id.record_item_address);
            dates = (TextView) itemView.findViewById(R.id.record_item_dates);
            status = (TextView) itemView.findViewById(R.id.record_item_status);
        }
    }
}
