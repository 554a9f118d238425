/*
 * Shows the Bitmap passed in the "bitmap" extra and closes on any touch or on the back key,
 * playing the zoom animations.
 */
package com.pelrerix.view.function;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.pelrerix.bxaq.R;

/**
 * 图片放大activity
 * 
 */
public class SpaceImageDetailActivity extends Activity {

	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_image_detail);
		Bitmap zpurl = getIntent().getParcelableExtra("bitmap");
		imageView = (ImageView) findViewById(R.id.space_image);
		imageView.setImageBitmap(zpurl);

	}

	/**
	 * Any touch, including the first down event, closes the screen, and returning true consumes
	 * the event.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		this.finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so keys other than back are consumed and do nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
		return true;
	}

}
