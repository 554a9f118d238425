package com.zw.express.tool.image;

/**
 * What to load: the image's URL and the size it is shown at (0 means full size).
 */
public class ImageCacheSrcInfo {

    public final String url;
    public final int width;
    public final int height;

    public ImageCacheSrcInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    String key() {
        return url + "#" + width + "x" + height;
    }
}
