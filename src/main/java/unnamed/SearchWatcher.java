package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrerix.view.mine.organizationalAuthority.PoliceListActivity;

/**
 * Each change of the search text loads the officer (or staff) list again from its first page.
 */
public class SearchWatcher implements TextWatcher {
    private final PoliceListActivity activity;

    public SearchWatcher(PoliceListActivity activity) {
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
        RefreshListener.load(activity, PoliceListActivity.setPage(activity, 0));
    }
}
