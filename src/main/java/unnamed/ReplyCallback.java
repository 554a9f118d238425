package unnamed;

import android.os.Handler;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Shared part of the group and task screens' callbacks: a reply with success true is parsed and
 * posted to the screen's handler under the given what; a refusal posts its msg under REFUSED, an
 * unreachable server or an unreadable reply FAILURE.
 */
abstract class ReplyCallback implements Callback {
    static final int FAILURE = -1;
    static final int REFUSED = -2;

    private final Handler handler;
    private final int what;

    ReplyCallback(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    /** Turns the reply into what the handler takes (the reply's msg by default). */
    Object parse(JSONObject json) throws JSONException {
        return json.optString("msg");
    }

    @Override
    public void onFailure(Request request, IOException e) {
        handler.sendEmptyMessage(FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.optBoolean("success")) {
                handler.sendMessage(handler.obtainMessage(REFUSED, json.optString("msg")));
                return;
            }
            handler.sendMessage(handler.obtainMessage(what, parse(json)));
        } catch (JSONException e) {
            handler.sendEmptyMessage(FAILURE);
        }
    }

    /** Shows why a request failed: the server's msg, or the network notice. */
    static void toastError(android.content.Context context, android.os.Message msg) {
        String text = msg.what == REFUSED ? String.valueOf(msg.obj)
                : context.getString(com.pelrerix.bxaq.R.string.wlcs);
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
