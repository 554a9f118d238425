/*
 * Lists entries taken from ExpressActivity.data_list and opens NoticeActivity for the tapped one.
 * initData copies the shared list into its own, binds that copy through GonGaoAdapter, and reads
 * the tapped item from the same copy by position, so rows and lookups stay aligned.
 */
package com.pelrerix.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrerix.adapter.GonGaoAdapter;
import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.GonGao;
import com.pelrerix.view.user.NoticeActivity;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementActivity extends Activity {

	/**公告类适配器*/
	private GonGaoAdapter GGAdapter;
	/**公告类集合*/
	private List<GonGao> data_list;
	private ListView listview;
	private ImageView title_back_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcement);
		initView();
		initData();
	}
	private void initView() {
		title_back_img = (ImageView) findViewById(R.id.title_back_img);
		listview = (ListView) findViewById(R.id.listview);
	}
	private void initData() {
		title_back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AnnouncementActivity.this.finish();
				AnnouncementActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
			}
		});
		data_list = new ArrayList<GonGao>();
		// addAll copies the current elements into a new list, so later changes to the shared list
		// do not reach the adapter; an empty shared list gives an empty screen.
		data_list.addAll(ExpressActivity.data_list);
		listview.setDividerHeight(0);
		GGAdapter = new GonGaoAdapter(data_list, AnnouncementActivity.this);
		listview.setAdapter(GGAdapter);
		GGAdapter.notifyDataSetChanged();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes the local copy the adapter shows, e.g. tapping the third row
				// reads element 2 and passes its gg_nr under key GGNR.
				intent.putExtra("GGNR", data_list.get(position).gg_nr);
				intent.setClass(AnnouncementActivity.this, NoticeActivity.class);
				startActivity(intent);
			}
		});
	}
}
