package unnamed;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;

/**
 * MultipartBuilder (okhttp 2) under the newer screens' name.
 */
public class MultipartBuilder {

    public static final MediaType FORM = com.squareup.okhttp.MultipartBuilder.FORM;

    private final com.squareup.okhttp.MultipartBuilder builder = new com.squareup.okhttp.MultipartBuilder();

    public MultipartBuilder type(MediaType type) {
        builder.type(type);
        return this;
    }

    public MultipartBuilder addPart(Headers headers, com.squareup.okhttp.RequestBody body) {
        builder.addPart(headers, body);
        return this;
    }

    public RequestBody build() {
        return new RequestBody(builder.build());
    }
}
