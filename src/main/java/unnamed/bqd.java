package unnamed;

import com.squareup.okhttp.Headers;

/**
 * Headers.of (okhttp 2) under its obfuscated name.
 */
public class bqd extends RequestHeaders {

    public static Headers a(String... namesAndValues) {
        return of(namesAndValues);
    }
}
