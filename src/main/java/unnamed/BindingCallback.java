package unnamed;

import com.pelrerix.view.mine.BindingAccountActivity;

/**
 * Reply to binding a police account to the phone (type=yzXTYH).
 */
public class BindingCallback extends ReplyCallback {

    public BindingCallback(BindingAccountActivity activity) {
        super(activity.handler, BindingHandler.BOUND);
    }
}
