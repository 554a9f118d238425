package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.BMLX;
import com.pelrerix.view.convenience.householdbusiness.IDBusinessActivity;
import com.pelrerix.view.convenience.householdbusiness.IDScheduleQueryActivity;
import com.pelrerix.view.convenience.householdbusiness.IDStatisticsActivity;
import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;
import com.pelrerix.view.convenience.householdbusiness.RuleActivity;

/**
 * 二级业务的点击：进度查询、预约统计、政策规范各开其页；其余是预约办理，
 * 已知行政区时直接预约，否则先查行政区（QueryCallback）让用户选
 */
public class BmlxItemClickListener implements AdapterView.OnItemClickListener {
    private final IDBusinessActivity activity;

    public BmlxItemClickListener(IDBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BMLX bmlx = IDBusinessActivity.setSelectedBmlx(activity,
                (BMLX) IDBusinessActivity.getBmlxList(activity).get(position));
        Intent intent;
        if ("SFZBLJD".equals(bmlx.getBmsz())) {
            intent = new Intent(activity, IDScheduleQueryActivity.class);
            intent.putExtra("bmmc", bmlx.getBmmc());
        } else if ("SFZYYTJ".equals(bmlx.getBmsz())) {
            intent = new Intent(activity, IDStatisticsActivity.class);
            intent.putExtra("bmmc", bmlx.getBmmc());
        } else if ("JMSFZZCJGF".equals(bmlx.getBmsz())) {
            intent = new Intent(activity, RuleActivity.class);
            intent.putExtra("bmlx", bmlx);
        } else if (IDBusinessActivity.getArea(activity) != null) {
            intent = new Intent(activity, MakeAnAppointmentActivity.class);
            intent.putExtra("BMLX", bmlx);
            intent.putExtra("AREA", IDBusinessActivity.getArea(activity));
        } else {
            IDBusinessActivity.setAreaDialog(activity, LoadingDialogs.show(activity, activity.getString(R.string.get_data)));
            activity.queryBusinessItems(IDBusinessActivity.getUsername(activity), bmlx.getBmsz());
            return;
        }
        activity.startActivity(intent);
    }
}
