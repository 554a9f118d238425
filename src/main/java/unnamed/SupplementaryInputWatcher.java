package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrerix.view.xiaoxi.SupplementaryActivity;

/**
 * 补充信息输入：有内容的输入框显示清除按钮，重新输入时收起错误提示
 */
public class SupplementaryInputWatcher implements TextWatcher {
    private final SupplementaryActivity activity;

    public SupplementaryInputWatcher(SupplementaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean name = SupplementaryActivity.getNameInput(activity).length() > 0;
        boolean phone = SupplementaryActivity.getPhoneInput(activity).length() > 0;
        SupplementaryActivity.getClearInputButton(activity).setVisibility(name ? View.VISIBLE : View.GONE);
        SupplementaryActivity.getClearPhoneButton(activity).setVisibility(phone ? View.VISIBLE : View.GONE);
        SupplementaryActivity.getNameErrorPanel(activity).setVisibility(View.GONE);
        SupplementaryActivity.getPhoneErrorPanel(activity).setVisibility(View.GONE);
    }
}
