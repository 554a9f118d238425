package unnamed;

import android.graphics.Bitmap;

import com.pelrerix.encryption.bitmapToBase;

/**
 * bitmapToBase under the names the newer screens use.
 */
public class ImageEncoder extends bitmapToBase {

    public static String encode(Bitmap bitmap) {
        return bitmapToBase64(bitmap);
    }

    public static String toBase64(Bitmap bitmap) {
        return encode(bitmap);
    }
}
