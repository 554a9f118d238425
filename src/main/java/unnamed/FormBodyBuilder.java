package unnamed;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * MultipartBody.Builder (okhttp 3) under the newer screens' name; add is addFormDataPart, addFilePart
 * adds a file part.
 */
public class FormBodyBuilder {

    private final MultipartBody.Builder builder = new MultipartBody.Builder();

    public FormBodyBuilder setType(MediaType type) {
        builder.setType(type);
        return this;
    }

    public FormBodyBuilder addFormDataPart(String name, String value) {
        builder.addFormDataPart(name, value);
        return this;
    }

    public FormBodyBuilder add(String name, String value) {
        return addFormDataPart(name, value);
    }

    public FormBodyBuilder addFormDataPart(String name, String filename, RequestBody body) {
        builder.addFormDataPart(name, filename, body);
        return this;
    }

    public FormBodyBuilder addFilePart(String name, String filename, RequestBody body) {
        return addFormDataPart(name, filename, body);
    }

    public FormRequestBody build() {
        return new FormRequestBody(builder.build());
    }
}
