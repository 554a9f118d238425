/*
 * Stand-in for the Senter ID-card reader SDK's settings helper (device SDK, not served): the
 * reader's saved settings (server, port, Bluetooth address) from the app's "senter" preferences;
 * "" when a key was never saved.
 */
package cn.com.senter.helper;

import android.content.Context;

public class ShareReferenceSaver {
    public static String getData(Context context, String key) {
        return context.getSharedPreferences("senter", Context.MODE_PRIVATE).getString(key, "");
    }
}
