package unnamed;

import com.zw.express.data.SPHelper;

/**
 * SPHelper under the names the newer screens use; both read and write the same store.
 */
public class PreferenceStore extends SPHelper {

    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return getDataString(key);
    }

    public String get(String key) {
        return getDataString(key);
    }

    public void putString(String key, String value) {
        addData(key, value);
    }

    public void put(String key, String value) {
        addData(key, value);
    }
}
