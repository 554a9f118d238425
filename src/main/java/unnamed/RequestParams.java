package unnamed;

import com.squareup.okhttp.FormEncodingBuilder;

/**
 * FormEncodingBuilder (okhttp 2) under the newer screens' name; add and put both add a field.
 */
public class RequestParams {

    private final FormEncodingBuilder form = new FormEncodingBuilder();

    public RequestParams add(String name, String value) {
        form.add(name, value);
        return this;
    }

    public RequestParams put(String name, String value) {
        return add(name, value);
    }

    public RequestBody build() {
        return new RequestBody(form.build());
    }
}
