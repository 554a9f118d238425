package unnamed;

import com.pelrerix.model.ClickItem;
import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;
import com.pelrerix.widget.flowlayout.FlowTagLayout;

import java.util.List;

/**
 * 预约页时间段标签的选择（单选）：记下选中的时间段，未选中时清空
 */
public class TimeTagSelectListener implements FlowTagLayout.OnTagSelectListener {
    private final MakeAnAppointmentActivity activity;

    public TimeTagSelectListener(MakeAnAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
        List items = MakeAnAppointmentActivity.getTagItems(activity);
        for (int i = 0; i < items.size(); i++) {
            ((ClickItem) items.get(i)).setClick(selectedList.contains(i));
        }
        MakeAnAppointmentActivity.setSelectedTag(activity, selectedList.isEmpty() ? ""
                : ((ClickItem) items.get(selectedList.get(0))).getItemContent());
    }
}
