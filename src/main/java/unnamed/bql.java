package unnamed;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * okhttp 2 Callback under its obfuscated name; it hands on the reply and the request in the
 * renamed types.
 */
public abstract class bql implements Callback {

    public abstract void onResponse(Response response);

    public abstract void onFailure(bqs request, IOException e);

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        onResponse(new Response(response));
    }

    @Override
    public void onFailure(Request request, IOException e) {
        onFailure(new bqs(request), e);
    }
}
