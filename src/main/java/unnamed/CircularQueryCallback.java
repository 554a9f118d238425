package unnamed;

import com.pelrerix.view.xiaoxi.CircularFragment;

/**
 * 查询协查通报（type=cxGGCK，GGLX=协查通报）的回调：解析通报列表交给 CircularHandler
 */
public class CircularQueryCallback extends AnnouncementQueryCallback {

    public CircularQueryCallback(CircularFragment fragment) {
        super(fragment.handler);
    }
}
