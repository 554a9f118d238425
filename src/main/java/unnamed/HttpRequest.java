package unnamed;

import com.squareup.okhttp.Request;

/**
 * A built request (okhttp 2 Request, which is final, so it is held).
 */
public class HttpRequest {

    private final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }

    public Request request() {
        return request;
    }
}
