package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Where a SmartImageView image comes from; getBitmap runs on a pool thread.
 */
public interface ImageSource {

    Bitmap getBitmap(Context context);
}
