package com.zw.express.common;

import android.widget.ImageView;

import com.pelrerix.bxaq.R;

/**
 * Icon of a function kind (GN_ID, as LoginActivity stores them: GN001 社情 ... GN011 上报信息).
 */
public class SettingImages {

    public static void setImage(ImageView img, String gnid) {
        if (img == null || gnid == null) {
            return;
        }
        int res;
        switch (gnid) {
            case "GN001": res = R.drawable.sheqing; break;
            case "GN002": res = R.drawable.yuqing; break;
            case "GN003": res = R.drawable.wangqing; break;
            case "GN004": res = R.drawable.diqing; break;
            case "GN005": res = R.drawable.zhenqing; break;
            case "GN006": res = R.drawable.gzap; break;
            case "GN007": res = R.drawable.gzdw; break;
            case "GN008": res = R.drawable.rycj; break;
            case "GN009": res = R.drawable.clcj; break;
            case "GN010": res = R.drawable.sjcj; break;
            case "GN011": res = R.drawable.sbqb; break;
            default: return;
        }
        img.setImageResource(res);
    }
}
