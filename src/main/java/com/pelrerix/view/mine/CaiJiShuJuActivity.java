/*
 * Shows how many records two PersonDao queries return, one count per label, and closes with a
 * slide animation from either the back image or the hardware back key.
 */
package com.pelrerix.view.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;

public class CaiJiShuJuActivity extends Activity {

	private TextView renyuancaiji,cheliangcaiji;
	private ImageView mBackImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cai_ji_shu_ju);
		PersonDao personDao = new PersonDao(this);
		renyuancaiji = (TextView) findViewById(R.id.renyuancaiji);
		cheliangcaiji = (TextView) findViewById(R.id.cheliangcaiji);
		// Only the list size is used, with 条 appended, e.g. a query returning 5 rows shows 5条;
		// counts are read once here and are not refreshed while the screen stays open.
		renyuancaiji.setText(personDao.queryResearchersPicture().size()+"条");
		cheliangcaiji.setText(personDao.queryVehicleAcquisition().size()+"条");
		mBackImg = (ImageView) findViewById(R.id.iv_back);
		mBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CaiJiShuJuActivity.this.finish();
				CaiJiShuJuActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
			}
		});
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
    	case KeyEvent.KEYCODE_BACK:
    		// Finishes here to apply the same slide animation as the back image, then still passes
    		// the key on to the default handling below.
    		CaiJiShuJuActivity.this.finish();
    		CaiJiShuJuActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
    		break;
    	}
    	return super.onKeyDown(keyCode, event);
    }
	
}
