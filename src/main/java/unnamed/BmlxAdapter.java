package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrerix.model.BMLX;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级业务列表：每行一个业务名称
 */
public class BmlxAdapter extends BaseAdapter {
    private final Context context;
    private final List<BMLX> items;

    public BmlxAdapter(Context context, List<BMLX> items) {
        this.context = context;
        this.items = items;
    }

    /** 服务端的业务类型数组（BMMC、BMSZ、SJBMSZ） */
    static List<BMLX> parse(JSONArray data) throws JSONException {
        List<BMLX> list = new ArrayList<BMLX>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            BMLX bmlx = new BMLX();
            bmlx.setBmmc(item.getString("BMMC"));
            bmlx.setBmsz(item.getString("BMSZ"));
            bmlx.setSjbmsz(item.optString("SJBMSZ"));
            list.add(bmlx);
        }
        return list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return RowViews.bind(context, convertView, parent, items.get(position).getBmmc(), null, null);
    }
}
