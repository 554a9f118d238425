package unnamed;

import com.squareup.okhttp.Request;

/**
 * A built request (okhttp 2 Request) under its obfuscated name.
 */
public class bqs extends HttpRequest {

    public bqs(Request request) {
        super(request);
    }
}
