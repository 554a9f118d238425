package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrerix.model.AdministrativeArea;
import com.pelrerix.view.function.HomestayCollection.HousingDetailsActivity;

import java.util.List;

/**
 * 选中的行政区写入房源卡片的“所在地区”并关闭对话框
 */
public class HousingAreaClickListener implements AdapterView.OnItemClickListener {
    private final List<AdministrativeArea> areas;
    private final TextView target;
    private final Dialog dialog;

    public HousingAreaClickListener(HousingDetailsActivity activity, List<AdministrativeArea> areas, TextView target, Dialog dialog) {
        this.areas = areas;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.setText(areas.get(position).getDWMC());
        dialog.dismiss();
    }
}
