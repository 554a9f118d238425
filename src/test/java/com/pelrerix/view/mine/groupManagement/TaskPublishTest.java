package com.pelrerix.view.mine.groupManagement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiConfig;

/** An officer publishes a task to his group from the task management; the members get it as a task notice. */
public class TaskPublishTest extends AppTestBase {

    @Test
    public void publishedTaskIsListedAndReachesTheMembersTaskNotices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GroupsTest.logIn("13900000001");
        GroupAdministrationActivity admin = Robolectric.buildActivity(GroupAdministrationActivity.class,
                new Intent(app, GroupAdministrationActivity.class).putExtra("txsl", "0")).setup().get();
        admin.findViewById(R.id.task_layout).performClick();
        TaskManagementActivity tasks = Robolectric.buildActivity(TaskManagementActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = tasks.findViewById(R.id.mRecyclerView);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        int before = list.getAdapter().getItemCount();
        tasks.findViewById(R.id.ll_addTask).performClick();
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.dispatch_add_task_name_edit)).setText("夜间走访");
        ((EditText) add.findViewById(R.id.dispatch_add_task_content_edit)).setText("走访村东新租户。");
        add.findViewById(R.id.avtivity_dispatch_add_task).performClick();
        assertTrue(((TextView) add.findViewById(R.id.group_name)).getText().toString().startsWith("请选择"));

        add.findViewById(R.id.dispatch_add_task_group_select_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.options_list) != null);
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.options_list);
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        add.findViewById(R.id.dispatch_add_task_date_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        add.findViewById(R.id.avtivity_dispatch_add_task).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_prompt_sure) != null);
        screenshot(add, "task-add");
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.dialog_submit_prompt_sure).performClick();
        assertTrue(add.isFinishing());

        new android.app.Instrumentation().callActivityOnResume(tasks);
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        screenshot(tasks, "task-management");

        // The messages tab's task list (QQLX=rwtz) of a member of 幸福村一组.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(ApiConfig.taskUrl)
                .post(new FormEncodingBuilder().add("QQLX", "rwtz").add("QZZH", "13800000001").build()).build())
                .execute().body().string();
        assertTrue(reply, reply.contains("夜间走访"));
    }
}
