package unnamed;

import okhttp3.Request;

/**
 * Request.Builder (okhttp 3) under the newer screens' name.
 */
public class RequestBuilder2 {

    private final Request.Builder builder = new Request.Builder();

    public RequestBuilder2 url(String url) {
        builder.url(url);
        return this;
    }

    public RequestBuilder2 post(FormRequestBody body) {
        builder.post(body.body);
        return this;
    }

    public HttpRequest2 build() {
        return new HttpRequest2(builder.build());
    }
}
