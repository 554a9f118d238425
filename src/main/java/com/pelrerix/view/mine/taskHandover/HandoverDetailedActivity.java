/*
 * Drives one task handover screen in three modes chosen by the "type" extra: creating a handover,
 * viewing one sent out, and viewing one sent in. onCreate reads type, uuid and the stored
 * username. initView then binds the widgets, and initData sets visibility and editability for the
 * mode and starts fetchTaskItem in create mode or fetchChangeInfo in the other two. Items sit in
 * three public lists with their own adapters and group flags, which outside callbacks fill through
 * the static accessors. In create mode the user picks a person through
 * HandoverPeopleSearchActivity, may toggle all items, and submits the selected ids as three
 * comma-separated strings; in transfer-in mode, reject and agree each open a confirm dialog.
 */
package com.pelrerix.view.mine.taskHandover;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AddHandoverCallback;
import unnamed.ApiConfig;
import unnamed.CancelListener;
import unnamed.ChangeInfoCallback;
import unnamed.ConfirmDialogBuilder;
import unnamed.ConfirmListener;
import unnamed.HandoverHandler;
import unnamed.HandoverItem;
import unnamed.HandoverItemAdapter;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SubmitRecordCallback;
import unnamed.TaskItemCallback;

//任务交接详细页面

public class HandoverDetailedActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout personSelectLayout;
    private TextView statusLabel;
    private TextView personNameView;
    private TextView hintView;
    private ImageView arrowIcon;
    private RecyclerView recyclerOne;
    private View emptyViewOne;
    private RecyclerView recyclerTwo;
    private View emptyViewTwo;
    private RecyclerView recyclerThree;
    private RelativeLayout submitLayout;
    private LinearLayout acceptBar;
    private RelativeLayout rejectLayout;
    private RelativeLayout agreeLayout;
    private LinearLayout selectAllLayout;
    private ImageView selectAllIcon;
    private TextView selectAllText;

    private String type = ""; //1为创建，2为转出，3为转入
    /**
     * This is the record id from the intent. It is empty when HandoverListActivity opens a new
     * handover, and fetchChangeInfo sends it in modes 2 and 3.
     */
    private String uuid = "";
    private String username;
    /**
     * Starts empty and changes only through the static setter, called by outside code.
     */
    private String previousPhone = "";
    /**
     * Set by onActivityResult and sent as the receiving person in submitHandover; it stays empty
     * until a person is picked.
     */
    private String selectedPhone = ""; //新接警人员手机号

    private Dialog loadingDialog;
    /**
     * The three item groups are public and start empty. Select-all and submit both walk all three,
     * and each group's ids go to a separate submit parameter.
     */
    public List<HandoverItem> itemsOne = new ArrayList<>();
    public List<HandoverItem> itemsTwo = new ArrayList<>();
    public List<HandoverItem> itemsThree = new ArrayList<>();
    private HandoverItemAdapter adapterOne;
    private HandoverItemAdapter adapterTwo;
    private HandoverItemAdapter adapterThree;

    /**
     * The group flags start false and change only through the static setters. Select-all notifies
     * an adapter only when its flag is true, so the matching adapter must be set before its flag.
     */
    private boolean hasGroupOne = false;
    private boolean hasGroupTwo = false;
    private boolean hasGroupThree = false;
    /**
     * Starts true, so the first tap on select-all clears every item.
     */
    private boolean allSelected = true; //当前是否全选
    /**
     * Set per mode in initData, true only for type "1", and readable through getEditable.
     */
    private boolean editable = true; //待办能否编辑

    /**
     * The handler holds a reference to this activity; the annotation only silences lint's warning
     * about that.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new HandoverHandler(this);

    /**
     * These static accessors let outside code read and replace private fields. The setters return
     * the assigned value.
     */
    public static Dialog getLoadingDialog(HandoverDetailedActivity instance) {
        return instance.loadingDialog;
    }

    public static Dialog setLoadingDialog(HandoverDetailedActivity instance, Dialog dialog) {
        return instance.loadingDialog = dialog;
    }

    public static HandoverItemAdapter setAdapterOne(HandoverDetailedActivity instance, HandoverItemAdapter adapter) {
        return instance.adapterOne = adapter;
    }

    public static String setPreviousPhone(HandoverDetailedActivity instance, String previousPhone) {
        return instance.previousPhone = previousPhone;
    }

    public static boolean setHasGroupOne(HandoverDetailedActivity instance, boolean hasGroupOne) {
        return instance.hasGroupOne = hasGroupOne;
    }

    public static HandoverItemAdapter setAdapterTwo(HandoverDetailedActivity instance, HandoverItemAdapter adapter) {
        return instance.adapterTwo = adapter;
    }

    public static boolean getHasGroupOne(HandoverDetailedActivity instance) {
        return instance.hasGroupOne;
    }

    public static boolean setHasGroupTwo(HandoverDetailedActivity instance, boolean hasGroupTwo) {
        return instance.hasGroupTwo = hasGroupTwo;
    }

    public static RecyclerView getRecyclerOne(HandoverDetailedActivity instance) {
        return instance.recyclerOne;
    }

    public static HandoverItemAdapter setAdapterThree(HandoverDetailedActivity instance, HandoverItemAdapter adapter) {
        return instance.adapterThree = adapter;
    }

    public static boolean setHasGroupThree(HandoverDetailedActivity instance, boolean hasGroupThree) {
        return instance.hasGroupThree = hasGroupThree;
    }

    public static boolean getEditable(HandoverDetailedActivity instance) {
        return instance.editable;
    }

    public static HandoverItemAdapter getAdapterOne(HandoverDetailedActivity instance) {
        return instance.adapterOne;
    }

    public static View getEmptyViewOne(HandoverDetailedActivity instance) {
        return instance.emptyViewOne;
    }

    public static boolean getHasGroupTwo(HandoverDetailedActivity instance) {
        return instance.hasGroupTwo;
    }

    public static HandoverItemAdapter getAdapterTwo(HandoverDetailedActivity instance) {
        return instance.adapterTwo;
    }

    public static RecyclerView getRecyclerTwo(HandoverDetailedActivity instance) {
        return instance.recyclerTwo;
    }

    public static View getEmptyViewTwo(HandoverDetailedActivity instance) {
        return instance.emptyViewTwo;
    }

    public static boolean getHasGroupThree(HandoverDetailedActivity instance) {
        return instance.hasGroupThree;
    }

    public static HandoverItemAdapter getAdapterThree(HandoverDetailedActivity instance) {
        return instance.adapterThree;
    }

    public static RecyclerView getRecyclerThree(HandoverDetailedActivity instance) {
        return instance.recyclerThree;
    }

    public static String getType(HandoverDetailedActivity instance) {
        return instance.type;
    }

    public static String getPreviousPhone(HandoverDetailedActivity instance) {
        return instance.previousPhone;
    }

    public static TextView getPersonNameView(HandoverDetailedActivity instance) {
        return instance.personNameView;
    }

    public static String getUuid(HandoverDetailedActivity instance) {
        return instance.uuid;
    }

    @Override
    public void initView() {
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(this);

        this.titleView = (TextView) findViewById(R.id.title_text_view);
        this.personSelectLayout = (RelativeLayout) findViewById(R.id.person_select_layout);
        this.personSelectLayout.setOnClickListener(this);
        this.statusLabel = (TextView) findViewById(R.id.status_text_view);
        this.personNameView = (TextView) findViewById(R.id.person_name_view);
        this.hintView = (TextView) findViewById(R.id.hint_text_view);
        this.arrowIcon = (ImageView) findViewById(R.id.arrow_icon);

        this.recyclerOne = findViewById(R.id.recycler_view_one);
        this.emptyViewOne = findViewById(R.id.empty_view_one);
        this.recyclerTwo = findViewById(R.id.recycler_view_two);
        this.emptyViewTwo = findViewById(R.id.empty_view_two);
        this.recyclerThree = findViewById(R.id.recycler_view_three);

        this.submitLayout = (RelativeLayout) findViewById(R.id.submit_layout);
        this.submitLayout.setOnClickListener(this);
        this.acceptBar = (LinearLayout) findViewById(R.id.accept_bar);
        this.rejectLayout = (RelativeLayout) findViewById(R.id.reject_layout);
        this.rejectLayout.setOnClickListener(this);
        this.agreeLayout = (RelativeLayout) findViewById(R.id.agree_layout);
        this.agreeLayout.setOnClickListener(this);

        this.selectAllLayout = (LinearLayout) findViewById(R.id.select_all_layout);
        this.selectAllLayout.setOnClickListener(this);
        this.selectAllIcon = (ImageView) findViewById(R.id.select_all_icon);
        this.selectAllText = (TextView) findViewById(R.id.select_all_text);
    }

    @Override
    public void initData() {
        // Create mode shows the person picker, the arrow and select-all. Submit starts grey and
        // disabled until onActivityResult receives a non-empty name.
        if ("1".equals(type)) {
            editable = true;
            this.personSelectLayout.setEnabled(true);
            this.arrowIcon.setVisibility(View.VISIBLE);
            this.selectAllLayout.setVisibility(View.VISIBLE);
            this.acceptBar.setVisibility(View.GONE);
            this.submitLayout.setVisibility(View.VISIBLE);
            this.submitLayout.setBackgroundColor(Color.parseColor("#b3b3b3"));
            this.submitLayout.setEnabled(false);

            loadingDialog = LoadingDialogs.createLoadingDialog(HandoverDetailedActivity.this, getString(R.string.loading_text));
            // Task items are requested with the stored username and ApiConfig.unitCode; no uuid is
            // sent, since no record exists yet.
            fetchTaskItem(username, ApiConfig.unitCode);
        } else if ("2".equals(type)) {
            // Transfer-out mode is read-only: the picker is disabled, and select-all and both
            // action bars are hidden.
            editable = false;
            this.personSelectLayout.setEnabled(false);
            this.arrowIcon.setVisibility(View.GONE);
            this.selectAllLayout.setVisibility(View.GONE);
            this.acceptBar.setVisibility(View.GONE);
            this.submitLayout.setVisibility(View.GONE);
            this.titleView.setText("任务转出");
            this.statusLabel.setText("任务转出");
            this.hintView.setText("交接内容如下");
            loadingDialog = LoadingDialogs.createLoadingDialog(HandoverDetailedActivity.this, getString(R.string.loading_text));
            fetchChangeInfo(uuid, username);
        } else if ("3".equals(type)) {
            // Transfer-in mode is also read-only but shows the reject/agree bar. Modes 2 and 3
            // both load the record by uuid.
            editable = false;
            this.personSelectLayout.setEnabled(false);
            this.arrowIcon.setVisibility(View.GONE);
            this.selectAllLayout.setVisibility(View.GONE);
            this.acceptBar.setVisibility(View.VISIBLE);
            this.submitLayout.setVisibility(View.GONE);
            this.titleView.setText("任务转入");
            this.statusLabel.setText("消息来自");
            this.hintView.setText("交接内容如下");
            loadingDialog = LoadingDialogs.createLoadingDialog(HandoverDetailedActivity.this, getString(R.string.loading_text));
            fetchChangeInfo(uuid, username);
        }

        // Layout managers are set in every mode, including an unmatched type, where no dialog or
        // request is started. Each list then waits for an adapter set from outside.
        this.recyclerOne.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerTwo.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerThree.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Posts the username and unit code; TaskItemCallback, built with this activity, handles the
     * reply.
     */
    public void fetchTaskItem(String username, String unitCode) {
        RequestParams params = new RequestParams();
        params.add("sjh", username);
        params.add("dwbh", unitCode);

        HttpRequest request = new RequestBuilder().url("http://server.example:8085/taskHandover/getTaskItem")
                .post(params.build())
                .build();
        HttpClientBuilder client = new HttpClientBuilder();
        // Each timeout is 60000 ms, which is 60 seconds.
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new TaskItemCallback(this));
    }

    /**
     * Posts the record uuid together with the username; ChangeInfoCallback handles the reply.
     */
    public void fetchChangeInfo(String uuid, String username) {
        RequestParams params = new RequestParams();
        params.add("uuid", uuid);
        params.add("sjhm", username);

        HttpRequest request = new RequestBuilder().url("http://server.example:8085/taskHandover/getToChangeInfo")
                .post(params.build())
                .build();
        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new ChangeInfoCallback(this));
    }

    /**
     * Posts only the record id, to a path the caller appends to the fixed base, so the caller
     * chooses the action. SubmitRecordCallback handles the reply.
     */
    public void submitRecord(String uuid, String url) {
        RequestParams params = new RequestParams();
        params.add("jjjlID", uuid); //记录ID

        HttpRequest request = new RequestBuilder().url("http://server.example:8085/" + url)
                .post(params.build())
                .build();
        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new SubmitRecordCallback(this));
    }

    /**
     * Sends the current user as the handing-over account, the picked person's phone as the
     * receiving account, and the three comma-joined id strings. Any of those strings is empty when
     * no item in its group is selected.
     */
    public void submitHandover(String username, String newUsername, String CJGL, String ESDZ, String MSS) {
        RequestParams params = new RequestParams();
        params.add("jjrzh", username);
        params.add("bjjrzh", newUsername);
        params.add("xzgl", CJGL);
        params.add("esdz", ESDZ);
        params.add("mssz", MSS);

        HttpRequest request = new RequestBuilder().url("http://server.example:8085/taskHandover/addTaskHandover")
                .post(params.build())
                .build();
        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new AddHandoverCallback(this));
    }

    @Override
    public void goBack() {
        super.goBack();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 matches the startActivityForResult call in onClick, and result code 2
        // must match as well; any other result leaves the screen unchanged.
        if (resultCode == 2 && requestCode == 2) {
            Bundle bundle = data.getExtras();
            String NAME = bundle.getString("XM");
            selectedPhone = bundle.getString("SJH");

            // An empty name disables submit again with the grey colour; any other name enables it
            // in blue. selectedPhone has already been updated in both cases.
            if (NAME.equals("")) {
                this.submitLayout.setBackgroundColor(Color.parseColor("#b3b3b3"));
                this.submitLayout.setEnabled(false);
            } else {
                this.submitLayout.setBackgroundColor(Color.parseColor("#2099ee"));
                this.submitLayout.setEnabled(true);
            }

            this.personNameView.setText(NAME);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                goBack();
                break;
            case R.id.person_select_layout:
                // The current name goes out as the "Name" extra, and the pick comes back in
                // onActivityResult under request code 2.
                String personName = personNameView.getText().toString().trim();
                Intent peopleSearchIntent = new Intent(HandoverDetailedActivity.this, HandoverPeopleSearchActivity.class);
                peopleSearchIntent.putExtra("Name", personName);
                HandoverDetailedActivity.this.startActivityForResult(peopleSearchIntent, 2);
                break;
            case R.id.select_all_layout:
                // Acts as a toggle. The flag, icon and text colour flip together, and every item
                // in all three groups gets the new state, overriding any single-item choices.
                if (allSelected) {
                    allSelected = false;
                    selectAllIcon.setImageResource(R.drawable.circle_off);
                    selectAllText.setTextColor(Color.parseColor("#999999"));

                    for (HandoverItem item : itemsOne) { item.setSelected(false); }
                    for (HandoverItem item : itemsTwo) { item.setSelected(false); }
                    for (HandoverItem item : itemsThree) { item.setSelected(false); }
                } else {
                    allSelected = true;
                    selectAllIcon.setImageResource(R.drawable.circle_on);
                    selectAllText.setTextColor(Color.parseColor("#2099ee"));

                    for (HandoverItem item : itemsOne) { item.setSelected(true); }
                    for (HandoverItem item : itemsTwo) { item.setSelected(true); }
                    for (HandoverItem item : itemsThree) { item.setSelected(true); }
                }

                // Only groups flagged as present are refreshed; their flags stay false until
                // outside code sets them.
                if (hasGroupOne) { adapterOne.notifyDataSetChanged(); }
                if (hasGroupTwo) { adapterTwo.notifyDataSetChanged(); }
                if (hasGroupThree) { adapterThree.notifyDataSetChanged(); }
                break;
            case R.id.submit_layout:
                // A new loading dialog is created before the request, replacing the one from
                // initData.
                loadingDialog = LoadingDialogs.createLoadingDialog(HandoverDetailedActivity.this, getString(R.string.loading_text));

                String CJGLItemId = "";
                String ESDZItemId = "";
                String MSSItemId = "";
                // Each selected id is prefixed with a comma, then the leading comma is cut: ids 5
                // and 9 build ",5,9" and end as "5,9". With nothing selected the string stays ""
                // and substring is skipped, since substring(1) on an empty string would throw.
                for (HandoverItem item : itemsOne) {
                    if (item.isSelected()) {
                        CJGLItemId = CJGLItemId + "," + item.getId();
                    }
                }
                CJGLItemId = "".equals(CJGLItemId) ? CJGLItemId : CJGLItemId.substring(1, CJGLItemId.length());
                // Same build for the second group, which goes out as the esdz parameter.
                for (HandoverItem item : itemsTwo) {
                    if (item.isSelected()) {
                        ESDZItemId = ESDZItemId + "," + item.getId();
                    }
                }
                ESDZItemId = "".equals(ESDZItemId) ? ESDZItemId : ESDZItemId.substring(1, ESDZItemId.length());
                // Same build for the third group, which goes out as the mssz parameter.
                for (HandoverItem item : itemsThree) {
                    if (item.isSelected()) {
                        MSSItemId = MSSItemId + "," + item.getId();
                    }
                }
                MSSItemId = "".equals(MSSItemId) ? MSSItemId : MSSItemId.substring(1, MSSItemId.length());

                // In create mode, submit is enabled only after a non-empty name came back, and
                // that same result set selectedPhone.
                submitHandover(username, selectedPhone, CJGLItemId, ESDZItemId, MSSItemId);
                break;
            case R.id.reject_layout:
                // Reject and agree both go through showConfirmDialog; only the message text
                // differs.
                showConfirmDialog("确定拒绝该任务转入？");
                break;
            case R.id.agree_layout:
                showConfirmDialog("确定同意该任务转入？");
                break;
        }
    }

    /**
     * Builds a two-button dialog whose title comes from resources. The negative button gets
     * CancelListener, and the positive button gets ConfirmListener with the same message text.
     */
    private void showConfirmDialog(String webContent) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(HandoverDetailedActivity.this);
        builder.setMessage(webContent);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setNegativeButton(getString(R.string.button_no), new CancelListener(HandoverDetailedActivity.this));
        builder.setPositiveButton(getString(R.string.button_yes), new ConfirmListener(HandoverDetailedActivity.this, webContent));
        Dialog messageDialog = builder.create();
        messageDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handover_detailed);

        // type and uuid come from the launching intent; HandoverListActivity passes "1" and an
        // empty uuid for a new handover. The username comes from PreferenceStore and is read
        // before initData, which sends it in every request.
        this.type = getIntent().getStringExtra("type");
        this.uuid = getIntent().getStringExtra("uuid");
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        this.username = preferenceStore.getString("username");

        // initView must run first, because initData uses the views it binds.
        initView();
        initData();
    }
}
