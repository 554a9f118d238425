package unnamed;

import android.content.Context;

import com.pelrerix.adapter.CLLXAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 号牌种类列表的适配器，即 CLLXAdapter
 */
public class CityListAdapter extends CLLXAdapter {
    public CityListAdapter(List<HashMap<String, String>> list, Context context) {
        super(list, context);
    }
}
