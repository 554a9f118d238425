package unnamed;

import okhttp3.MediaType;

/**
 * MediaType (okhttp 3) under DeviceAcquisitionActivity's name: ContentType with the factory "of".
 */
public class MimeType extends ContentType {

    MimeType(MediaType mediaType) {
        super(mediaType);
    }

    public static MimeType of(String type) {
        return new MimeType(MediaType.parse(type));
    }
}
