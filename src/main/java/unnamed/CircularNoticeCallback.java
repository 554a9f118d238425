package unnamed;

import com.pelrerix.view.xiaoxi.CircularFragment;

/**
 * 提交查看记录（type=ckGGJL）的回调：只在失败时提示
 */
public class CircularNoticeCallback extends AnnouncementViewCallback {

    public CircularNoticeCallback(CircularFragment fragment) {
        super(fragment.handler);
    }
}
