package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * OkHttpClient.Builder (okhttp 3) under the newer screens' name; build() makes the client, newCall uses it.
 */
public class HttpClientBuilder2 {

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;

    public HttpClientBuilder2 connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }

    public HttpClientBuilder2 readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return this;
    }

    public HttpClientBuilder2 writeTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        return this;
    }

    public HttpClientBuilder2 build() {
        client = builder.build();
        return this;
    }

    public Call newCall(HttpRequest2 request) {
        return client.newCall(request.request);
    }
}
