package unnamed;

import android.content.Context;

import com.pelrerix.adapter.GonGaoAdapter;
import com.pelrerix.model.GonGao;

import java.util.List;

/**
 * 公告列表适配器，即 GonGaoAdapter
 */
public class AnnouncementAdapter extends GonGaoAdapter {

    public AnnouncementAdapter(List<GonGao> announcements, Context context) {
        super(announcements, context);
    }
}
