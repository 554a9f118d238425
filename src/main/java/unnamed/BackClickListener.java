package unnamed;

import android.view.View;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.householdbusiness.RuleContentActivity;
import com.pelrerix.view.mine.EditMemberInfoActivity;

/**
 * 返回键的点击：回到上一页（成员备注页关闭时从左滑出）
 */
public class BackClickListener implements View.OnClickListener {
    private RuleContentActivity activity;
    private EditMemberInfoActivity memberInfo;

    public BackClickListener(RuleContentActivity activity) {
        this.activity = activity;
    }

    public BackClickListener(EditMemberInfoActivity activity) {
        this.memberInfo = activity;
    }

    @Override
    public void onClick(View v) {
        if (memberInfo != null) {
            memberInfo.finish();
            memberInfo.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return;
        }
        activity.onBack();
    }
}
