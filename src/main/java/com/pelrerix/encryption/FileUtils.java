package com.pelrerix.encryption;

import android.graphics.Bitmap;

/**
 * 图片压缩
 */
public class FileUtils {

	/**
	 * 按比例缩小图片，使其宽不超过 pixelW、高不超过 pixelH；本来就小的图片原样返回
	 */
	public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
		float scale = Math.min(pixelW / image.getWidth(), pixelH / image.getHeight());
		if (scale >= 1) {
			return image;
		}
		int w = Math.max(1, Math.round(image.getWidth() * scale));
		int h = Math.max(1, Math.round(image.getHeight() * scale));
		return Bitmap.createScaledBitmap(image, w, h, true);
	}
}
