package unnamed;

import com.squareup.okhttp.MediaType;

/**
 * MediaType.parse (okhttp 2) under its obfuscated name.
 */
public class bqm extends MediaTypes {

    public static MediaType a(String type) {
        return parse(type);
    }
}
