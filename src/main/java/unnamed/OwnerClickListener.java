package unnamed;

import android.app.Activity;

/**
 * 点击机主照片：放大显示，与设备照片相同
 */
public class OwnerClickListener extends EquipmentClickListener {

    public OwnerClickListener(Activity activity) {
        super(activity);
    }
}
