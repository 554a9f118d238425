package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.find.VehicleCheckFragment;
import com.pelrerix.view.find.VerificationResultsActivity;

/**
 * 车辆核查结果：关闭加载框；成功时打开核查结果页（号码为“车牌(号牌种类)”），否则提示
 */
public class VehicleCheckHandler extends Handler {
    private final VehicleCheckFragment fragment;

    public VehicleCheckHandler(VehicleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isAdded()) return;
        LoadingDialogs.dismiss(VehicleCheckFragment.getLoadingDialog(fragment));
        if (msg.what == 1) {
            TextView kind = (TextView) fragment.getView().findViewById(R.id.textSelectCity);
            Intent it = new Intent(fragment.getActivity(), VerificationResultsActivity.class);
            it.putExtra("hchm", VehicleCheckFragment.getSearchedPlate(fragment) + "(" + kind.getText() + ")");
            it.putExtra("ishc", "cl");
            it.putExtra("message", msg.obj + "");
            fragment.startActivity(it);
        } else if (msg.what == 2) {
            Toast.makeText(fragment.getActivity(), msg.obj + "", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 3) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
        }
    }
}
