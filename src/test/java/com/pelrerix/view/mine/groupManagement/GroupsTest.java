package com.pelrerix.view.mine.groupManagement;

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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceStore;

/** Groups as an officer (a phone bound to a police account) and his members see them. */
public class GroupsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    public static void logIn(String phone) {
        PreferenceStore.getInstance().init(RuntimeEnvironment.getApplication());
        PreferenceStore.getInstance().putString("username", phone);
    }

    private static int count(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void tap(Activity a, int list, int position) {
        RecyclerView view = a.findViewById(list);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, 2000);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void accept() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private GroupListActivity groupList() {
        GroupListActivity list = open(GroupListActivity.class,
                new Intent(app, GroupListActivity.class).putExtra("txsl", "0"));
        waitFor(() -> count(list, R.id.recycler_view) > 0);
        return list;
    }

    @Test
    public void officerCreatesGroupRenamesAndDissolvesIt() throws Exception {
        logIn("13900000001");
        GroupListActivity list = groupList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.group_setting_layout).getVisibility());
        int before = count(list, R.id.recycler_view);
        list.findViewById(R.id.new_group_layout).performClick();
        NewGroupActivity create = open(NewGroupActivity.class, next());
        ((EditText) create.findViewById(R.id.group_name_edit)).setText("a");
        create.findViewById(R.id.submit_btn).performClick();
        assertEquals(create.getString(R.string.re_group_create_length), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.group_name_edit)).setText("夜巡小组");
        create.findViewById(R.id.submit_btn).performClick();
        waitFor(create::isFinishing);
        new android.app.Instrumentation().callActivityOnResume(list);
        waitFor(() -> count(list, R.id.recycler_view) == before + 1);
        screenshot(list, "group-list");

        tap(list, R.id.recycler_view, before);
        GroupMemberMessageActivity members = open(GroupMemberMessageActivity.class, next());
        waitFor(() -> count(members, R.id.recycler_view) == 1);
        assertEquals("夜巡小组(0)", ((TextView) members.findViewById(R.id.title_layout_text)).getText().toString());
        members.findViewById(R.id.group_setting_layout).performClick();
        GroupSettingActivity setting = open(GroupSettingActivity.class, next());
        screenshot(setting, "group-setting");
        setting.findViewById(R.id.group_name_layout).performClick();
        Intent renameIntent = next();
        NewGroupActivity rename = open(NewGroupActivity.class, renameIntent);
        ((EditText) rename.findViewById(R.id.group_name_edit)).setText("夜间巡逻组");
        rename.findViewById(R.id.submit_btn).performClick();
        accept();
        waitFor(rename::isFinishing);
        assertEquals(3, shadowOf(rename).getResultCode());
        shadowOf(setting).receiveResult(renameIntent, 3, shadowOf(rename).getResultIntent());
        assertEquals("夜间巡逻组", ((TextView) setting.findViewById(R.id.group_name_text)).getText().toString());

        setting.findViewById(R.id.dissolve_group_btn).performClick();
        accept();
        waitFor(setting::isFinishing);
        assertEquals("true", shadowOf(setting).getResultIntent().getStringExtra("back"));
        new android.app.Instrumentation().callActivityOnResume(list);
        waitFor(() -> count(list, R.id.recycler_view) == before);
    }

    @Test
    public void officerAddsMemberAndEditsRemarkAndSeesReports() throws Exception {
        logIn("13900000001");
        GroupListActivity list = groupList();
        tap(list, R.id.recycler_view, 0);
        GroupMemberMessageActivity members = open(GroupMemberMessageActivity.class, next());
        waitFor(() -> count(members, R.id.recycler_view) >= 2);
        int before = count(members, R.id.recycler_view);
        members.findViewById(R.id.group_setting_layout).performClick();
        GroupSettingActivity setting = open(GroupSettingActivity.class, next());
        tap(setting, R.id.recycler_member, before);
        Intent addIntent = next();
        MemberListActivity add = open(MemberListActivity.class, addIntent);
        waitFor(() -> count(add, R.id.recycler_member_list) > 0);
        tap(add, R.id.recycler_member_list, count(add, R.id.recycler_member_list) - 1);
        assertEquals("完成(1)", ((TextView) add.findViewById(R.id.action_text)).getText().toString());
        screenshot(add, "member-add");
        add.findViewById(R.id.action_text).performClick();
        waitFor(add::isFinishing);
        assertEquals(2, shadowOf(add).getResultCode());
        new android.app.Instrumentation().callActivityOnResume(members);
        waitFor(() -> count(members, R.id.recycler_view) == before + 1);

        // The member's information: a remark name is kept for this officer; his reports are counted.
        tap(members, R.id.recycler_view, 1);
        PersonalInformationActivity info = open(PersonalInformationActivity.class, next());
        ((EditText) info.findViewById(R.id.et_remark)).setText("老张");
        info.findViewById(R.id.button_save).performClick();
        waitFor(() -> !info.findViewById(R.id.button_save).isEnabled());
        new android.app.Instrumentation().callActivityOnResume(members);
        waitFor(() -> "老张(张伟)".equals(nameAt(members, 1)));
        info.findViewById(R.id.ll_reportingRecord).performClick();
        ReportingRecordActivity records = open(ReportingRecordActivity.class, next());
        TextView total = records.findViewById(R.id.tv_totalNumber);
        waitFor(() -> "1".equals(total.getText().toString()));
        screenshot(records, "reporting-record");
        ((TextView) records.findViewById(R.id.tv_frontDate)).setText("2100-01-02");
        ((TextView) records.findViewById(R.id.tv_nowDate)).setText("2100-01-01");
        records.findViewById(R.id.button_query).performClick();
        assertEquals(records.getString(R.string.toast_limit), ShadowToast.getTextOfLatestToast());
        assertFalse("a refused query leaves no loading dialog", ReportingRecordActivity.getProgressDialog(records).isShowing());
    }

    private static String nameAt(Activity a, int position) {
        RecyclerView view = a.findViewById(R.id.recycler_view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.member_item_name)).getText().toString();
    }

    @Test
    public void leaderAsksToMoveAMemberOutAndAnotherOfficerOfTheUnitAgrees() throws Exception {
        // 王强 leads 幸福村一组: from its settings he asks for 赵敏 to be moved out.
        logIn("13900000001");
        GroupListActivity list = groupList();
        tap(list, R.id.recycler_view, 0);
        GroupMemberMessageActivity members = open(GroupMemberMessageActivity.class, next());
        waitFor(() -> count(members, R.id.recycler_view) > 0);
        int before = count(members, R.id.recycler_view);
        members.findViewById(R.id.group_setting_layout).performClick();
        GroupSettingActivity setting = open(GroupSettingActivity.class, next());
        int zhao = 0;
        while (!"13800000003".equals(setting.getMemberList().get(zhao).getSJH())) zhao++;
        tap(setting, R.id.recycler_member, zhao);
        PersonalInformationActivity info = open(PersonalInformationActivity.class, next());
        info.findViewById(R.id.ll_moveOutOfTheCommunity).performClick();
        ApplicationTransferActivity apply = open(ApplicationTransferActivity.class, next());
        apply.findViewById(R.id.activity_group_transfer_submit).performClick();
        assertEquals("请输入申请理由", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.dispatch_transfer_reason)).setText("已搬离本组辖区");
        apply.findViewById(R.id.activity_group_transfer_submit).performClick();
        waitFor(() -> latestPrompt(apply));
        screenshot(apply, "transfer-apply");
        GroupAdministrationActivity mine = open(GroupAdministrationActivity.class,
                new Intent(app, GroupAdministrationActivity.class).putExtra("txsl", "0"));
        mine.findViewById(R.id.my_apply_layout).performClick();
        ApplyListActivity asked = open(ApplyListActivity.class, next());
        TextView askedCount = asked.findViewById(R.id.apply_number_text);
        waitFor(() -> askedCount.getText().toString().endsWith("待审批 1 条"));

        // 刘军, an officer of the same unit, agrees: 赵敏 leaves the group.
        logIn("13900000002");
        GroupAdministrationActivity admin = open(GroupAdministrationActivity.class,
                new Intent(app, GroupAdministrationActivity.class).putExtra("txsl", "1"));
        admin.findViewById(R.id.apply_transfer_layout).performClick();
        ApplyListActivity applies = open(ApplyListActivity.class, next());
        TextView pending = applies.findViewById(R.id.apply_number_text);
        waitFor(() -> pending.getText().toString().endsWith("待审批 1 条"));
        screenshot(applies, "apply-list");
        tap(applies, R.id.recycler_view, 0);
        ApplyDetailedActivity detail = open(ApplyDetailedActivity.class, next());
        detail.findViewById(R.id.apply_detailed_agree_button).performClick();
        accept();
        waitFor(detail::isFinishing);
        new android.app.Instrumentation().callActivityOnResume(applies);
        waitFor(() -> pending.getText().toString().endsWith("待审批 0 条"));
        applies.findViewById(R.id.back_image).performClick();
        assertEquals("0", shadowOf(applies).getResultIntent().getStringExtra("txsl"));

        logIn("13900000001");
        new android.app.Instrumentation().callActivityOnResume(members);
        waitFor(() -> count(members, R.id.recycler_view) == before - 1);
    }

    private static boolean latestPrompt(ApplicationTransferActivity apply) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.dialog_submit_prompt_sure) != null;
    }
}
