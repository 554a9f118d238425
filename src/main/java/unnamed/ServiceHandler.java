package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.ConvenienceServicesFragment;
import com.pelrerix.view.convenience.householdbusiness.HouseholdBusinessActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 便民服务页的消息处理：业务模块到达后打开户政业务页（只开一次）
 */
public class ServiceHandler extends Handler {
    static final int SUCCESS = 1;
    static final int FAILURE = 2;
    static final int REFUSED = 3;

    private final ConvenienceServicesFragment fragment;

    public ServiceHandler(ConvenienceServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(ConvenienceServicesFragment.getDialog(fragment));
        ConvenienceServicesFragment.setLoading(fragment, false);
        if (msg.what == SUCCESS) {
            List[] levels = (List[]) msg.obj;
            List services = ConvenienceServicesFragment.getServices(fragment);
            List extraServices = ConvenienceServicesFragment.getExtraServices(fragment);
            services.clear();
            services.addAll(levels[0]);
            extraServices.clear();
            extraServices.addAll(levels[1]);
            if (!ConvenienceServicesFragment.isShown(fragment)) {
                ConvenienceServicesFragment.setShown(fragment, true);
                Intent intent = new Intent(fragment.getActivity(), HouseholdBusinessActivity.class);
                intent.putExtra("one_bmlx_list", (Serializable) services);
                intent.putExtra("two_bmlx_list", (Serializable) extraServices);
                intent.putExtra("isBgyybl", msg.arg1 == 1);
                intent.putExtra("isLhyybl", msg.arg2 == 1);
                fragment.startActivity(intent);
            }
        } else if (msg.what == FAILURE) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
