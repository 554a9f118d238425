package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrerix.view.find.VehicleCheckFragment;

/**
 * 车牌输入：有内容时显示清除按钮
 */
public class PlateTextWatcher implements TextWatcher {
    private final VehicleCheckFragment fragment;

    public PlateTextWatcher(VehicleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        VehicleCheckFragment.getClearButton(fragment).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
