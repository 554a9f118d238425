package unnamed;

import com.pelrerix.view.xiaoxi.SupplementaryActivity;

/**
 * 补充信息提交（getResult）的回调：把结果交给 SupplementaryHandler
 */
public class ReportCallback extends ReplyCallback {

    public ReportCallback(SupplementaryActivity activity) {
        super(activity.handler, SupplementaryHandler.SUCCESS);
    }
}
