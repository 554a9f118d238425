package com.pelrerix.view.convenience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.entryandexit.ReservationActivity;
import com.pelrerix.view.convenience.householdbusiness.HouseholdBusinessActivity;
import com.pelrerix.view.convenience.householdbusiness.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The convenience tab: its household entry and the entry-exit appointment records. */
public class ServicesTest extends ConvenienceTestBase {

    @Test
    public void householdEntryListsTheTopLevelBusinesses() throws Exception {
        HouseholdBusinessActivity household = household();
        screenshot(household, "household_business");
        ListView list = household.findViewById(R.id.list_view);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("落户类业务", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.row_title)).getText().toString());
    }

    @Test
    public void entryExitListsTheUsersAppointmentsAndOpensOne() throws Exception {
        ConvenienceServicesFragment fragment = new ConvenienceServicesFragment();
        screenshot(convenience(fragment), "convenience");
        ((android.widget.GridView) fragment.getView().findViewById(R.id.grid_view)).performItemClick(null, 3, 3);
        ReservationActivity records = next(ReservationActivity.class);
        ListView list = records.findViewById(R.id.reservation_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        screenshot(records, "entry_exit_records");
        click(list, 1);
        OrderDetailsActivity details = next(OrderDetailsActivity.class);
        assertEquals("市出入境接待大厅", ((TextView) details.findViewById(R.id.appointment_area_select_value_text)).getText().toString());
        assertEquals("C0035", ((TextView) details.findViewById(R.id.reservation_order_details_number_value_text)).getText().toString());
    }

    @Test
    public void unreachableServerKeepsTheUserOnTheTab() throws Exception {
        ConvenienceServicesFragment fragment = new ConvenienceServicesFragment();
        convenience(fragment);
        withoutBackend(() -> {
            ((android.widget.GridView) fragment.getView().findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
            waitFor(() -> app.getString(R.string.wlcs).equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }
}
