package com.zw.express.tool.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * The screen's image loader, handed to the services beside the network tool; it loads through
 * the shared ImageWorker.
 */
public class ImageLoader {

    private final ImageWorker worker;

    public ImageLoader(Context context) {
        worker = ImageWorker.newInstance(context);
    }

    public void displayImage(String url, ImageView view) {
        worker.loadBitmap(new ImageCacheSrcInfo(url, 0, 0), view);
    }
}
