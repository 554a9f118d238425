/*
 * Shows one row per Intelligence record with its QBZL kind, its QBNR content and the time part of
 * LRSJ. An icon is chosen by mapping the kind label to a GN code for SettingImages.setImage. Rows
 * are recycled through the ViewHolderQB tag. Unlike QBInfoListAdapter, the kind is shown as raw
 * text and matched exactly.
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
import com.pelrerix.model.Intelligence;
import com.zw.express.common.SettingImages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class GNQBInfoListAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<Intelligence> mInfoList;
    private int mInfoType = 0;

    public GNQBInfoListAdapter(Context mContext, List<Intelligence> mList,
                               int mInfoType) {
        this.mContext = mContext;
        this.mInfoList = mList;
        this.mInfoType = mInfoType;
    }

    @Override
    public int getCount() {
        return mInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final Intelligence o = mInfoList.get(position);
        getCount();

        ViewHolderQB vhq = null;
        // On a recycled row the holder comes from the tag, so the lookups run only once per
        // inflated view.
        if (view == null) {
            vhq = new ViewHolderQB();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.qbinfolist_item_layout, null);
            vhq.qbLayout = (LinearLayout) view
                    .findViewById(R.id.infoqb_lnlayout);
            vhq.imgqb = (ImageView) view.findViewById(R.id.img_qb);
            vhq.txtqbkind = (TextView) view.findViewById(R.id.txt_qbkind);
            vhq.txtqbname = (TextView) view.findViewById(R.id.txt_qbName);
            vhq.txtqbtime = (TextView) view.findViewById(R.id.txt_qbTime);
            view.setTag(vhq);
        } else {
            vhq = (ViewHolderQB) view.getTag();
        }

        // The kind and content are shown exactly as stored, with no mapping to string resources.
        vhq.txtqbkind.setText(o.getQBZL());
        vhq.txtqbname.setText(o.getQBNR());

        SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd");// 转换日期格式（注意日期格式一致）

        // LRSJ is expected to hold a date, a space, then a time; the part after the first space is
        // shown, so a value ending in 10:30 shows 10:30. Parsing the whole string with yyyy-MM-dd
        // only checks that it starts with a date. On a ParseException the time text is not set.
        try {
            String sa = o.getLRSJ().split(" ")[1];
            s2.format(s2.parse(o.getLRSJ()));
            vhq.txtqbtime.setText(sa);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String GNID = "";
        // Only these six exact labels map to GN001 through GN006; any other kind leaves GNID at
        // its initial value when it is passed on for the icon.
        if (o.getQBZL().equals("情报报送_社情")) {
            GNID = "GN001";
        } else if (o.getQBZL().equals("情报报送_舆情")) {
            GNID = "GN002";
        } else if (o.getQBZL().equals("情报报送_网情")) {
            GNID="GN003";
        } else if (o.getQBZL().equals("情报报送_敌情")) {
            GNID="GN004";
        } else if (o.getQBZL().equals("情报报送_政情")) {
            GNID="GN005";
        } else if (o.getQBZL().equals("情报报送_日周研判")) {
            GNID="GN006";
        }

        SettingImages.setImage(vhq.imgqb, GNID);
        return view;
    }

    class ViewHolderQB {
        LinearLayout qbLayout;
        TextView txtqbkind;
        TextView txtqbname;
        TextView txtqbtime;
        ImageView imgqb;
    }
}
