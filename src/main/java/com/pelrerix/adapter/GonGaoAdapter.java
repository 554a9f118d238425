/*
 * Lists notices with a day-level date and a title. A new-marker image is shown on any notice dated
 * no earlier than three days before today. Every call inflates a fresh item_gongao row. When the
 * list is empty, the passed-in view is returned unchanged.
 */
package com.pelrerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.GonGao;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GonGaoAdapter extends BaseAdapter {
	public LayoutInflater inflate;
	public List<GonGao> gongaoList;
	public Context context;
	TextView tv_tiem;
	public GonGaoAdapter(List<GonGao> gongaoList, Context context) {
		super();
		this.gongaoList = gongaoList;
		this.context = context;
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return gongaoList.size();
	}

	@Override
	public Object getItem(int position) {
		return gongaoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(gongaoList.size() > 0){
			GonGao gg = new GonGao();
			gg = gongaoList.get(position);
			ViewHolder holder = null;
			// a fresh row is always inflated
			if (true) {
				holder = new ViewHolder();
	
				convertView = inflate.inflate(R.layout.item_gongao, null);
				holder.tv_tiem = (TextView) convertView.findViewById(R.id.tv_tiem);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.image_new = (ImageView) convertView.findViewById(R.id.image_new);
				SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 初始日期格式
	
				SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd");// 转换日期格式（注意日期格式一致）
				String outTime = null;
				// gg_time must match yyyy-MM-dd HH:mm:ss. The round trip through s1 and then s2
				// trims it to the day, so a value with the time 18:45:00 becomes just its date.
				try {
					Date tempDate = s1.parse(gg.gg_time);
					String sb = s1.format(tempDate);
					outTime = s2.format(s2.parse(sb));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The cutoff is today minus three days, formatted to the day, so the check
				// compares whole days. A notice from three days back at any hour equals the cutoff
				// and gets the marker; one from four days back does not.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//格式化对象
				Date date=new Date();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.add(Calendar.DAY_OF_MONTH, -3);
				String time = df.format(calendar.getTime());
				try {
					Date dt1 = df.parse(time);
					Date dt2 = df.parse(outTime);
					//三天之内的数据
					if (dt1.getTime() <= dt2.getTime()) {
						holder.image_new.setVisibility(View.VISIBLE);
					}
					// The date and title are set only when both the cutoff and the notice date
					// parse; otherwise the row keeps its layout text.
					holder.tv_tiem.setText(outTime);
					holder.tv_title.setText(gg.gg_title);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				
				
			}
		}
		

		return convertView;
	}

	public class ViewHolder {
		public TextView tv_tiem;
		public TextView tv_title;
		public ImageView image_new;
	}

}
