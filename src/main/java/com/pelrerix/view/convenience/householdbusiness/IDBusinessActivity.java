/*
 * Shows the second-level business items under one parent category and offers a popup for picking
 * an administrative area. onCreate takes the parent category, an area and the item list from the
 * Intent, then fills the title from the parent's getBmmc and the list from the items. Item clicks
 * go to BmlxItemClickListener and area clicks go to AreaItemClickListener. Replies to
 * queryBusinessItems go to QueryCallback, and each of these is built with this activity. Paired
 * static getters and setters expose the selected item, the area list and the area dialog to code
 * outside the class.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.model.AdministrativeArea;
import com.pelrerix.model.BMLX;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AreaAdapter;
import unnamed.BmlxAdapter;
import unnamed.ApiConfig;
import unnamed.BusinessHandler;
import unnamed.BmlxItemClickListener;
import unnamed.QueryCallback;
import unnamed.AreaItemClickListener;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

public class IDBusinessActivity extends ActivityBase implements View.OnClickListener {

    private ListView listView;
    private ImageView backButton;
    private TextView titleText;

    private BmlxAdapter adapter;
    private Dialog areaDialog;
    private List<AdministrativeArea> areaList;
    private List<BMLX> bmlxList;
    private BMLX bmlx;
    private BMLX selectedBmlx;
    private AdministrativeArea area;
    private String username;

    /**
     * Each static setter stores the value and returns it unchanged, so a caller can assign and use
     * the value in one expression.
     */
    public static Dialog setAreaDialog(IDBusinessActivity activity, Dialog dialog) {
        activity.areaDialog = dialog;
        return dialog;
    }

    public static BMLX setSelectedBmlx(IDBusinessActivity activity, BMLX bmlx) {
        activity.selectedBmlx = bmlx;
        return bmlx;
    }

    public static List getBmlxList(IDBusinessActivity activity) {
        return activity.bmlxList;
    }

    public static List setAreaList(IDBusinessActivity activity, List areas) {
        activity.areaList = areas;
        return areas;
    }

    public static BMLX getSelectedBmlx(IDBusinessActivity activity) {
        return activity.selectedBmlx;
    }

    /**
     * Static entry point to the private showAreaPicker for code outside the class.
     */
    public static void openAreaPicker(IDBusinessActivity activity, List areas) {
        activity.showAreaPicker(areas);
    }

    /**
     * Replaces the content of a plain AlertDialog with the dialog_select layout. show() is called
     * before the window calls because AlertDialog installs its own content when it is first shown,
     * which would overwrite a custom view set earlier.
     */
    private void showAreaPicker(List<AdministrativeArea> areas) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        if (dialog != null) {
            dialog.show();
        }
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select);
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width set below is truncated toward zero. For example, a 1080-pixel-wide screen
        // gives (int)(1080 * 0.7) = 756 px. The height wraps the list.
        window.setGravity(Gravity.CENTER);
        // dialog takes 70% of the screen width
        window.setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        final ListView mListView = (ListView) window.findViewById(R.id.dialog_list_view);
        final TextView dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
        dialogTitle.setText("行政区选择");
        final AreaAdapter areaAdapter = new AreaAdapter(areas, this);
        mListView.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
        // This dialog is not stored in areaDialog here. The listener receives it directly,
        // together with the same area list the adapter shows.
        mListView.setOnItemClickListener(new AreaItemClickListener(this, areas, dialog));
    }

    public static AdministrativeArea getArea(IDBusinessActivity activity) {
        return activity.area;
    }

    public static String getUsername(IDBusinessActivity activity) {
        return activity.username;
    }

    public static Dialog getAreaDialog(IDBusinessActivity activity) {
        return activity.areaDialog;
    }

    public static List getAreaList(IDBusinessActivity activity) {
        return activity.areaList;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new BusinessHandler(this);

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.title_text);
        listView = (ListView) findViewById(R.id.list_view);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
    }

    /**
     * Posts four form fields. The fixed type and YWLX values come first, then bmsz goes into BMSZ
     * and the first argument, yydwid, goes into SJHM. Each timeout is 60000 ms, and the reply goes
     * to a QueryCallback bound to this activity.
     */
    public void queryBusinessItems(String yydwid, String bmsz) {
        final RequestParams params = new RequestParams();
        params.add("type", "cxHZYWGNMK");
        params.add("YWLX", "cxXZFJ");
        params.add("BMSZ", bmsz);
        params.add("SJHM", yydwid);
        final String url = ApiConfig.SERVICE_URL;
        final HttpRequest request = new RequestBuilder().url(url)
                .post(params.build()).build();
        final HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new QueryCallback(this));
    }

    @Override
    public void initData() {
        username = PreferenceStore.getInstance().getString("username");
        // Requires a bmlx extra in the Intent, because getBmmc is called on it directly.
        titleText.setText(bmlx.getBmmc());
        // An empty two_bmlx_list hides the ListView without an adapter, but the item listener is
        // still attached below.
        if (bmlxList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            adapter = new BmlxAdapter(this, bmlxList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new BmlxItemClickListener(this));
    }

    @Override
    public void goBack() {
        finish();
        super.goBack();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_business);
        // All three extras are read before initView and initData because initData uses bmlx and
        // bmlxList. The area is only stored here and is read through getArea.
        bmlx = (BMLX) getIntent().getSerializableExtra("bmlx");
        area = (AdministrativeArea) getIntent().getSerializableExtra("area");
        bmlxList = (ArrayList<BMLX>) getIntent().getSerializableExtra("two_bmlx_list");
        initView();
        initData();
    }

}
