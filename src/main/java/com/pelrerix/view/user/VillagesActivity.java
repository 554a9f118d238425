/*
 * Lists XSXZC records from PersonDao for the "position" extra, with couties shown in the title.
 * Tapping a row opens VillageActivity with the row's JDID and JDMC, plus firstposition so
 * VillageActivity can rebuild this screen on back. Back goes to CountiesActivity and passes only
 * islx.
 */
package com.pelrerix.view.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.model.XSXZC;

import java.util.ArrayList;
import java.util.List;

public class VillagesActivity extends Activity{
	private Context context;
	private PersonDao personDao;
	private List<Object> list = new ArrayList<Object>();
	private ListView mListView;
	private LinearLayout cancel;
	private ImageView title_back_img;
	private String firstposition;
	private String couties;
	private TextView tv;
	private String islx = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_counties);
		personDao = new PersonDao(this);
		Intent intent = getIntent();
		// Read from "position", the key VillageActivity uses when it comes back here. It is sent
		// forward under "firstposition" instead.
		firstposition = intent.getStringExtra("position");
		couties = intent.getStringExtra("couties");
		islx = intent.getStringExtra("islx");
		tv = (TextView)findViewById(R.id.title_tv);
		tv.setText(getString(R.string.lsxza)+"("+couties+")");
		// Filled once, before the adapter is set; each element is cast to XSXZC by row position.
		list.addAll(personDao.queryIdXSJG(firstposition));
		context = this;
		mListView = (ListView) findViewById(R.id.mCityList);
		mListView.setAdapter(new BaseAdapter() {

			public View getView(int position, View convertView, ViewGroup parent) {
				Object o = list.get(position);
				XSXZC xs = (XSXZC) o;
				// No view reuse: each call inflates a new row showing JDMC.
				View view = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
				TextView tv = (TextView) view.findViewById(R.id.tv_city);
				tv.setText(xs.JDMC);
				return view;
			}

			public long getItemId(int position) {
				return position;
			}

			public Object getItem(int position) {
				return list.get(position);
			}

			public int getCount() {
				return list.size();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object o = list.get(position);
				XSXZC xs = (XSXZC) o;
				Intent intent = new Intent();
				intent.putExtra("couties", couties);
				// Sending firstposition forward lets VillageActivity pass it back, so this list
				// can be re-queried after this activity finishes below.
				intent.putExtra("firstposition", firstposition);
				intent.putExtra("villagesposition", xs.JDID);
				intent.putExtra("villages", xs.JDMC);
				intent.putExtra("islx", islx);
				intent.setClass(VillagesActivity.this, VillageActivity.class);
				startActivity(intent);  
				// Forward moves slide in from the right, and back moves use in_from_left, so the
				// direction shows the step.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
			}
		});
		title_back_img = (ImageView) findViewById(R.id.title_back_img);
		title_back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only islx is passed back, so CountiesActivity gets no position or county from
				// here.
				Intent intent = new Intent();
				intent.putExtra("islx", islx);
				intent.setClass(VillagesActivity.this, CountiesActivity.class);
				startActivity(intent);  
				overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
				finish();
			}
		});
	}
	
	/**
	 * The back key mirrors the title back image and then still calls super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("islx", islx);
			intent.setClass(VillagesActivity.this, CountiesActivity.class);
			startActivity(intent);  
			overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
