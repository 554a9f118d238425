package com.pelrerix.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.MemberInfo;
import com.pelrerix.view.mine.employees.OwnerInformationActivity;
import com.pelrerix.view.mine.employees.SeeRecordActivity;
import com.pelrerix.view.mine.groupManagement.GroupsTest;
import com.pelrerix.view.mine.organizationalAuthority.JurisdictionActivity;
import com.pelrerix.view.mine.organizationalAuthority.JurisdictionCategoryActivity;
import com.pelrerix.view.mine.organizationalAuthority.PoliceListActivity;
import com.pelrerix.view.mine.taskHandover.HandoverDetailedActivity;
import com.pelrerix.view.mine.taskHandover.HandoverListActivity;
import com.pelrerix.view.mine.taskHandover.HandoverPeopleSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The organisation screens nothing in the app opens: units, staff, handovers, unit members. */
public class OrganizationTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private static RecyclerView list(Activity a, int id) {
        return layout(a.findViewById(id));
    }

    private static RecyclerView layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, 2000);
        return view;
    }

    private static int count(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void tap(Activity a, int id, int position) {
        list(a, id).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void accept() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void officerBrowsesUnitsGroupsAndAuthorisedStaff() throws Exception {
        GroupsTest.logIn("13900000001");
        JurisdictionCategoryActivity kinds = open(JurisdictionCategoryActivity.class,
                new Intent(app, JurisdictionCategoryActivity.class));
        assertEquals(3, count(kinds, R.id.rv));
        tap(kinds, R.id.rv, 0);
        JurisdictionActivity unit = open(JurisdictionActivity.class, next());
        waitFor(() -> JurisdictionActivity.getGroupResults(unit).size() == 2);
        assertEquals(2, JurisdictionActivity.getLowerUnitFragment(unit).units.size());
        screenshot(unit, "jurisdiction");
        // A lower unit opens on the same screen: it has neither lower units nor groups.
        layout(JurisdictionActivity.getLowerUnitFragment(unit).getView().findViewById(R.id.rv))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent lowerIntent = next();
        assertEquals("P010101", lowerIntent.getStringExtra("itap_dwbh"));
        JurisdictionActivity village = open(JurisdictionActivity.class, lowerIntent);
        waitFor(() -> JurisdictionActivity.getLowerUnitContainer(village).getVisibility() == View.GONE);
        assertEquals(1, JurisdictionActivity.getViewPager(village).getCurrentItem());

        // Second-hand electronics staff: the lower units of the officer's unit with their staff.
        tap(kinds, R.id.rv, 1);
        JurisdictionCategoryActivity units2 = open(JurisdictionCategoryActivity.class, next());
        waitFor(() -> count(units2, R.id.rv) == 2);
        assertEquals("下级单位", ((TextView) units2.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("授权 1 人", text(list(units2, R.id.rv).findViewHolderForAdapterPosition(0).itemView, R.id.tab_item_right));
        screenshot(units2, "jurisdiction-units");
        tap(units2, R.id.rv, 0);
        PoliceListActivity officers = open(PoliceListActivity.class, next());
        waitFor(() -> count(officers, R.id.list) == 1);
        tap(officers, R.id.list, 0);
        PoliceListActivity staff = open(PoliceListActivity.class, next());
        waitFor(() -> count(staff, R.id.list) == 1);
        assertEquals("李明授权人员列表", ((TextView) staff.findViewById(R.id.title_text_view)).getText().toString());
        ((EditText) staff.findViewById(R.id.search_edit)).setText("无此人");
        waitFor(() -> count(staff, R.id.list) == 0);
    }

    @Test
    public void staffRecordsAndTheOwnersInformation() throws Exception {
        GroupsTest.logIn("13900000004");
        PoliceListActivity staff = open(PoliceListActivity.class, new Intent(app, PoliceListActivity.class)
                .putExtra("DWBH", "13900000004").putExtra("DWMC", "李明").putExtra("title", "ms").putExtra("Lower", "Lower"));
        waitFor(() -> count(staff, R.id.list) == 1);
        tap(staff, R.id.list, 0);
        SeeRecordActivity records = open(SeeRecordActivity.class, next());
        waitFor(() -> count(records, R.id.employees_see_list) == 1);
        assertEquals("张伟的采集", ((TextView) records.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, records.findViewById(R.id.owner_information).getVisibility());
        screenshot(records, "staff-records");
        records.findViewById(R.id.owner_information).performClick();
        OwnerInformationActivity owner = open(OwnerInformationActivity.class, next());
        TextView houses = owner.findViewById(R.id.owner_houses);
        waitFor(() -> houses.getText().length() > 0);
        assertEquals("王建国", ((TextView) owner.findViewById(R.id.owner_name)).getText().toString());
        assertEquals("天山区解放北路12号3单元501\n水磨沟区南湖东路8号2单元302", houses.getText().toString());
        screenshot(owner, "owner-information");
    }

    @Test
    public void officerHandsTasksOverAndTheOtherAgrees() throws Exception {
        GroupsTest.logIn("13900000001");
        HandoverListActivity handovers = open(HandoverListActivity.class, new Intent(app, HandoverListActivity.class));
        handovers.findViewById(R.id.new_task_layout).performClick();
        HandoverDetailedActivity create = open(HandoverDetailedActivity.class, next());
        waitFor(() -> count(create, R.id.recycler_view_three) == 1);
        assertFalse(create.findViewById(R.id.submit_layout).isEnabled());
        // The second kind is left out of the handover.
        tap(create, R.id.recycler_view_two, 0);
        create.findViewById(R.id.person_select_layout).performClick();
        Intent searchIntent = next();
        HandoverPeopleSearchActivity search = open(HandoverPeopleSearchActivity.class, searchIntent);
        ((EditText) search.findViewById(R.id.search_handover_people)).setText("刘");
        waitFor(() -> count(search, R.id.handover_people_recycler) == 1);
        tap(search, R.id.handover_people_recycler, 0);
        assertTrue(search.isFinishing());
        shadowOf(create).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("刘军", ((TextView) create.findViewById(R.id.person_name_view)).getText().toString());
        screenshot(create, "handover-new");
        create.findViewById(R.id.submit_layout).performClick();
        waitFor(create::isFinishing);

        GroupsTest.logIn("13900000002");
        HandoverListActivity received = open(HandoverListActivity.class, new Intent(app, HandoverListActivity.class));
        waitFor(() -> count(received, R.id.list) == 1);
        assertEquals("来自 王强", text(list(received, R.id.list).findViewHolderForAdapterPosition(0).itemView, R.id.handover_item_title));
        tap(received, R.id.list, 0);
        HandoverDetailedActivity incoming = open(HandoverDetailedActivity.class, next());
        waitFor(() -> count(incoming, R.id.recycler_view_one) == 1);
        assertEquals(View.GONE, incoming.findViewById(R.id.recycler_view_two).getVisibility());
        assertEquals(1, count(incoming, R.id.recycler_view_three));
        screenshot(incoming, "handover-incoming");
        incoming.findViewById(R.id.agree_layout).performClick();
        accept();
        waitFor(incoming::isFinishing);
        assertEquals("已接收", ShadowToast.getTextOfLatestToast());

        // What was handed over now belongs to the receiver; what was left out stays.
        received.findViewById(R.id.new_task_layout).performClick();
        HandoverDetailedActivity mine = open(HandoverDetailedActivity.class, next());
        waitFor(() -> count(mine, R.id.recycler_view_one) == 1);
        assertEquals(0, count(mine, R.id.recycler_view_two));
        assertEquals(1, count(mine, R.id.recycler_view_three));
    }

    @Test
    public void personJoinsTheOfficersUnitOnce() throws Exception {
        GroupsTest.logIn("13800000002");
        AddGroupActivity add = open(AddGroupActivity.class, new Intent(app, AddGroupActivity.class).putExtra("QX", "QZ")
                .putExtra("khd_phone", "13900000002").putExtra("khd_dwmc", "东门派出所").putExtra("khd_dwbh", "P0101"));
        TextView count = add.findViewById(R.id.count_number);
        waitFor(() -> count.getText().length() > 0);
        assertEquals("单位成员 4 人", count.getText().toString());
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_group).getVisibility());
        screenshot(add, "add-group");
        add.findViewById(R.id.access_control_settings).performClick();
        accept();
        waitFor(() -> "单位成员 5 人".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, add.findViewById(R.id.remove_group).getVisibility());
        AddGroupActivity again = open(AddGroupActivity.class, add.getIntent());
        waitFor(() -> ((TextView) again.findViewById(R.id.count_number)).getText().length() > 0);
        assertEquals(View.GONE, again.findViewById(R.id.add_group).getVisibility());
    }

    @Test
    public void officerEditsAMembersRemark() throws Exception {
        MemberInfo member = new MemberInfo();
        member.setName("张伟");
        member.setPhone_number("13800000001");
        member.setRemarks_name("");
        EditMemberInfoActivity edit = open(EditMemberInfoActivity.class, new Intent(app, EditMemberInfoActivity.class)
                .putExtra("memberinfo", member).putExtra("ITAP_DLZH", "jc004"));
        View save = edit.findViewById(R.id.save);
        assertFalse(save.isEnabled());
        ((EditText) edit.findViewById(R.id.ed_event)).setText("老张");
        assertTrue(save.isEnabled());
        screenshot(edit, "edit-member");
        save.performClick();
        waitFor(() -> !save.isEnabled());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Only a police account can keep remarks.
        EditMemberInfoActivity other = open(EditMemberInfoActivity.class, new Intent(edit.getIntent()).putExtra("ITAP_DLZH", "jc404"));
        ((EditText) other.findViewById(R.id.ed_event)).setText("张工");
        other.findViewById(R.id.save).performClick();
        waitFor(() -> "账号未绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(other.findViewById(R.id.save).isEnabled());
    }
}
