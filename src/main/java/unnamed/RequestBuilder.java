package unnamed;

import com.squareup.okhttp.Request;

/**
 * Request.Builder (okhttp 2) under the newer screens' name: url/setUrl, post/body/setParams.
 */
public class RequestBuilder {

    private final Request.Builder builder = new Request.Builder();

    public RequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public RequestBuilder setUrl(String url) {
        return url(url);
    }

    public RequestBuilder post(com.squareup.okhttp.RequestBody body) {
        builder.post(body);
        return this;
    }

    public RequestBuilder body(com.squareup.okhttp.RequestBody body) {
        return post(body);
    }

    public RequestBuilder setParams(com.squareup.okhttp.RequestBody body) {
        return post(body);
    }

    public HttpRequest build() {
        return new HttpRequest(builder.build());
    }
}
