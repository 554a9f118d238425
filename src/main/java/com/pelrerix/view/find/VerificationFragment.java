/*
 * Inflates findfragment_layout and then calls initView and initData; both are empty here, so the
 * fragment shows only the static layout.
 */
package com.pelrerix.view.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrerix.bxaq.R;
import com.zw.express.home.HomeFragment;

public class VerificationFragment extends HomeFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.findfragment_layout, null);
		initView();
		initData();
		return view;
	}

	@Override
	public void initView() {
	}

	public void initData() {
	}
}
