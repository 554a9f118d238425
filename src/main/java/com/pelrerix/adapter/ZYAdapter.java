/*
 * Lists plain strings, inflating a new item_cartype row on each call and coloring orange any row
 * whose text equals Constant.cllx. It works like CLLXAdapter but takes the labels directly instead
 * of reading them from maps.
 */
package com.pelrerix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Constant;

import java.util.List;

public class ZYAdapter extends BaseAdapter {
	public LayoutInflater inflate;
	public List<String> zyList;
	public Context context;

	/**
	 * Reassigned on every getView call, so it only refers to the most recently built row.
	 */
	TextView text_cllx;
	public ZYAdapter(List<String> zyList, Context context) {
		super();
		this.zyList = zyList;
		this.context = context;
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return zyList.size();
	}

	@Override
	public Object getItem(int position) {
		return zyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String cllx = zyList.get(position);
		convertView = inflate.inflate(R.layout.item_cartype, null);

		text_cllx = (TextView) convertView.findViewById(R.id.text_cllx);
		text_cllx.setText(cllx);
		// Only the matching string is recolored; the other freshly inflated rows keep their
		// layout's text color.
		if (cllx.equals(Constant.cllx)) {
			text_cllx.setTextColor(Color.parseColor("#FA5F0A"));
		}


		return convertView;
	}

}
