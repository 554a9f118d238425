package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.Record;
import com.pelrerix.model.SWZL;

import java.util.List;

/**
 * 废旧电器采集记录列表：设备照片、类型（移动设备/电脑）、IMEI或MAC、采集时间（RecyclerView）。
 * 失物招领“我的记录”（FQJLActivity）把同名的适配器放进 ListView：它的行是 SWZL，显示同 LostListAdapter，
 * notifyDataSetChanged 也转告 ListView。
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> implements ListAdapter {

    /**
     * 记录点击
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List records;
    private OnItemClickListener listener;
    private final DataSetObservable listObservers = new DataSetObservable();
    private LostListAdapter lostRows;

    /** records: Record rows (RecordActivity, SeeRecordActivity) or SWZL rows (FQJLActivity). */
    public RecordAdapter(Context context, List<?> records) {
        this.context = context;
        this.records = records;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                listObservers.notifyChanged();
            }
        });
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
        Record record = (Record) records.get(position);
        holder.name.setText("01".equals(record.getLx()) ? "电脑" : "移动设备");
        holder.address.setText(("01".equals(record.getLx()) ? "MAC：" : "IMEI：") + record.getImei());
        holder.dates.setText(record.getCjsj());
        holder.status.setText(record.getSbxh());
        if (record.getSbzp1() != null && record.getSbzp1().length() > 0) {
            Glide.with(context).load(UploadCallback.pictureUrl(record.getSbzp1())).into(holder.photo);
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

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (lostRows == null) {
            lostRows = new LostListAdapter(context, (List<SWZL>) records);
        }
        return lostRows.getView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return records.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservers.unregisterObserver(observer);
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
