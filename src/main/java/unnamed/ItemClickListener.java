package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.ConvenienceServicesFragment;
import com.pelrerix.view.convenience.entryandexit.ReservationActivity;
import com.pelrerix.view.convenience.lostandfound.SWZLActivity;
import com.pelrerix.view.convenience.searchforthings.XWQSActivity;

import java.util.Map;

/**
 * 便民服务宫格的点击：招领、启事、出入境直接打开各自页面；户政业务先取业务模块（ServiceHandler 再打开）
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final ConvenienceServicesFragment fragment;

    public ItemClickListener(ConvenienceServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object label = ((Map) ConvenienceServicesFragment.getData(fragment).get(position)).get("text");
        Intent intent = new Intent();
        if ("失人/物招领".equals(label)) {
            intent.setClass(fragment.getActivity(), SWZLActivity.class);
        } else if ("寻人/物启事".equals(label)) {
            intent.setClass(fragment.getActivity(), XWQSActivity.class);
        } else if ("出入境业务".equals(label)) {
            intent.setClass(fragment.getActivity(), ReservationActivity.class);
        } else {
            if (!ConvenienceServicesFragment.isLoading(fragment)) {
                ConvenienceServicesFragment.setLoading(fragment, true);
                ConvenienceServicesFragment.setShown(fragment, false);
                ConvenienceServicesFragment.setDialog(fragment,
                        LoadingDialogs.show(fragment.getActivity(), fragment.getString(R.string.get_data)));
                fragment.requestData(PreferenceStore.getInstance().getString("username"));
            }
            return;
        }
        fragment.startActivity(intent);
    }
}
