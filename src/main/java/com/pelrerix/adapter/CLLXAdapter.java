/*
 * Lists option labels taken from the itemContent entry of each map. It inflates a new item_cartype
 * row on every call and colors orange any row whose label equals Constant.cllx.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CLLXAdapter extends BaseAdapter {
	public LayoutInflater inflate;
	public List<HashMap<String, String>> cllxList;
	public Context context;
	/**
	 * Reassigned on every getView call, so it only refers to the most recently built row.
	 */
	TextView text_cllx;
	public CLLXAdapter(List<HashMap<String, String>> cllxList, Context context) {
		super();
		this.cllxList = cllxList;
		this.context = context;
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cllxList.size();
	}

	@Override
	public Object getItem(int position) {
		return cllxList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Map<String,String> cllxNameMap = cllxList.get(position);

		// Each map must carry an itemContent entry, since the label is compared with equals right
		// after.
		String cllx = cllxNameMap.get("itemContent");
		convertView = inflate.inflate(R.layout.item_cartype, null);

		text_cllx = (TextView) convertView.findViewById(R.id.text_cllx);
		text_cllx.setText(cllx);

		// Only a matching label is recolored. Because each row is freshly inflated, the other rows
		// keep the text color their layout gives them.
		if (cllx.equals(Constant.cllx)) {
			text_cllx.setTextColor(Color.parseColor("#FA5F0A"));
		}


		return convertView;
	}

}
