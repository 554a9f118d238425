package unnamed;

import com.squareup.okhttp.MediaType;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;

/**
 * An okhttp 2 RequestBody made by the renamed builders; it writes the body it wraps.
 */
public class RequestBody extends com.squareup.okhttp.RequestBody {

    private final com.squareup.okhttp.RequestBody body;

    RequestBody(com.squareup.okhttp.RequestBody body) {
        this.body = body;
    }

    public static RequestBody create(MediaType type, File file) {
        return new RequestBody(com.squareup.okhttp.RequestBody.create(type, file));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
