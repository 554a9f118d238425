/*
 * Feeds an AdapterView with Comparison photos, inflating one row per item and choosing which
 * overlay to show from the item's type. Each row's delete button removes the entry at that row's
 * index from two places: the shared Bimp list picked by Bimp.conItem, and this adapter's own list.
 * It then redraws. The two lists must stay in the same order, or the removed indexes stop pointing
 * at the same photo.
 */
package com.pelrerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Bimp;
import com.pelrerix.model.Comparison;

import java.util.List;

public class AddPhotoComparisonAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Public and assigned by reference, so outside code sees the same list that the delete buttons
     * shrink.
     */
    public List<Comparison> bitmaps;
    private Activity context;

    public AddPhotoComparisonAdapter(Activity context, List<Comparison> bitmaps) {
        inflater = LayoutInflater.from(context);
        this.bitmaps = bitmaps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final Comparison comparison = bitmaps.get(position);
        // a fresh row is always inflated
        if (true) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_add_photo, parent,
                    false);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.bidui_delet = (Button) convertView
                    .findViewById(R.id.bidu_delet);
            holder.db_addphoto = (RelativeLayout) convertView.findViewById(R.id.add_objective_photo);
            holder.comparison = (RelativeLayout) convertView.findViewById(R.id.comparison);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.image.setImageBitmap(comparison.bitmap);
        // Type 1 shows the add-photo layout and hides the comparison layout; any other type does
        // the reverse.
        if(comparison.type==1){
            holder.db_addphoto.setVisibility(View.VISIBLE);
            holder.comparison.setVisibility(View.GONE);
        }else{
            holder.db_addphoto.setVisibility(View.GONE);
            holder.comparison.setVisibility(View.VISIBLE);
        }

        // The position is captured when the row is bound. After a delete, notifyDataSetChanged
        // makes the view rebind its rows, so each button again holds its current index.
        holder.bidui_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove the photo from the list matching the current comparison item
                if(Bimp.conItem == 6){
                    if(Bimp.ry_zp.size() != 0){
                        Bimp.ry_zp.remove(position);
                    }
                }else if(Bimp.conItem == 1){
                    if(Bimp.cj_zp.size() != 0){
                        Bimp.cj_zp.remove(position);
                    }
                }else if(Bimp.conItem == 2){
                    if(Bimp.cq_zp.size() != 0){
                        Bimp.cq_zp.remove(position);
                    }
                }else if(Bimp.conItem == 3){
                    if(Bimp.ch_zp.size() != 0){
                        Bimp.ch_zp.remove(position);
                    }
                }else if(Bimp.conItem == 4){
                    if(Bimp.cn_zp.size() != 0){
                        Bimp.cn_zp.remove(position);
                    }
                }else if(Bimp.conItem == 5){
                    if(Bimp.qt_zp.size() != 0){
                        Bimp.qt_zp.remove(position);
                    }
                }
                // Removing here as well as in Bimp keeps the rows shown in step with the stored
                // photos; an empty list is left alone.
                if(bitmaps.size()!=0){
                    bitmaps.remove(position);
                }

                // Triggers a rebind so the removed row disappears and the later rows shift down by
                // one index.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds the row's looked-up views and is stored as the row's tag.
     */
    public class ViewHolder {
        public ImageView image;
        public RelativeLayout comparison;
        public RelativeLayout db_addphoto;
        public Button bidui_delet;
    }
}
