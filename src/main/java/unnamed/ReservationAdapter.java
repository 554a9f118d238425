package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrerix.model.Reservation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约记录列表：预约单位、预约日期时间和预约状态
 */
public class ReservationAdapter extends BaseAdapter {
    private final Context context;
    private final List<Reservation> reservations;

    public ReservationAdapter(Context context, List<Reservation> reservations) {
        this.context = context;
        this.reservations = reservations;
    }

    /** 服务端的预约记录数组（键与 Reservation 的字段同名） */
    static List<Reservation> parse(JSONArray data) throws JSONException {
        List<Reservation> list = new ArrayList<Reservation>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            Reservation r = new Reservation();
            r.setPHONE(item.optString("PHONE"));
            r.setSFZH(item.optString("SFZH"));
            r.setYYBMSZ(item.optString("YYBMSZ"));
            r.setYYDWBH(item.optString("YYDWBH"));
            r.setYYDWMC(item.optString("YYDWMC"));
            r.setYYH(item.optString("YYH"));
            r.setYYID(item.optString("YYID"));
            r.setYYR(item.optString("YYR"));
            r.setYYRQ(item.optString("YYRQ"));
            r.setYYSJ(item.optString("YYSJ"));
            r.setYYTS(item.optString("YYTS"));
            r.setYYYWLX(item.optString("YYYWLX"));
            r.setYYZT(item.optString("YYZT"));
            list.add(r);
        }
        return list;
    }

    @Override
    public int getCount() {
        return reservations.size();
    }

    @Override
    public Object getItem(int position) {
        return reservations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Reservation r = reservations.get(position);
        return RowViews.bind(context, convertView, parent, r.getYYDWMC(), r.getYYRQ() + " " + r.getYYSJ(), r.getYYZT());
    }
}
