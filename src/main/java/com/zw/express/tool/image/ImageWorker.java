package com.zw.express.tool.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs off the main thread into ImageViews, keeping decoded bitmaps in a
 * memory cache shared by the whole app. A view shows only the image it was last asked for.
 */
public class ImageWorker {

    private static final ImageWorker INSTANCE = new ImageWorker();
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>(8 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageWorker newInstance(Context context) {
        return INSTANCE;
    }

    public void loadBitmap(final ImageCacheSrcInfo info, final ImageView view) {
        if (info == null || info.url == null || view == null) {
            return;
        }
        final String key = info.key();
        Bitmap cached = CACHE.get(key);
        view.setTag(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(info.url, info.width, info.height);
                if (bitmap == null) {
                    return;
                }
                CACHE.put(key, bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public static void clearCache() {
        CACHE.evictAll();
    }

    /** Fetches and decodes the image, scaled down by powers of two towards width by height. */
    public static Bitmap download(String url, int width, int height) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            byte[] data = buf.toByteArray();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                int sample = 1;
                while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                opts = new BitmapFactory.Options();
                opts.inSampleSize = sample;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (IOException e) {
            return null;
        }
    }
}
