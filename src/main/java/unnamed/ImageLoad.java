package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One SmartImageView load: reads the source on a pool thread and hands the result to its
 * callback, unless it was cancelled meanwhile.
 */
public class ImageLoad implements Runnable {

    private final Context context;
    private final ImageSource source;
    private ViewCallback callback;
    private volatile boolean cancelled;

    public ImageLoad(Context context, ImageSource source) {
        this.context = context;
        this.source = source;
    }

    public void setCallback(ViewCallback callback) {
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        Bitmap bitmap = source == null ? null : source.getBitmap(context);
        if (!cancelled && callback != null) {
            callback.deliver(bitmap);
        }
    }
}
