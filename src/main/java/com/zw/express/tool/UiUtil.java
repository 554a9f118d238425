package com.zw.express.tool;

import android.content.Context;
import android.widget.Toast;

public class UiUtil {

    /** A short toast; nothing when the screen is already gone. */
    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
