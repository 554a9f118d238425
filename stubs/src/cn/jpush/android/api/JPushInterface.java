// Stand-in for the JPush SDK's JPushInterface: there is no push service; the alias the app
// registers is recorded (in the app's preferences "jpush", key "alias").
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).commit();
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    /** Stand-in for JPush's TagAliasCallback. */
    public interface TagAliasCallback {
        void gotResult(int code, String alias, Set<String> tags);
    }
}
