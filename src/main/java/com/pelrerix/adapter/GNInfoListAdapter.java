/*
 * Shows one row per IntelligenceType. Each row is named from a fixed table of GN_ID codes, and the
 * same code goes to SettingImages.setImage for its icon. Rows are recycled through the
 * ViewHolderGN stored as the view tag. Only mInfoType 0 builds a row; for any other value getView
 * returns the view it was given, unchanged.
 */
package com.pelrerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.IntelligenceType;
import com.zw.express.common.SettingImages;

import java.util.List;

//功能类
public class GNInfoListAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<IntelligenceType> mInfoList;
    /**
     * Set once in the constructor; getView handles only the value 0.
     */
    private int mInfoType = 0;

    public GNInfoListAdapter(Context mContext, List<IntelligenceType> mList, int mInfoType) {
        this.mContext = mContext;
        this.mInfoList = mList;
        this.mInfoType = mInfoType;
    }

    public int getCount() {
        // Reads the list given at construction, so changes made to it from outside show up after a
        // data-set notification.
        return mInfoList.size();
    }

    public Object getItem(int position) {
        return mInfoList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {

        final IntelligenceType o = mInfoList.get(position);
        switch (mInfoType) {
            case 0:
                ViewHolderGN vhq = null;
                // A recycled row already carries its ViewHolderGN as its tag, so findViewById runs
                // only when a row is inflated.
                if (view == null) {
                    vhq = new ViewHolderGN();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.gninfolist_item_layout, null);
                    vhq.qbLayout = (LinearLayout) view.findViewById(R.id.gninfoqb_layout);
                    vhq.imgGN = (ImageView) view.findViewById(R.id.img_gn);
                    vhq.txtGNName = (TextView) view.findViewById(R.id.txt_gnName);
                    view.setTag(vhq);
                } else {
                    vhq = (ViewHolderGN) view.getTag();
                }

                //设置名称
                if(o.getGN_ID().equals("GN001")){
                    // Exact, case-sensitive matches on GN001 through GN011 choose the name
                    // resource; for example, GN008 shows R.string.rycj. An id outside this table
                    // sets no name.
                    vhq.txtGNName.setText(R.string.sqcj);
                }else if(o.getGN_ID().equals("GN002")){
                    vhq.txtGNName.setText(R.string.yqcj);
                }else if(o.getGN_ID().equals("GN003")){
                    vhq.txtGNName.setText(R.string.wqcj);
                }else if(o.getGN_ID().equals("GN004")){
                    vhq.txtGNName.setText(R.string.dqcj);
                }else if(o.getGN_ID().equals("GN005")){
                    vhq.txtGNName.setText(R.string.zqcj);
                }else if(o.getGN_ID().equals("GN006")){
                    vhq.txtGNName.setText(R.string.rzyp);
                }else if(o.getGN_ID().equals("GN007")){
                    vhq.txtGNName.setText(R.string.xx_gzap);
                }else if(o.getGN_ID().equals("GN008")){
                    vhq.txtGNName.setText(R.string.rycj);
                }else if(o.getGN_ID().equals("GN009")){
                    vhq.txtGNName.setText(R.string.clcj);
                }else if(o.getGN_ID().equals("GN010")){
                    vhq.txtGNName.setText(R.string.sjcj);
                }else if(o.getGN_ID().equals("GN011")){
                    vhq.txtGNName.setText(R.string.sbxx);
                }


                // The icon is picked from the same GN_ID whether or not a name matched above.
                SettingImages.setImage(vhq.imgGN, o.getGN_ID());

                break;

        }

        return view;
    }

    /**
     * Only qbLayout, txtGNName and imgGN are filled in when a row is inflated.
     */
    class ViewHolderGN {
        LinearLayout qbLayout;
        TextView txtGNName;
        ImageView imgGN;
        TextView txtGNID;
        TextView txtGNtime;
    }
}
