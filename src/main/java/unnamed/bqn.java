package unnamed;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;

/**
 * MultipartBuilder (okhttp 2) under its obfuscated name: e is the form type, a(type) sets it,
 * a(headers, body) adds a part, a() builds.
 */
public class bqn extends MultipartBuilder {

    public static final MediaType e = FORM;

    public bqn a(MediaType type) {
        type(type);
        return this;
    }

    public bqn a(Headers headers, com.squareup.okhttp.RequestBody body) {
        addPart(headers, body);
        return this;
    }

    public bqv a() {
        return new bqv(build());
    }
}
