/*
 * Lists the groups passed in its arguments, or shows a tip view when that list is empty.
 * onCreateView inflates the layout and binds the list and tip views, so showGroups must only be
 * called after it.
 */
package com.pelrerix.view.mine.organizationalAuthority;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Group;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupAdapter;
import unnamed.GroupFragmentItemClickListener;

public class GroupFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private List<Group> groupList;
    private TextView emptyView;
    private GroupAdapter groupAdapter;

    private void initViews(){
        recyclerView = rootView.findViewById(R.id.rv);
        emptyView = rootView.findViewById(R.id.tip);
    }

    private void initListeners(){

    }

    public void showGroups(){
        // Requires arguments that hold a serializable list under the key groupList. This list
        // replaces the empty one made in onCreateView.
        groupList = (List<Group>) getArguments().getSerializable("groupList");
        // For an empty list the tip is shown, the RecyclerView is hidden and no adapter is
        // created.
        if (groupList.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            groupAdapter = new GroupAdapter(getActivity(), groupList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(groupAdapter);
            groupAdapter.setOnItemClickListener(new GroupFragmentItemClickListener(this));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmnet_group, null);
        groupList = new ArrayList<>();
        initViews();
        initListeners();
        return rootView;
    }

    /**
     * Returns the fragment's current list reference to other classes.
     */
    public static List getGroupList(GroupFragment fragment) {
        return fragment.groupList;
    }
}
