package unnamed;

import android.content.Context;

/**
 * Readies the settings store for a screen before it reads the user from PreferenceStore; the
 * screens call it under several names.
 */
public class ActivityHelper {

    private final Context context;

    public ActivityHelper(Context context) {
        this.context = context;
    }

    public void init() {
        PreferenceStore.getInstance().init(context);
    }

    public void initialize() {
        init();
    }

    public void setup() {
        init();
    }

    public void start() {
        init();
    }

    public void refresh() {
        init();
    }
}
