package unnamed;

import com.squareup.okhttp.ResponseBody;

/**
 * A reply (okhttp 2 Response, which is final, so it is held).
 */
public class Response {

    private final com.squareup.okhttp.Response response;

    public Response(com.squareup.okhttp.Response response) {
        this.response = response;
    }

    public ResponseBody body() {
        return response.body();
    }
}
