package unnamed;

import android.view.View;

import com.pelrerix.model.Group;
import com.pelrerix.view.mine.organizationalAuthority.GroupFragment;

/**
 * Opens a group of the unit screen's group page.
 */
public class GroupFragmentItemClickListener implements GroupAdapter.OnItemClickListener {
    private final GroupFragment fragment;

    public GroupFragmentItemClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position >= 0) {
            GroupItemListener.open(fragment.getActivity(), (Group) GroupFragment.getGroupList(fragment).get(position));
        }
    }
}
