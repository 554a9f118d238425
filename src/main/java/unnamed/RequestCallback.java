package unnamed;

import com.pelrerix.model.BMLX;
import com.pelrerix.view.convenience.ConvenienceServicesFragment;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 户政业务模块（type=cxHZYWGNMK）的回调：分出一级、二级业务和两项预约开关，交给 ServiceHandler
 */
public class RequestCallback implements Callback {
    private final ConvenienceServicesFragment fragment;

    public RequestCallback(ConvenienceServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        fragment.handler.sendEmptyMessage(ServiceHandler.FAILURE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.optBoolean("success")) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(ServiceHandler.REFUSED, json.optString("msg")));
                return;
            }
            List<BMLX> one = new ArrayList<BMLX>();
            List<BMLX> two = new ArrayList<BMLX>();
            for (BMLX item : BmlxAdapter.parse(json.getJSONArray("data"))) {
                (item.getSjbmsz().length() == 0 ? one : two).add(item);
            }
            fragment.handler.sendMessage(fragment.handler.obtainMessage(ServiceHandler.SUCCESS,
                    json.optBoolean("isBgyybl") ? 1 : 0, json.optBoolean("isLhyybl") ? 1 : 0, new List[] {one, two}));
        } catch (JSONException e) {
            fragment.handler.sendEmptyMessage(ServiceHandler.FAILURE);
        }
    }
}
