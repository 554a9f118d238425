/*
 * Rule list screen for one BMLX: onCreate takes the BMLX and an "isYybl" flag from the intent,
 * initViews binds the widgets, and initData sets the title and banner from it, shows a loading
 * dialog and starts a cxGZXS rule query with empty search text. The search bar opens
 * RetrievalActivity with the same code. The action button, shown only when "isYybl" is true,
 * starts a cxHZYWGNMK query. Both requests hand their responses to callback objects built with
 * this activity, and the static getters and setters expose its private state to such outside code.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.model.AdministrativeArea;
import com.pelrerix.model.BMLX;
import com.pelrerix.model.Rule;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.AreaAdapter;
import unnamed.AreaItemClickListener;
import unnamed.AreasCallback;
import unnamed.DepartmentsCallback;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.RuleActivityHandler;
import unnamed.RuleAdapter;
import unnamed.RuleItemClickListener;

/**
 * 规则列表页面
 */
public class RuleActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Required: initData reads getBmmc and getBmsz from it, so the starting intent must carry a
     * serializable BMLX under "bmlx".
     */
    private BMLX bmlx;
    private List<Rule> rules;
    private ListView ruleList;
    private RuleAdapter adapter;
    private ImageView bannerImage;
    private TextView titleView;
    private LinearLayout searchLayout;
    private ImageView backButton;
    private RelativeLayout loadingLayout;
    /**
     * Reassigned each time a request starts; code outside the class replaces or reads it through
     * setLoadingDialog and getLoadingDialog.
     */
    private Dialog loadingDialog;
    private String username;
    /**
     * From the "isYybl" extra, and false when that extra is absent; decides whether actionButton
     * is visible or gone.
     */
    private boolean showAction;
    private Button actionButton;
    /**
     * Written and read only through the static setSelectedArea and getSelectedArea.
     */
    private AdministrativeArea selectedArea;
    /**
     * Replaced by a fresh empty list on every action-button press before the department query, so
     * getAreas then returns that new list.
     */
    private List<AdministrativeArea> areas;
    private List<BMLX> bmlxList;
    private ActivityHelper helper;

    @SuppressLint("HandlerLeak")
    public Handler handler = new RuleActivityHandler(this);

    @Override
    public void initViews() {
        ruleList = (ListView) findViewById(R.id.rule_list);

        titleView = (TextView) findViewById(R.id.txt_title);

        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);

        bannerImage = (ImageView) findViewById(R.id.banner);

        loadingLayout = (RelativeLayout) findViewById(R.id.ry_progress);

        actionButton = (Button) findViewById(R.id.act_button);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        helper = new ActivityHelper(this);
        helper.init();

        // Read from PreferenceStore under "username" and later sent as SJHM by queryDepartments.
        username = PreferenceStore.getInstance().getString("username");
        titleView.setText(bmlx.getBmmc());
        actionButton.setVisibility(showAction ? View.VISIBLE : View.GONE);

        // The banner is chosen by code: for example, a BMLX whose getBmsz is "BGLYW" gets
        // bg_banner, and any code outside these four keeps whatever image the layout sets.
        if ("LHLYW".equals(bmlx.getBmsz())) {
            bannerImage.setImageResource(R.drawable.lh_banner);
        } else if ("BGLYW".equals(bmlx.getBmsz())) {
            bannerImage.setImageResource(R.drawable.bg_banner);
        } else if ("JMSFZZCJGF".equals(bmlx.getBmsz())) {
            bannerImage.setImageResource(R.drawable.jm_banner);
        } else if ("WLMQ_HKQRZC".equals(bmlx.getBmsz())) {
            bannerImage.setImageResource(R.drawable.wlmq_banner);
        }

        // Shown before the query starts and held in the field, so it can still be reached after
        // the request finishes.
        loadingDialog = LoadingDialogs.show(this, getString(R.string.get_data));

        adapter = new RuleAdapter(this, rules);
        ruleList.setAdapter(adapter);
        rules.clear();

        // First load sends JSNR as an empty string, together with the BMLX code and ApiConfig's
        // stored coordinates.
        searchRules("", bmlx.getBmsz(), ApiConfig.longitude, ApiConfig.latitude);

        ruleList.setOnItemClickListener(new RuleItemClickListener(this));
    }

    @Override
    public void onBack() {
        finish();
        super.onBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBack();
                break;
            case R.id.search_layout:
                // Passes the code under "bmsz", the key RetrievalActivity reads into its
                // businessCode.
                Intent rrIntent = new Intent(RuleActivity.this, RetrievalActivity.class);
                rrIntent.putExtra("bmsz", bmlx.getBmsz());
                startActivity(rrIntent);
                break;
            case R.id.act_button:
                // A new loading dialog replaces the field and areas is reset, so the list from an
                // earlier press is dropped. The query uses "cxXZFJ" as its type, an empty DWBH and
                // "0" as czlx.
                loadingDialog = LoadingDialogs.show(this, getString(R.string.get_data));
                areas = new ArrayList<AdministrativeArea>();
                queryDepartments(username, "cxXZFJ", "", bmlx.getBmsz(), "0");
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rule_layout);

        bmlx = (BMLX) getIntent().getSerializableExtra("bmlx");
        showAction = getIntent().getBooleanExtra("isYybl", false);
        // The list must exist before initData, which builds the adapter over it.
        rules = new ArrayList<Rule>();

        initViews();
        initData();
    }

    /**
     * Builds the same five-field cxGZXS POST with 60-second timeouts as the search screen does,
     * but hands the call to enqueue with an AreasCallback bound to this activity; nothing comes
     * back from this method.
     */
    public void searchRules(String content, String code, String longitude, String latitude) {
        RequestParams params = new RequestParams();
        params.add("type", "cxGZXS");
        params.add("JSNR", content);
        params.add("YWLX", code);
        params.add("JD", longitude);
        params.add("WD", latitude);

        String url = ApiConfig.API_URL;
        HttpRequest request = new RequestBuilder().url(url).post(params.build()).build();

        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new AreasCallback(this));
    }

    /**
     * Posts with the fixed type "cxHZYWGNMK". The type argument goes under YWLX, dWBH under DWBH,
     * bmsz under BMSZ and username under SJHM. czlx is not sent; it goes only to the
     * DepartmentsCallback, along with this activity. Each timeout is 60000 ms.
     */
    public void queryDepartments(String username, String type, String dWBH, String bmsz, String czlx) {
        RequestParams params1 = new RequestParams();
        params1.add("type", "cxHZYWGNMK");
        params1.add("YWLX", type);
        params1.add("DWBH", dWBH);
        params1.add("BMSZ", bmsz);
        params1.add("SJHM", username);

        String url = ApiConfig.API_URL;
        HttpRequest request = new RequestBuilder().url(url).post(params1.build()).build();

        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new DepartmentsCallback(this, czlx));
    }

    /**
     * Each static setter stores the value in the private field and returns it, so a caller can
     * assign it and use it in one expression.
     */
    public static Dialog setLoadingDialog(RuleActivity ruleActivity, Dialog loadingDialog) {
        ruleActivity.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    public static AdministrativeArea setSelectedArea(RuleActivity ruleActivity, AdministrativeArea area) {
        ruleActivity.selectedArea = area;
        return area;
    }

    /**
     * Getters return the private fields directly; getRules, getAreas and getBmlxList return raw
     * List types.
     */
    public static List getRules(RuleActivity ruleActivity) {
        return ruleActivity.rules;
    }

    public static List setBmlxList(RuleActivity ruleActivity, List bmlxList) {
        ruleActivity.bmlxList = bmlxList;
        return bmlxList;
    }

    private void showAreaDialog(final List<AdministrativeArea> areaList) {
        final AlertDialog areDialog = new AlertDialog.Builder(this).create();
        areDialog.setCanceledOnTouchOutside(true);

        if (areDialog != null) {
            // The dialog is shown before its window is configured, and the content view set next
            // replaces the default dialog layout with dialog_listview.
            areDialog.show();
        }
        Window window = areDialog.getWindow();

        window.setContentView(R.layout.dialog_listview);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        window.setGravity(Gravity.CENTER);
        // Width is 70 percent of the screen, truncated by the int cast: a 1080 px wide display
        // gives 756 px. Height wraps the content.
        window.setLayout((int) (dm.widthPixels * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);

        ListView listView = (ListView) window.findViewById(R.id.list);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("行政区选择");

        AreaAdapter adapter = new AreaAdapter(areaList, this);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The listener gets the activity, the same list the adapter shows and the dialog itself,
        // so it has what it needs to map a position to an area and to reach the dialog.
        listView.setOnItemClickListener(new AreaItemClickListener(this, areaList, areDialog));
    }

    public static AdministrativeArea getSelectedArea(RuleActivity ruleActivity) {
        return ruleActivity.selectedArea;
    }

    /**
     * The only way to reach the private showAreaDialog from outside the class; the raw List is
     * passed on unchecked.
     */
    public static void openAreaDialog(RuleActivity ruleActivity, List areaList) {
        ruleActivity.showAreaDialog(areaList);
    }

    public static String getUsername(RuleActivity ruleActivity) {
        return ruleActivity.username;
    }

    public static BMLX getBmlx(RuleActivity ruleActivity) {
        return ruleActivity.bmlx;
    }

    public static Dialog getLoadingDialog(RuleActivity ruleActivity) {
        return ruleActivity.loadingDialog;
    }

    public static ListView getRuleList(RuleActivity ruleActivity) {
        return ruleActivity.ruleList;
    }

    public static RuleAdapter getAdapter(RuleActivity ruleActivity) {
        return ruleActivity.adapter;
    }

    public static RelativeLayout getProgressLayout(RuleActivity ruleActivity) {
        return ruleActivity.loadingLayout;
    }

    public static List getAreas(RuleActivity ruleActivity) {
        return ruleActivity.areas;
    }

    public static List getBmlxList(RuleActivity ruleActivity) {
        return ruleActivity.bmlxList;
    }
}
