/*
 * Full-screen viewer for one image whose path comes from the launching Intent under "imagePath".
 * onCreate sets the layout and reads the path, then initViews binds the views and click handlers
 * before loadImage passes the path to the SmartImageView. Tapping the back button or the overlay
 * calls goBack, which ends the activity.
 */
package com.pelrerix.view.convenience;

import com.pelrerix.bxaq.R;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrerix.tool.image.SmartImageView;
import com.zw.express.common.ActivityBase;

public class ImagePagerActivity extends ActivityBase implements View.OnClickListener {

	private SmartImageView imageView;
	private ImageView backButton;
	private RelativeLayout overlay;
	/**
	 * Null when the Intent carries no "imagePath" extra.
	 */
	private String imagePath;

	@Override
	public void initViews() {
		// find views
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		overlay = (RelativeLayout) findViewById(R.id.overlay);
		overlay.setOnClickListener(this);
		imageView = (SmartImageView) findViewById(R.id.image_view);
	}

	@Override
	public void loadImage() {
		imageView.setImageUrl(imagePath);
	}

	@Override
	public void goBack() {
		super.goBack();
		// Closes the activity after the base class handles going back.
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both ids fall through to the same branch, and clicks on any other view are ignored.
		case R.id.back_button:
		case R.id.overlay:
			goBack();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);
		// Read before loadImage runs, which needs the path.
		imagePath = getIntent().getStringExtra("imagePath");
		initViews();
		loadImage();
	}
}
