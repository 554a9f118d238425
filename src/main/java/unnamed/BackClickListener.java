package unnamed;

import android.view.View;

import com.pelrerix.view.convenience.householdbusiness.RuleContentActivity;

/**
 * 返回键的点击：回到上一页
 */
public class BackClickListener implements View.OnClickListener {
    private final RuleContentActivity activity;

    public BackClickListener(RuleContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}
