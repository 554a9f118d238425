package unnamed;

import com.squareup.okhttp.MediaType;

import java.io.File;

/**
 * An okhttp 2 RequestBody under its obfuscated name; a(type, file) makes a file body.
 */
public class bqv extends RequestBody {

    bqv(com.squareup.okhttp.RequestBody body) {
        super(body);
    }

    public static bqv a(MediaType type, File file) {
        return new bqv(com.squareup.okhttp.RequestBody.create(type, file));
    }
}
