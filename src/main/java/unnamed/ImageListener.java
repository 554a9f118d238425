package unnamed;

import android.graphics.Bitmap;

/**
 * Told on the main thread when a SmartImageView load has finished (bitmap null when it failed).
 */
public interface ImageListener {

    void onComplete(Bitmap bitmap);
}
