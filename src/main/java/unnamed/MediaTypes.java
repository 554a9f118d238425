package unnamed;

import com.squareup.okhttp.MediaType;

/**
 * MediaType.parse (okhttp 2) under the newer screens' name.
 */
public class MediaTypes {

    public static MediaType parse(String type) {
        return MediaType.parse(type);
    }
}
