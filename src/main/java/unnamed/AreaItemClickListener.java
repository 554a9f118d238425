package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.AdministrativeArea;
import com.pelrerix.view.convenience.householdbusiness.IDBusinessActivity;
import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;
import com.pelrerix.view.convenience.householdbusiness.RuleActivity;

import java.util.List;

/**
 * 单位选择框的点击。下级业务页、规则页：选定行政区后打开预约页；
 * 预约页：选定户籍所在派出所后查它的可预约日期
 */
public class AreaItemClickListener implements AdapterView.OnItemClickListener {
    private IDBusinessActivity businessActivity;
    private RuleActivity ruleActivity;
    private MakeAnAppointmentActivity appointmentActivity;
    private final List<AdministrativeArea> areas;
    private final Dialog dialog;

    public AreaItemClickListener(IDBusinessActivity activity, List<AdministrativeArea> areas, Dialog dialog) {
        this.businessActivity = activity;
        this.areas = areas;
        this.dialog = dialog;
    }

    public AreaItemClickListener(RuleActivity activity, List<AdministrativeArea> areas, Dialog dialog) {
        this.ruleActivity = activity;
        this.areas = areas;
        this.dialog = dialog;
    }

    public AreaItemClickListener(MakeAnAppointmentActivity activity, List<AdministrativeArea> areas, Dialog dialog) {
        this.appointmentActivity = activity;
        this.areas = areas;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        AdministrativeArea area = areas.get(position);
        if (appointmentActivity != null) {
            MakeAnAppointmentActivity a = appointmentActivity;
            MakeAnAppointmentActivity.setSelectedArea(a, area);
            MakeAnAppointmentActivity.setUnitCode(a, area.getDWBH());
            MakeAnAppointmentActivity.setUnitName(a, area.getDWMC());
            MakeAnAppointmentActivity.getSelectedAreaText(a).setText(area.getDWMC());
            MakeAnAppointmentActivity.setProgressDialog(a, LoadingDialogs.show(a, a.getString(R.string.please_wait_a_minute)));
            a.queryBookedDates(MakeAnAppointmentActivity.getUserName(a),
                    MakeAnAppointmentActivity.getBusinessType(a).getBmsz(), area.getDWBH());
            return;
        }
        Intent intent;
        if (ruleActivity != null) {
            RuleActivity.setSelectedArea(ruleActivity, area);
            intent = new Intent(ruleActivity, MakeAnAppointmentActivity.class);
            intent.putExtra("BMLX", RuleActivity.getBmlx(ruleActivity));
        } else {
            intent = new Intent(businessActivity, MakeAnAppointmentActivity.class);
            intent.putExtra("BMLX", IDBusinessActivity.getSelectedBmlx(businessActivity));
        }
        intent.putExtra("AREA", area);
        (ruleActivity != null ? ruleActivity : businessActivity).startActivity(intent);
    }
}
