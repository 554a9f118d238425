package unnamed;

import com.squareup.okhttp.Headers;

/**
 * Headers.of (okhttp 2) under the newer screens' name.
 */
public class RequestHeaders {

    public static Headers of(String... namesAndValues) {
        return Headers.of(namesAndValues);
    }
}
