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
 * 照片网格：已选照片（可编辑时可删除），未满时最后一格为“添加”
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {
    private final Context context;
    private final OnPhotoAddListener addListener;
    private boolean editable;
    private List<LocalMedia> list;
    private int selectMax = 9;

    public PhotoGridAdapter(Context context, OnPhotoAddListener addListener, boolean editable) {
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

    public void setEditable(boolean editable) {
        this.editable = editable;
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
            holder.photo.setImageResource(R.drawable.ic_add_photo);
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
        holder.photo.setOnClickListener(null);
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
            photo = (ImageView) itemView.findViewById(R.id.photo_grid_image);
            delete = itemView.findViewById(R.id.photo_grid_delete);
        }
    }
}
