package unnamed;

import android.view.View;

import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;

/**
 * “尚无房源”提示的关闭：没有房源无法采集，关闭提示并退出采集页
 */
public class ProgressCloseListener implements View.OnClickListener {
    private final HomestayCollectionActivity activity;

    public ProgressCloseListener(HomestayCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomestayCollectionActivity.getUploadDialog(activity).dismiss();
        activity.finish();
    }
}
