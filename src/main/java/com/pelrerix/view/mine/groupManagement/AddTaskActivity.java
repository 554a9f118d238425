/*
 * Lets the user create a task from a name, content, a group picked from a server list and a date
 * picked from an option dialog, then posts it to ApiConfig.serviceUrl. onCreate sets the layout,
 * initView routes taps to onClick, and initData starts ActivityHelper, reads the user's phone and
 * creates an empty group list. A tap on the group row clears that list and requests group info
 * asynchronously through GroupInfoCallback, which is built with this activity. The static methods
 * let other classes read the loading dialog, group list and date text, show the prompt or the
 * group picker, and record the chosen group.
 */
package com.pelrerix.view.mine.groupManagement;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.AdministrativeArea;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AreaAdapter;
import unnamed.ActivityHelper;
import unnamed.NfcProgressDialog;
import unnamed.ApiConfig;
import unnamed.OptionDialogBuilder;
import unnamed.OptionListener;
import unnamed.SubmitTaskCallback;
import unnamed.GroupInfoCallback;
import unnamed.AddTaskHandler;
import unnamed.ConfirmDialogListener;
import unnamed.GroupItemClickListener;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

public class AddTaskActivity extends ActivityBase implements View.OnClickListener{
    private ImageView backButton;
    private Button submitButton;
    private EditText taskNameEdit;
    private EditText taskContentEdit;
    private RelativeLayout groupSelectLayout;
    private TextView groupNameText;
    private RelativeLayout dateLayout;
    private TextView dateText;

    /**
     * Shown before each request, both the group load and the submit, and exposed through
     * getLoadingDialog.
     */
    private Dialog loadingDialog;
    private ActivityHelper locationManager;
    private List<AdministrativeArea> groupList;
    /**
     * Set only by selectGroup, which also writes the group name into groupNameText.
     */
    private AdministrativeArea selectedGroup;
    /**
     * Read from the "username" preference key and sent as SJH in both requests.
     */
    private String userPhone;

    /**
     * The handler is built with this activity, and the lint warning about a Handler holding its
     * activity is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new AddTaskHandler(this);

    public static Dialog getLoadingDialog(AddTaskActivity activity) {
        return activity.loadingDialog;
    }

    public static void showPrompt(AddTaskActivity activity, String title, String content) {
        activity.showConfirmDialog(title, content);
    }

    public static List getGroupList(AddTaskActivity activity) {
        return activity.groupList;
    }

    public static void showGroups(AddTaskActivity activity) {
        activity.showGroupPicker(activity.groupList);
    }

    /**
     * Keeps selectedGroup and the visible name in step; the submit check relies on this, treating
     * a label that no longer reads the placeholder as a set selectedGroup.
     */
    public static void selectGroup(AddTaskActivity activity, AdministrativeArea group) {
        activity.selectedGroup = group;
        activity.groupNameText.setText(group.getDWMC());
    }

    public static TextView getDateText(AddTaskActivity activity) {
        return activity.dateText;
    }

    /**
     * 显示提示
     * @param title 显示标题
     * @param content 为空时隐藏内容
     */
    private void showConfirmDialog(String title, String content){
        // Not cancelable, so the dialog closes only through ConfirmDialogListener on the confirm
        // area.
        NfcProgressDialog dialog = new NfcProgressDialog(this, R.style.myDialogTheme, R.layout.dialog_prompt);
        dialog.setCancelable(false);
        dialog.show();

        RelativeLayout layout = (RelativeLayout)dialog.findViewById(R.id.dialog_submit_prompt_sure);
        TextView titleText = (TextView)dialog.findViewById(R.id.tv_title);
        TextView contentText = (TextView)dialog.findViewById(R.id.dialog_submit_prompt_content);

        titleText.setText(title);
        // Empty content hides the content view; any other value is shown.
        if("".equals(content)){
            contentText.setVisibility(View.GONE);
        }else{
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }

        layout.setOnClickListener(new ConfirmDialogListener(this, dialog));
    }

    /**
     * 显示小组选择窗口
     * @param groupList 小组列表
     */
    private void showGroupPicker(final List<AdministrativeArea> groupList){
        // The dialog is shown before setContentView is called on its window, because an
        // AlertDialog installs its own layout on first show and would replace content set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        if (dialog != null){
            dialog.show();
        }

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_item_select);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        window.setGravity(Gravity.CENTER);
        // Width is 70% of the screen width, cut to an int, e.g. 1080 pixels gives 756; height
        // wraps its content.
        window.setLayout((int)(displayMetrics.widthPixels*0.7), WindowManager.LayoutParams.WRAP_CONTENT);

        ListView groupListView = (ListView)window.findViewById(R.id.options_list);
        TextView title = (TextView)window.findViewById(R.id.title_text);
        title.setText("我的小组");

        AreaAdapter adapter = new AreaAdapter(groupList, this);
        groupListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The item listener gets the dialog and the same list the adapter shows.
        groupListView.setOnItemClickListener(new GroupItemClickListener(this, dialog, groupList));
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        backButton = (ImageView)findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        taskNameEdit = (EditText)findViewById(R.id.dispatch_add_task_name_edit);
        taskContentEdit = (EditText)findViewById(R.id.dispatch_add_task_content_edit);
        groupSelectLayout = (RelativeLayout)findViewById(R.id.dispatch_add_task_group_select_layout);
        groupSelectLayout.setOnClickListener(this);
        groupNameText = (TextView)findViewById(R.id.group_name);
        dateLayout = (RelativeLayout)findViewById(R.id.dispatch_add_task_date_layout);
        dateLayout.setOnClickListener(this);
        dateText = (TextView)findViewById(R.id.dispatch_add_task_date);
        submitButton = (Button)findViewById(R.id.avtivity_dispatch_add_task);
        submitButton.setOnClickListener(this);
    }

    /**
     * 提交创建任务请求接口
     * @param executeTime 任务执行时间
     * @param groupCode 小组编号
     * @param taskName 任务名称
     * @param taskContent 任务内容
     */
    public void submitTask(String executeTime, String groupCode, String taskName, String taskContent){
        // QQLX "tjrw" picks the create-task action at the shared service URL; the other fields
        // carry the user phone, date, group code, name, content and current coordinates.
        RequestParams params = new RequestParams();
        params.add("QQLX", "tjrw");
        params.add("SJH", userPhone);
        params.add("ZXSJ", executeTime);
        params.add("XZBH", groupCode);
        params.add("RWMC", taskName);
        params.add("RWNR", taskContent);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);

        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.serviceUrl)
                .post(params.build())
                .build();

        // Fresh client per call with 60 s connect, write and read timeouts.
        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);

        // SubmitTaskCallback, built with this activity, handles the response asynchronously.
        client.newCall(request).enqueue(new SubmitTaskCallback(this));
    }

    /**
     * 初始化控件值
     */
    @Override
    public void initData() {
        // Started here; nothing else in this class reads it.
        locationManager = new ActivityHelper(this);
        locationManager.start();

        userPhone = PreferenceStore.getInstance().getString("username");
        // Created empty so the group-row tap can clear it before each load.
        groupList = new ArrayList<>();
    }

    @Override
    public void onBack() {
        super.onBack();
        finish();
    }

    /**
     * 获取小组信息请求接口
     */
    public void loadGroupInfo(){
        RequestParams params = new RequestParams();
        // QQLX "hqxzxx" asks for group info for the user's phone.
        params.add("QQLX", "hqxzxx");
        params.add("SJH", userPhone);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);

        HttpRequest request = new RequestBuilder()
                .url(ApiConfig.serviceUrl)
                .post(params.build())
                .build();

        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);

        client.newCall(request).enqueue(new GroupInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                onBack();
                break;
            case R.id.dispatch_add_task_group_select_layout:
                // The loading dialog is shown and the old entries cleared before the request, so
                // repeated taps don't keep groups from an earlier load.
                loadingDialog = LoadingDialogs.show(this, getString(R.string.loading_message));
                groupList.clear();
                loadGroupInfo();
                break;
            case R.id.dispatch_add_task_date_layout:
                // The date comes from OptionDialogBuilder with OptionListener; getDateText lets
                // other classes write the chosen date into dateText.
                OptionDialogBuilder dialog = new OptionDialogBuilder(this, new OptionListener(this));
                dialog.setCancelable(true);
                dialog.setTitle(getString(R.string.add_task));
                dialog.show();
                break;
            case R.id.avtivity_dispatch_add_task:
                // All four values are trimmed, so input of only spaces counts as empty.
                String taskName = taskNameEdit.getText().toString().trim();
                String taskContent = taskContentEdit.getText().toString().trim();
                String groupName = groupNameText.getText().toString().trim();
                String date = dateText.getText().toString().trim();

                // Checks run in order and stop at the first failure: name, then content, then
                // group and date, where a label still reading its placeholder means nothing was
                // picked.
                if(taskName == null || taskName.length() == 0){
                    Toast.makeText(this, "请输入任务名称", Toast.LENGTH_SHORT).show();
                }else if(taskContent == null || taskContent.length() == 0){
                    Toast.makeText(this, "请输入任务内容", Toast.LENGTH_SHORT).show();
                }else if("请选择小组".equals(groupName)){
                    Toast.makeText(this, "请选择小组", Toast.LENGTH_SHORT).show();
                }else if("请选择日期".equals(date)){
                    Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
                }else{
                    loadingDialog = LoadingDialogs.show(this, getString(R.string.loading_message));
                    // The date label text is sent as the execution time, and the group code comes
                    // from selectedGroup.
                    submitTask(date, selectedGroup.getDWBH(), taskName, taskContent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views.
        setContentView(R.layout.activity_dispatch_add_task);

        initView();
        initData();
    }

}
