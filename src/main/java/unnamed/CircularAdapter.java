package unnamed;

import android.content.Context;

import com.pelrerix.adapter.GonGaoAdapter;
import com.pelrerix.model.GonGao;

import java.util.List;

/**
 * 协查通报列表适配器，即 GonGaoAdapter
 */
public class CircularAdapter extends GonGaoAdapter {

    public CircularAdapter(List<GonGao> announcements, Context context) {
        super(announcements, context);
    }
}
