package unnamed;

import okhttp3.MediaType;

/**
 * MediaType (okhttp 3) under the newer screens' name.
 */
public class ContentType {

    final MediaType mediaType;

    ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static ContentType parse(String type) {
        return new ContentType(MediaType.parse(type));
    }
}
