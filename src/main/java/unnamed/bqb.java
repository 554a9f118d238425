package unnamed;

/**
 * FormEncodingBuilder (okhttp 2) under its obfuscated name: a(name, value) adds a field, a() builds.
 */
public class bqb extends RequestParams {

    public bqb a(String name, String value) {
        add(name, value);
        return this;
    }

    public bqv a() {
        return new bqv(build());
    }
}
