package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;
import com.pelrerix.view.function.HomestayCollection.HousingDetailsActivity;

/**
 * “尚无房源”提示的“去添加”：打开完善房源信息页，添加成功后（结果1，isAdd=true）提示关闭
 */
public class ProgressContinueListener implements View.OnClickListener {
    private final HomestayCollectionActivity activity;

    public ProgressContinueListener(HomestayCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HousingDetailsActivity.class);
        intent.putExtra("TYPE", "oneAdd");
        intent.putExtra("fyid", "");
        intent.putExtra("fzxm", "");
        intent.putExtra("sfzh", "");
        intent.putExtra("lxfs", "");
        intent.putExtra("szdq", "");
        intent.putExtra("fyxxdz", "");
        activity.startActivityForResult(intent, 1);
    }
}
