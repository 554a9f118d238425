package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelrerix.bxaq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures and videos of a form, with an "add" cell after them while fewer
 * than the maximum are picked. The homestay form makes it editable or read-only: only an
 * editable grid has the add cell and a delete mark on each photo.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

    /** A tap on a picked item (not on the add cell). */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context context;
    private PhotoVideoListener listener;
    private OnPhotoAddListener addListener;
    private boolean editable = true;
    private boolean deletable;
    private List<LocalMedia> list = new ArrayList<LocalMedia>();
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public PhotoGridAdapter(Context context, PhotoVideoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PhotoGridAdapter(Context context, OnPhotoAddListener addListener, boolean editable) {
        this.context = context;
        this.addListener = addListener;
        this.editable = editable;
        this.deletable = true;
    }

    public void setEditable(boolean editable) {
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

    @Override
    public int getItemCount() {
        return editable && list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        if (position == list.size()) {
            holder.image.setImageResource(R.drawable.photo_add);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddPicClick();
                    } else {
                        addListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        holder.delete.setVisibility(deletable && editable ? View.VISIBLE : View.GONE);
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
        LocalMedia media = list.get(position);
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Bitmap thumb;
        if (PictureMimeType.pictureToVideo(media.getPictureType()) == 2) {
            thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            thumb = BitmapFactory.decodeFile(path, options);
        }
        if (thumb != null) {
            holder.image.setImageBitmap(thumb);
        } else {
            holder.image.setImageResource(R.drawable.photo_placeholder);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.photo_image);
            delete = itemView.findViewById(R.id.photo_grid_delete);
        }
    }
}
