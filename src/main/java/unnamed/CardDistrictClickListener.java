package unnamed;

import android.widget.TextView;

import com.pelrerix.view.function.HomestayCollection.HousingDetailsActivity;

/**
 * 多张房源卡片时点击“所在地区”：与 CardAreaClickListener 相同
 */
public class CardDistrictClickListener extends CardAreaClickListener {

    public CardDistrictClickListener(HousingDetailsActivity activity, TextView target) {
        super(activity, target);
    }
}
