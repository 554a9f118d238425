package unnamed;

import okhttp3.Request;

/**
 * Request (okhttp 3) under the newer screens' name.
 */
public class HttpRequest2 {

    final Request request;

    HttpRequest2(Request request) {
        this.request = request;
    }
}
