/*
 * Shows a list of Intelligence records held as plain Objects, casting each one for mInfoType 0,
 * the only type handled. For each row it derives a display kind and a GN code from substrings of
 * QBZL, and hands that code to SettingImages.setImage for the icon. It shortens QBNR according to
 * its separator markers and shows the time part of LRSJ. Rows are recycled through the
 * ViewHolderGNQB stored as the view tag.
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
import com.zw.express.tool.image.ImageCacheSrcInfo;
import com.zw.express.tool.image.ImageWorker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

//情报信息
public class QBInfoListAdapter extends BaseAdapter {

    private Context mContext = null;
    /**
     * When mInfoType is 0, every element must be an Intelligence, or the cast in getView throws a
     * ClassCastException.
     */
    private List<Object> mInfoList;
    private int mInfoType = 0;

    public QBInfoListAdapter(Context mContext, List<Object> mList, int mInfoType) {
        this.mContext = mContext;
        this.mInfoList = mList;
        this.mInfoType = mInfoType;
    }

    public int getCount() {
        // A null list counts as empty, so the view shows no rows rather than failing.
        return mInfoList != null ? mInfoList.size() : 0;
    }

    public Object getItem(int position) {
        // Returns null instead of indexing when the list is null or empty; otherwise the position
        // must be in range.
        return (mInfoList != null && mInfoList.size() > 0) ? mInfoList
                .get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {

        final Object o = mInfoList.get(position);
        getCount();

        // Any mInfoType other than 0 returns the given view unchanged.
        switch (mInfoType) {
            case 0:
                Intelligence qb = (Intelligence) o;
                ViewHolderGNQB vhq = null;
                if (view == null) {
                    vhq = new ViewHolderGNQB();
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
                    vhq = (ViewHolderGNQB) view.getTag();
                }

                //设置icon
                String GNID = "";
                // Matching is by substring, and the first hit in this order wins. For example, a
                // QBZL containing 上报信息 gets R.string.sbxx and GN011. A kind matching none of the
                // eight sets no kind text and keeps GNID at its initial value.
                if (qb.getQBZL().contains("社情")) {
                    vhq.txtqbkind.setText(R.string.sqcj);
                    GNID = "GN001";
                } else if (qb.getQBZL().contains("舆情")) {
                    vhq.txtqbkind.setText(R.string.yqcj);
                    GNID = "GN002";
                } else if (qb.getQBZL().contains("网情")) {
                    vhq.txtqbkind.setText(R.string.wqcj);
                    GNID = "GN003";
                } else if (qb.getQBZL().contains("敌情")) {
                    vhq.txtqbkind.setText(R.string.dqcj);
                    GNID = "GN004";
                } else if (qb.getQBZL().contains("政情")) {
                    vhq.txtqbkind.setText(R.string.zqcj);
                    GNID = "GN005";
                } else if (qb.getQBZL().contains("日周研判")) {
                    vhq.txtqbkind.setText(R.string.rzyp);
                    GNID = "GN006";
                } else if (qb.getQBZL().contains("关注人员动态")) {
                    vhq.txtqbkind.setText(R.string.xx_gzrydt);
                    GNID = "GN007";
                } else if (qb.getQBZL().contains("上报信息")) {
                    vhq.txtqbkind.setText(R.string.sbxx);
                    GNID = "GN011";
                }

                SettingImages.setImage(vhq.imgqb, GNID);

                // Content containing &land@ is split on that marker and field index 2 is shown;
                // a&land@b&land@c shows c, so such content needs at least two markers. Content
                // with @land@ but no &land@ shows a fixed image placeholder. Anything else is
                // shown as stored.
                if (qb.getQBNR().contains("&land@")) {
                    vhq.txtqbname.setText(qb.getQBNR().split("&land@")[2]);
                } else if (qb.getQBNR().contains("@land@")) {
                    vhq.txtqbname.setText("[图片]");
                } else {
                    vhq.txtqbname.setText(qb.getQBNR());
                }

                SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd");// 转换日期格式（注意日期格式一致）

                // Shows the part of LRSJ after its first space. The yyyy-MM-dd parse only checks
                // the leading date, and a ParseException skips setting the time.
                try {
                    String sa = qb.getLRSJ().split(" ")[1];
                    s2.format(s2.parse(qb.getLRSJ()));
                    vhq.txtqbtime.setText(sa);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

        }

        return view;
    }

    /**
     * 加载图片
     */
    private void imageLoad(String url, ImageView img) {
        // Wraps url with an 84 by 84 size in an ImageCacheSrcInfo and passes it, together with
        // img, to the loadBitmap method of a new ImageWorker.
        int image_small_size = 84;
        ImageCacheSrcInfo icsi = new ImageCacheSrcInfo(url, image_small_size,
                image_small_size);
        ImageWorker iw = ImageWorker.newInstance(mContext);
        iw.loadBitmap(icsi, img);
    }

    /**
     * Caches the looked-up row views; it is stored as the row's tag and read back on recycling.
     */
    class ViewHolderGNQB {
        LinearLayout qbLayout;
        TextView txtqbkind;
        TextView txtqbname;
        TextView txtqbtime;
        ImageView imgqb;
    }
}
