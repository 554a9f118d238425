/*
 * Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib v2): media kinds and the
 * mime type to kind mapping.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    /** 1 for a picture, 2 for a video, 3 for audio (by the mime type's kind). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType == null) {
            return 0;
        }
        if (pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType.startsWith("audio")) {
            return 3;
        }
        return pictureType.startsWith("image") ? 1 : 0;
    }
}
