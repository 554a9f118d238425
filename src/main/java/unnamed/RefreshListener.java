package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelrerix.view.mine.employees.SeeRecordActivity;
import com.pelrerix.view.mine.organizationalAuthority.PoliceListActivity;

import java.util.List;

/**
 * Pull down loads the first page again, pull up the rows after those shown (start is a row count):
 * the officer/staff list, or a staff member's records.
 */
public class RefreshListener extends RefreshListenerAdapter {
    private PoliceListActivity police;
    private SeeRecordActivity records;

    public RefreshListener(PoliceListActivity activity) {
        this.police = activity;
    }

    public RefreshListener(SeeRecordActivity activity) {
        this.records = activity;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        if (police != null) {
            load(police, PoliceListActivity.setPage(police, 0));
        } else {
            load(records, SeeRecordActivity.setPage(records, 0));
        }
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        if (police != null) {
            load(police, PoliceListActivity.setPage(police, PoliceListActivity.getMembers(police).size()));
        } else {
            boolean devices = "equipment".equals(SeeRecordActivity.getPageType(records));
            List shown = devices ? SeeRecordActivity.getRecordList(records) : SeeRecordActivity.getHomestayList(records);
            load(records, SeeRecordActivity.setPage(records, shown.size()));
        }
    }

    private static void load(SeeRecordActivity activity, int page) {
        String phone = SeeRecordActivity.getPersonnelPhone(activity);
        String size = "" + SeeRecordActivity.getPageSize(activity);
        if ("equipment".equals(SeeRecordActivity.getPageType(activity))) {
            activity.loadElecProducts(phone, "" + page, size);
        } else {
            activity.loadHouseholdRecords(phone, "" + page, size, "");
        }
    }

    static void load(PoliceListActivity activity, int page) {
        String search = PoliceListActivity.getSearchEdit(activity).getText().toString().trim();
        String size = "" + PoliceListActivity.getPageSize(activity);
        if ("Lower".equals(PoliceListActivity.getLowerFlag(activity))) {
            activity.fetchApplyList(PoliceListActivity.getUnitCode(activity), search, "" + page, size,
                    PoliceListActivity.getEndpoint(activity));
        } else {
            activity.fetchTotalCount(PoliceListActivity.getUnitCode(activity), search, "" + page, size,
                    PoliceListActivity.getTitle(activity));
        }
    }
}
