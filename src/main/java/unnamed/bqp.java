package unnamed;

import com.squareup.okhttp.Call;

import java.util.concurrent.TimeUnit;

/**
 * OkHttpClient (okhttp 2) under its obfuscated name: a/b/c set the connect/read/write timeouts,
 * a(request) makes the call whose a(callback) enqueues it.
 */
public class bqp extends HttpClientBuilder {

    public void a(long timeout, TimeUnit unit) {
        setConnectTimeout(timeout, unit);
    }

    public void b(long timeout, TimeUnit unit) {
        setReadTimeout(timeout, unit);
    }

    public void c(long timeout, TimeUnit unit) {
        setWriteTimeout(timeout, unit);
    }

    public Enqueuer a(bqs request) {
        return new Enqueuer(newCall(request));
    }

    /** Call.enqueue under its obfuscated name. */
    public static class Enqueuer {
        private final Call call;

        Enqueuer(Call call) {
            this.call = call;
        }

        public void a(bql callback) {
            call.enqueue(callback);
        }
    }
}
