package unnamed;

import com.pelrerix.view.mine.groupManagement.ReportingRecordActivity;

import org.json.JSONObject;

/**
 * Reply to the number of reports a member sent in the range (QQLX=ckqzsbxx).
 */
public class RecordQueryCallback extends ReplyCallback {

    public RecordQueryCallback(ReportingRecordActivity activity) {
        super(activity.handler, ReportingRecordHandler.COUNT);
    }

    @Override
    Object parse(JSONObject json) {
        return json.optString("ZS", "0");
    }
}
