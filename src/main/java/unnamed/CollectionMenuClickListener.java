package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;
import com.pelrerix.view.function.HomestayCollection.HomestayRecordActivity;
import com.pelrerix.view.function.HomestayCollection.HousingManageActivity;

import java.util.List;

/**
 * 民宿采集菜单：“历史记录”打开入住记录，“房源管理”打开房源列表（管理模式）
 */
public class CollectionMenuClickListener implements AdapterView.OnItemClickListener {
    private final HomestayCollectionActivity activity;
    private final List<PopupMenuItem> items;

    public CollectionMenuClickListener(HomestayCollectionActivity activity, List<PopupMenuItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("历史记录".equals(items.get(position).text)) {
            activity.startActivity(new Intent(activity, HomestayRecordActivity.class));
        } else {
            Intent intent = new Intent(activity, HousingManageActivity.class);
            intent.putExtra("isDisplay", "02");
            activity.startActivity(intent);
        }
    }
}
