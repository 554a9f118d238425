package com.zw.order.affairs;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表适配器：每行把 from 中的键值填入 to 中的文本控件
 */
public class ListAdapter extends SimpleAdapter {

	public ListAdapter(Context context, ArrayList<HashMap<String, String>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
