package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrerix.bxaq.R;
import com.zw.express.tool.image.ImageLoader;

import java.util.List;

/**
 * Grid of an item's photos (their addresses) on the details screens.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

    /** A tap on a photo. */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context context;
    private final List<String> urls;
    private final ImageLoader loader;
    private OnItemClickListener onItemClickListener;

    public PhotoAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        this.loader = new ImageLoader(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageResource(R.drawable.photo_placeholder);
        loader.displayImage(urls.get(position), holder.image);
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

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.photo_image);
        }
    }
}
