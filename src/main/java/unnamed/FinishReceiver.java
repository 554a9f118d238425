package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes a details screen when a claim for its item has gone through
 * (broadcast "receiver_action_finish_xwxq"), then runs the follow-up given, if any.
 */
public class FinishReceiver extends BroadcastReceiver {
    private final Activity activity;
    private final Runnable then;

    public FinishReceiver(Activity activity, Runnable then) {
        this.activity = activity;
        this.then = then;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
        if (then != null) {
            then.run();
        }
    }
}
