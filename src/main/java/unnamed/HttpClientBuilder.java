package unnamed;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * OkHttpClient (okhttp 2) under the newer screens' name; it also takes their HttpRequest and
 * the short spellings of the timeouts.
 */
public class HttpClientBuilder extends OkHttpClient {

    public Call newCall(HttpRequest request) {
        return newCall(request.request());
    }

    public void connectTimeout(long timeout, TimeUnit unit) {
        setConnectTimeout(timeout, unit);
    }

    public void readTimeout(long timeout, TimeUnit unit) {
        setReadTimeout(timeout, unit);
    }

    public void writeTimeout(long timeout, TimeUnit unit) {
        setWriteTimeout(timeout, unit);
    }
}
