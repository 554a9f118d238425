package unnamed;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * MultipartBody (okhttp 3) under the newer screens' name; FORM and MEDIA_TYPE are both multipart/form-data.
 */
public class FormRequestBody {

    public static final MediaType FORM = MultipartBody.FORM;
    public static final MediaType MEDIA_TYPE = MultipartBody.FORM;

    final RequestBody body;

    FormRequestBody(RequestBody body) {
        this.body = body;
    }
}
