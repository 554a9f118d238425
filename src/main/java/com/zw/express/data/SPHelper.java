package com.zw.express.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (user name, password, language, flags), kept in SharedPreferences.
 * init(context) must run once before the first read or write; every instance shares the store.
 */
public class SPHelper {

    private static final String NAME = "bxaq_settings";
    private static final SPHelper INSTANCE = new SPHelper();
    private static SharedPreferences sp;

    protected SPHelper() {
    }

    public static SPHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void addData(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void addData(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    /** The stored text, or null when none is stored under the key. */
    public String getDataString(String key) {
        return sp.getString(key, null);
    }

    public boolean getDataBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
