/*
 * Converts between Bitmap objects and Base64 text: one direction compresses to JPEG and then
 * encodes, the other decodes and rebuilds a Bitmap.
 */
package com.pelrerix.encryption;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class bitmapToBase {

	public static String bitmapToBase64(Bitmap bitmap) {

		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			// A null bitmap skips all work, and the method returns null.
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				// JPEG is lossy even at quality 100 and has no alpha, so a round trip does not
				// restore identical pixels.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				// ByteArrayOutputStream.close has no effect, so toByteArray still returns the
				// written bytes.
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);


			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		// decodeByteArray returns null when the bytes are not a supported image.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
