package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.zw.express.tool.image.ImageWorker;

/**
 * An image fetched from a URL, at full size.
 */
public class UrlImageSource implements ImageSource {

    private final String url;

    public UrlImageSource(String url) {
        this.url = url;
    }

    @Override
    public Bitmap getBitmap(Context context) {
        return url == null ? null : ImageWorker.download(url, 0, 0);
    }
}
