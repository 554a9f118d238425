package com.zw.express.tool;

import android.content.Context;
import android.widget.ImageView;

import com.zw.express.tool.image.ImageCacheSrcInfo;
import com.zw.express.tool.image.ImageWorker;

/**
 * App-wide image loading (user photos and the like) through the shared ImageWorker.
 */
public class ImageLoaderUtils {

    private static ImageWorker worker;

    public static void initImageLoader(Context context) {
        worker = ImageWorker.newInstance(context);
    }

    public static void displayImage(String url, ImageView view) {
        if (worker == null) {
            initImageLoader(view.getContext());
        }
        worker.loadBitmap(new ImageCacheSrcInfo(url, 0, 0), view);
    }

    /** Drops the cached bitmaps, so a changed photo is fetched again. */
    public static void clearMemoryCache() {
        ImageWorker.clearCache();
    }
}
