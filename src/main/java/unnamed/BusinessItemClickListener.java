package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.BMLX;
import com.pelrerix.view.convenience.householdbusiness.HouseholdBusinessActivity;
import com.pelrerix.view.convenience.householdbusiness.IDBusinessActivity;
import com.pelrerix.view.convenience.householdbusiness.RuleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 户政一级业务的点击：有下级业务的打开下级业务页，否则打开该业务的规则页
 * （落户类、变更类业务按开关决定能否预约办理）
 */
public class BusinessItemClickListener implements AdapterView.OnItemClickListener {
    private final HouseholdBusinessActivity activity;

    public BusinessItemClickListener(HouseholdBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BMLX bmlx = (BMLX) HouseholdBusinessActivity.getOneLevelItems(activity).get(position);
        ArrayList<BMLX> children = new ArrayList<BMLX>();
        for (BMLX item : (List<BMLX>) HouseholdBusinessActivity.getTwoLevelItems(activity)) {
            if (bmlx.getBmsz().equals(item.getSjbmsz())) {
                children.add(item);
            }
        }
        Intent intent;
        if (children.size() > 0) {
            intent = new Intent(activity, IDBusinessActivity.class);
            intent.putExtra("two_bmlx_list", children);
        } else {
            intent = new Intent(activity, RuleActivity.class);
            boolean yybl = "LHLYW".equals(bmlx.getBmsz()) ? HouseholdBusinessActivity.getLhyyblFlag(activity)
                    : "BGLYW".equals(bmlx.getBmsz()) && HouseholdBusinessActivity.getBgyyblFlag(activity);
            intent.putExtra("isYybl", yybl);
        }
        intent.putExtra("bmlx", bmlx);
        activity.startActivity(intent);
    }
}
