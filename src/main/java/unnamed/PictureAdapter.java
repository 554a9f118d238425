package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelrerix.bxaq.R;

import java.util.List;

/**
 * 设备照片网格：已选照片（可编辑时可删除，点击放大），未满时最后一格为“添加”
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.Holder> {

    /**
     * 照片点击
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnItemClickListener onItemClickListener;
    private final Context context;
    private final PictureListener addListener;
    private boolean editable;
    private List<LocalMedia> list;
    private int selectMax = 9;

    public PictureAdapter(Context context, PictureListener addListener, boolean editable) {
        this.context = context;
        this.addListener = addListener;
        this.editable = editable;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private boolean showAdd() {
        return editable && list.size() < selectMax;
    }

    @Override
    public int getItemCount() {
        return list.size() + (showAdd() ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        if (position == list.size()) {
            holder.photo.setImageResource(R.drawable.photo_add);
            holder.delete.setVisibility(View.GONE);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addListener.onAddPicClick();
                }
            });
            return;
        }
        Glide.with(context).load(list.get(position).getPath()).into(holder.photo);
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
        holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < list.size()) {
                    list.remove(index);
                    notifyDataSetChanged();
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView photo;
        View delete;

        Holder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo_image);
            delete = itemView.findViewById(R.id.photo_grid_delete);
        }
    }
}
