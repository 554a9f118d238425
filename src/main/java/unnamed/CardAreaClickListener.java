package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelrerix.view.function.HomestayCollection.HousingDetailsActivity;

/**
 * 点击房源卡片的“所在地区”：打开行政区选择
 */
public class CardAreaClickListener implements View.OnClickListener {
    private final HousingDetailsActivity activity;
    private final TextView target;

    public CardAreaClickListener(HousingDetailsActivity activity, TextView target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        HousingDetailsActivity.openAreaDialog(activity, target);
    }
}
