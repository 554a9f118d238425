package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.find.PeopleCheckFragment;
import com.pelrerix.view.find.VerificationResultsActivity;

/**
 * 人员核查结果：关闭加载框；成功时打开核查结果页，否则提示
 */
public class MessageHandler extends Handler {
    private final PeopleCheckFragment fragment;

    public MessageHandler(PeopleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isAdded()) return;
        LoadingDialogs.dismiss(PeopleCheckFragment.getLoadingDialog(fragment));
        if (msg.what == 1) {
            Intent it = new Intent(fragment.getActivity(), VerificationResultsActivity.class);
            it.putExtra("hchm", PeopleCheckFragment.getQueriedNumber(fragment));
            it.putExtra("ishc", "ry");
            it.putExtra("message", msg.obj + "");
            fragment.startActivity(it);
        } else if (msg.what == 2) {
            Toast.makeText(fragment.getActivity(), msg.obj + "", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 3) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
        }
    }
}
