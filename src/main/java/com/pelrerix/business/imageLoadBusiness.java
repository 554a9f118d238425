package com.pelrerix.business;

import android.net.Uri;
import android.widget.ImageView;

import com.zw.express.tool.ImageLoaderUtils;

public class imageLoadBusiness {

	public void imageLoad(String userPhone, ImageView img) {
		// The phone number is encoded so characters such as + or & cannot break the query string.
		String url = "http://203.0.113.10:6060/ITAP/servlet/front/APPS?type=xzXP&AppZL=APP01&SJHM=" + Uri.encode(userPhone);
		ImageLoaderUtils.displayImage(url, img);
	}
}
