package unnamed;

import android.content.Intent;

import com.pelrerix.model.HousingManage;
import com.pelrerix.view.function.HomestayCollection.HousingDetailsActivity;
import com.pelrerix.view.function.HomestayCollection.HousingManageActivity;

/**
 * 房源列表：选中后带回所选房源，编辑打开房源信息页，删除先确认
 */
public class HousingItemListener implements HousingAdapter.OnItemListener {
    private final HousingManageActivity activity;

    public HousingItemListener(HousingManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        HousingManageActivity.select(activity, HousingManageActivity.getHousings(activity).get(position));
        activity.exitPage();
    }

    @Override
    public void onEdit(int position) {
        HousingManage housing = HousingManageActivity.getHousings(activity).get(position);
        String[] owner = HousingManageActivity.getOwner(activity);
        Intent intent = new Intent(activity, HousingDetailsActivity.class);
        intent.putExtra("TYPE", "EDIT");
        intent.putExtra("fyid", housing.getUuid());
        intent.putExtra("fzxm", owner[0]);
        intent.putExtra("sfzh", owner[1]);
        intent.putExtra("lxfs", owner[2]);
        intent.putExtra("szdq", housing.getSzdq());
        intent.putExtra("fyxxdz", housing.getFyxxdz());
        activity.startActivity(intent);
    }

    @Override
    public void onDelete(int position) {
        HousingManageActivity.openDeleteDialog(activity, HousingManageActivity.getHousings(activity).get(position).getUuid());
    }
}
