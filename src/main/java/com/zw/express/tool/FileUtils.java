package com.zw.express.tool;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * File helpers of the screens (also reached as com.pelrerix.utils.FileUtils,
 * com.pelrerix.encryption.FileUtils and unnamed.FileUtils).
 */
public class FileUtils {

    /** Empties the folder: its files and subfolders go, the folder itself stays. */
    public static void deleteDir(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                delteFiles(child);
            }
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void delteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delteFiles(child);
            }
        }
        file.delete();
    }

    /** Scales the bitmap down, keeping its proportions, until it fits width by height. */
    public static Bitmap ratio(Bitmap bitmap, float width, float height) {
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** Appends the text to dir/fileName, making the folder when it is missing. */
    public static void writeText(String text, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            OutputStreamWriter out = new OutputStreamWriter(
                    new FileOutputStream(new File(folder, fileName), true), "UTF-8");
            out.write(text);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
