package unnamed;

import android.content.Context;

import com.pelrerix.encryption.Cllx;

import java.util.HashMap;
import java.util.List;

/**
 * 号牌种类列表（itemTitle 代码、itemContent 名称），即 Cllx
 */
public class CityListProvider extends Cllx {
    public static List<HashMap<String, String>> getCityList(Context context) {
        return CLLLXCS(context);
    }
}
