package unnamed;

import android.view.View;

import com.pelrerix.view.find.PeopleCheckFragment;

/**
 * 取消读卡：关闭等待框
 */
public class NfcCancelListener implements View.OnClickListener {
    private final PeopleCheckFragment fragment;

    public NfcCancelListener(PeopleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PeopleCheckFragment.getNfcDialog(fragment).dismiss();
    }
}
