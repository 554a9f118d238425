package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.view.find.VehicleCheckFragment;

import java.util.HashMap;

/**
 * 选定号牌种类：记下代码、显示名称并关闭对话框
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {
    private final VehicleCheckFragment fragment;

    public CityItemClickListener(VehicleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
        VehicleCheckFragment.setCityCode(fragment, item.get("itemTitle"));
        VehicleCheckFragment.getPlateText(fragment).setText(item.get("itemContent"));
        VehicleCheckFragment.getPickerDialog(fragment).dismiss();
    }
}
