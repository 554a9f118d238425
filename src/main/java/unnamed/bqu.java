package unnamed;

import com.squareup.okhttp.Request;

/**
 * Request.Builder (okhttp 2) under its obfuscated name: a(url), a(body) posts it, a() builds.
 */
public class bqu {

    private final Request.Builder builder = new Request.Builder();

    public bqu a(String url) {
        builder.url(url);
        return this;
    }

    public bqu a(com.squareup.okhttp.RequestBody body) {
        builder.post(body);
        return this;
    }

    public bqs a() {
        return new bqs(builder.build());
    }
}
