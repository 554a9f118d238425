package unnamed;

import java.io.File;

import okhttp3.RequestBody;

/**
 * RequestBody.create (okhttp 3) for a file part.
 */
public class PartBody {

    public static RequestBody create(ContentType type, File file) {
        return RequestBody.create(type.mediaType, file);
    }
}
