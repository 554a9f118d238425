package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.TabList;
import com.pelrerix.view.mine.organizationalAuthority.JurisdictionActivity;
import com.pelrerix.view.mine.organizationalAuthority.JurisdictionCategoryActivity;
import com.pelrerix.view.mine.organizationalAuthority.PoliceListActivity;

/**
 * Organisation screen: group management opens the officer's unit; a kind of staff (dz: second-hand
 * electronics, ms: homestays) opens the lower units of his unit. A unit with lower units opens them,
 * any other its officers.
 */
public class CategoryItemClickListener implements TabAdapter.OnItemClickListener {
    private final JurisdictionCategoryActivity activity;

    public CategoryItemClickListener(JurisdictionCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        TabList tab = (TabList) JurisdictionCategoryActivity.getTabList(activity).get(position);
        String title = tab.getLeftTitle();
        Intent intent;
        if ("小组管理".equals(title)) {
            intent = new Intent(activity, JurisdictionActivity.class);
            intent.putExtra("isShouc", true);
        } else if ("二手电子产品从业人员".equals(title) || "民宿从业人员".equals(title)) {
            intent = new Intent(activity, JurisdictionCategoryActivity.class);
            intent.putExtra("isType", false);
            intent.putExtra("DWBH", ApiConfig.userUnitId);
            intent.putExtra("DWMC", ApiConfig.unitName);
            intent.putExtra("title", title.startsWith("二手") ? "dz" : "ms");
        } else {
            intent = new Intent(activity, tab.isRight() ? JurisdictionCategoryActivity.class : PoliceListActivity.class);
            intent.putExtra("isType", false);
            intent.putExtra("DWBH", tab.getDwbh());
            intent.putExtra("DWMC", title);
            intent.putExtra("title", JurisdictionCategoryActivity.getPageTitle(activity));
        }
        activity.startActivity(intent);
    }
}
