package unnamed;

import com.pelrerix.view.find.VehicleCheckFragment;

/**
 * 车辆核查的回调：与人员核查同样解析，交给车辆核查页
 */
public class VehicleQueryCallback extends QueryCallback {
    public VehicleQueryCallback(VehicleCheckFragment fragment) {
        super(fragment.handler);
    }
}
