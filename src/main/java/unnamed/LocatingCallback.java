package unnamed;

import com.pelrerix.view.convenience.householdbusiness.IDScheduleQueryActivity;

/**
 * “跟踪”时按当前位置重查办理进度的回调：结果作为跟踪结果交给 ScheduleHandler
 */
public class LocatingCallback extends ScheduleCallback {

    public LocatingCallback(IDScheduleQueryActivity activity) {
        super(activity, ScheduleHandler.TRACKED);
    }
}
