package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrerix.view.find.PeopleCheckFragment;

/**
 * 人员核查号码输入：有内容时显示清除按钮
 */
public class InputTextWatcher implements TextWatcher {
    private final PeopleCheckFragment fragment;

    public InputTextWatcher(PeopleCheckFragment fragment) {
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
        PeopleCheckFragment.getScanButton(fragment).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
