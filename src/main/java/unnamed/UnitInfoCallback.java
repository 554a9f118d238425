package unnamed;

import com.pelrerix.view.mine.organizationalAuthority.JurisdictionActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the lower units of a unit (QQLX=cxXJDWAndDWSBXX), rows shaped as groups.
 */
public class UnitInfoCallback extends ReplyCallback {

    public UnitInfoCallback(JurisdictionActivity activity) {
        super(activity.handler, JurisdictionHandler.UNITS);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.groups(json);
    }
}
