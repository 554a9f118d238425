/*
 * Lists the lower units passed in its arguments, using a GroupAdapter with a
 * LowerUnitClickListener. onCreateView inflates the layout and finds the RecyclerView, so
 * showUnits must only be called after it.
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

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Group;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupAdapter;
import unnamed.LowerUnitClickListener;

public class LowerUnitFragment extends Fragment {

    /**
     * Public, so other classes can read it directly. onCreateView sets an empty list, which
     * showUnits replaces.
     */
    public List<Group> units;
    private GroupAdapter unitAdapter;
    private View rootView;
    private RecyclerView recyclerView;

    private void initViews(){
        recyclerView = rootView.findViewById(R.id.rv);
    }

    private void initListeners(){
    }

    public void showUnits(){
        // Requires a serializable list under the key dwList. Unlike GroupFragment, there is no
        // empty-list check, so an empty list simply shows no rows.
        units = (List<Group>) getArguments().getSerializable("dwList");

        unitAdapter = new GroupAdapter(getActivity(), units);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(unitAdapter);
        unitAdapter.setOnItemClickListener(new LowerUnitClickListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmnet_lower_unit, null);
        units = new ArrayList<>();
        initViews();
        initListeners();
        return rootView;
    }
}
