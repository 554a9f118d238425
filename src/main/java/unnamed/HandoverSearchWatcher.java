package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrerix.view.mine.taskHandover.HandoverPeopleSearchActivity;

/**
 * Typing searches the officers from the first page; an empty field clears the list and hides the
 * clear button.
 */
public class HandoverSearchWatcher implements TextWatcher {
    private final HandoverPeopleSearchActivity activity;

    public HandoverSearchWatcher(HandoverPeopleSearchActivity activity) {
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
        String text = s.toString().trim();
        HandoverPeopleSearchActivity.getClearButton(activity).setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        if (text.isEmpty()) {
            HandoverPeopleSearchActivity.getMemberList(activity).clear();
            HandoverPeopleSearchActivity.getAdapter(activity).notifyDataSetChanged();
            return;
        }
        activity.searchMembers(HandoverPeopleSearchActivity.getUsername(activity),
                "" + HandoverPeopleSearchActivity.setPageIndex(activity, 0),
                "" + HandoverPeopleSearchActivity.getPageSize(activity), text);
    }
}
