package com.pelrerix.utils;

/**
 * Tells media files apart by their name's extension.
 */
public class MediaFile {

    private static final String[] VIDEO = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".rmvb"};

    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        for (String suffix : VIDEO) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
