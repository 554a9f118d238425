package unnamed;

import android.view.View;

import com.pelrerix.view.function.HomestayCollection.HousingDetailsActivity;

/**
 * 删除一张房源卡片，其余重新编号
 */
public class RemoveCardListener implements View.OnClickListener {
    private final HousingDetailsActivity activity;
    private final View card;

    public RemoveCardListener(HousingDetailsActivity activity, View card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        HousingDetailsActivity.getHouseContainer(activity).removeView(card);
        HousingDetailsActivity.refreshHouseCards(activity);
    }
}
