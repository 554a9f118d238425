package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Puts a finished load into its view on the main thread: the bitmap, or the fallback resource
 * when there is none; then tells the listener.
 */
public class ViewCallback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ImageView view;
    private final Integer fallbackResource;
    private final ImageListener listener;

    public ViewCallback(ImageView view, Integer fallbackResource, ImageListener listener) {
        this.view = view;
        this.fallbackResource = fallbackResource;
        this.listener = listener;
    }

    void deliver(final Bitmap bitmap) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (fallbackResource != null) {
                    view.setImageResource(fallbackResource);
                }
                if (listener != null) {
                    listener.onComplete(bitmap);
                }
            }
        });
    }
}
