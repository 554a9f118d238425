package unnamed;

import android.app.Activity;

/**
 * MenuPopupWindow under the staff records screen's name.
 */
public class PopupMenuBuilder extends MenuPopupWindow {

    public PopupMenuBuilder(Activity activity) {
        super(activity);
    }
}
