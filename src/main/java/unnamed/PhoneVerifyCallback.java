package unnamed;

import com.pelrerix.view.mine.organizationalAuthority.JurisdictionActivity;

import org.json.JSONObject;

/**
 * Reply to the binding state check (type=yzBDZT) on the unit screen: bound or not, and the unit.
 */
public class PhoneVerifyCallback extends ReplyCallback {

    public PhoneVerifyCallback(JurisdictionActivity activity) {
        super(activity.handler, JurisdictionHandler.STATUS);
    }

    @Override
    Object parse(JSONObject json) {
        return new String[] {json.optString("BDZT"), json.optString("DWBH"), json.optString("DWMC")};
    }
}
