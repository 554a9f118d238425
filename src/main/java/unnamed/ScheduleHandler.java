package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.IDQueryResult;
import com.pelrerix.view.convenience.householdbusiness.IDScheduleQueryActivity;

/**
 * 办理进度页的消息处理：显示姓名、证件号、证件类型；可领取时显示领取地点和时间，
 * 否则显示说明和“跟踪”键。跟踪结果在跟踪框被取消后不再显示
 */
public class ScheduleHandler extends Handler {
    static final int RESULT = 1;
    static final int TRACKED = 2;
    static final int FAILURE = 3;
    static final int REFUSED = 4;

    private final IDScheduleQueryActivity activity;

    public ScheduleHandler(IDScheduleQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(IDScheduleQueryActivity.getQueryDialog(activity));
        if (msg.what == TRACKED && !IDScheduleQueryActivity.getLocating(activity)) {
            return;
        }
        IDScheduleQueryActivity.setLocating(activity, false);
        LoadingDialogs.dismiss(IDScheduleQueryActivity.getLocateDialog(activity));
        if (msg.what == FAILURE) {
            Toast.makeText(activity, R.string.wlcs, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean found = msg.what != REFUSED;
        IDScheduleQueryActivity.getResultSectionOne(activity).setVisibility(found ? View.VISIBLE : View.GONE);
        IDScheduleQueryActivity.getResultSectionTwo(activity).setVisibility(found ? View.VISIBLE : View.GONE);
        if (!found) {
            IDScheduleQueryActivity.getResultSectionThree(activity).setVisibility(View.GONE);
            IDScheduleQueryActivity.getResultSectionFour(activity).setVisibility(View.GONE);
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            return;
        }
        Object[] reply = (Object[]) msg.obj;
        IDQueryResult result = IDScheduleQueryActivity.setQueryResult(activity, (IDQueryResult) reply[0]);
        IDScheduleQueryActivity.getDetailText1(activity).setText(result.getXM());
        IDScheduleQueryActivity.getDetailText2(activity).setText(result.getJMSFZH());
        IDScheduleQueryActivity.getDetailText3(activity).setText(result.getZJLX());
        boolean ready = result.getLQDD().length() > 0;
        IDScheduleQueryActivity.getResultSectionThree(activity).setVisibility(ready ? View.VISIBLE : View.GONE);
        IDScheduleQueryActivity.getResultSectionFour(activity).setVisibility(ready ? View.GONE : View.VISIBLE);
        IDScheduleQueryActivity.getDetailText4(activity).setText(result.getLQDD());
        IDScheduleQueryActivity.getDetailText5(activity).setText(result.getLQSJ());
        IDScheduleQueryActivity.getDetailText6(activity).setText(String.valueOf(reply[1]));
        IDScheduleQueryActivity.getTrackButton(activity).setVisibility(ready ? View.GONE : View.VISIBLE);
    }
}
