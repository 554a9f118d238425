/*
 * Runs a lookup keyed by the number typed into phoneInput and can start a locating flow based on
 * the result. onCreate takes bmmc from the Intent for both titles. initData starts an
 * ActivityHelper, reads the stored username into phone and attaches a SearchTextWatcher. The
 * search button validates the entry, then posts type cxSFZBLJD plus one AES2-encoded parameter
 * string, with the reply going to ScheduleCallback. The handler, callbacks and listeners are all
 * built with this activity. The static accessors expose the result sections, detail texts,
 * dialogs, query result and locating flag to code outside the class.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.model.IDQueryResult;
import com.pelrerix.utils.AES2;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.LocatingDialogBuilder;
import unnamed.ApiConfig;
import unnamed.NameValidator;
import unnamed.SearchTextWatcher;
import unnamed.LocatingCancelListener;
import unnamed.LocatingCallback;
import unnamed.ScheduleHandler;
import unnamed.ScheduleCallback;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

public class IDScheduleQueryActivity extends ActivityBase implements View.OnClickListener {

    private TextView titleText;
    private TextView nameText;
    private Button trackButton;
    private ImageView backButton;
    private EditText phoneInput;
    private Button searchButton;
    private LinearLayout resultSectionOne;
    private LinearLayout resultSectionTwo;
    private LinearLayout resultSectionThree;
    private LinearLayout resultSectionFour;
    private ImageView clearButton;
    private TextView detailText1;
    private TextView detailText2;
    private TextView detailText3;
    private TextView detailText4;
    private TextView detailText5;
    private TextView detailText6;

    private LocatingDialogBuilder locationHelper;
    private ActivityHelper positionHelper;
    private Dialog locateDialog;
    private Dialog queryDialog;
    /**
     * Taken from the bmmc extra and shown in both the title and the name text; it is null when the
     * extra is missing.
     */
    private String bmmc;
    /**
     * Holds the stored username. It goes into the encrypted query as SJH and is also passed to the
     * locating dialog.
     */
    private String phone;
    /**
     * Starts true, and startLocating sets it true again. In the shown code, only setLocating can
     * clear it.
     */
    private boolean locating = true;
    /**
     * Assigned only through setQueryResult. startLocating reads getSFZH from it, so the result
     * must be set before the track button is pressed.
     */
    private IDQueryResult queryResult;

    public static EditText getPhoneInput(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.phoneInput;
    }

    /**
     * Like every static setter here, it stores the value and returns it unchanged.
     */
    public static IDQueryResult setQueryResult(IDScheduleQueryActivity idScheduleQueryActivity, IDQueryResult queryResult) {
        idScheduleQueryActivity.queryResult = queryResult;
        return queryResult;
    }

    public static boolean setLocating(IDScheduleQueryActivity idScheduleQueryActivity, boolean locating) {
        idScheduleQueryActivity.locating = locating;
        return locating;
    }

    public static ImageView getClearButton(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.clearButton;
    }

    public static Dialog getQueryDialog(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.queryDialog;
    }

    public static LinearLayout getResultSectionOne(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.resultSectionOne;
    }

    public static TextView getDetailText6(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.detailText6;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new ScheduleHandler(this);

    /**
     * Builds a new locating dialog on every tap. It feeds the query result's SFZH, the stored
     * phone and the ApiConfig coordinates to the dialog, and routes cancel and completion to
     * classes bound to this activity.
     */
    private void startLocating() {
        locationHelper = new LocatingDialogBuilder(this, this);
        locationHelper.setOnCancelListener(new LocatingCancelListener(this));
        locationHelper.setLocateParams(queryResult.getSFZH(), phone, ApiConfig.longitude, ApiConfig.latitude, new LocatingCallback(this));
        locateDialog = locationHelper.create();
        // The flag is raised before show(), so it is already true when the dialog first appears.
        locating = true;
        locateDialog.show();
    }

    public static IDQueryResult getQueryResult(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.queryResult;
    }

    public static TextView getDetailText1(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.detailText1;
    }

    public static TextView getDetailText2(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.detailText2;
    }

    public static Button getTrackButton(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.trackButton;
    }

    public static LinearLayout getResultSectionTwo(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.resultSectionTwo;
    }

    public static LinearLayout getResultSectionThree(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.resultSectionThree;
    }

    public static LinearLayout getResultSectionFour(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.resultSectionFour;
    }

    public static TextView getDetailText5(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.detailText5;
    }

    public static TextView getDetailText3(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.detailText3;
    }

    public static TextView getDetailText4(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.detailText4;
    }

    public static Dialog getLocateDialog(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.locateDialog;
    }

    public static boolean getLocating(IDScheduleQueryActivity idScheduleQueryActivity) {
        return idScheduleQueryActivity.locating;
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.title_text);
        nameText = (TextView) findViewById(R.id.name_text);
        trackButton = (Button) findViewById(R.id.track);
        trackButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        resultSectionOne = (LinearLayout) findViewById(R.id.result_section1);
        detailText1 = (TextView) findViewById(R.id.detail_text1);
        detailText2 = (TextView) findViewById(R.id.detail_text2);
        detailText3 = (TextView) findViewById(R.id.detail_text3);
        detailText4 = (TextView) findViewById(R.id.detail_text4);
        detailText5 = (TextView) findViewById(R.id.detail_text5);
        detailText6 = (TextView) findViewById(R.id.detail_text6);
        resultSectionTwo = (LinearLayout) findViewById(R.id.result_section2);
        resultSectionThree = (LinearLayout) findViewById(R.id.result_section3);
        resultSectionFour = (LinearLayout) findViewById(R.id.result_section4);
        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
    }

    /**
     * The phone value comes from the field, not from a parameter. All four values form one
     * query-string-shaped text that AES2.encode turns into the single field CS. For example,
     * idcard X, phone P, lon 1.5 and lat 2.5 give "SFZH=X&SJH=P&JD=1.5&WD=2.5" before encoding.
     */
    public void queryScheduleByLocation(String idcard, String lon, String lat) {
        final RequestParams params = new RequestParams();
        params.add("type", "cxSFZBLJD");
        // query parameters are sent encrypted in a single field
        final String content = "SFZH=" + idcard + "&SJH=" + phone + "&JD=" + lon + "&WD=" + lat;
        params.add("CS", AES2.encode(content));
        final String url = ApiConfig.SERVICE_URL;
        final HttpRequest request = new RequestBuilder().url(url)
                .post(params.build()).build();
        final HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000, TimeUnit.MILLISECONDS);
        // Each timeout is 60000 ms, and the reply goes to a ScheduleCallback bound to this
        // activity.
        builder.newCall(request).enqueue(new ScheduleCallback(this));
    }

    @Override
    public void initData() {
        // A new ActivityHelper is created and started each time initData runs, which is once per
        // onCreate.
        positionHelper = new ActivityHelper(this);
        positionHelper.start();
        phone = PreferenceStore.getInstance().getString("username");
        titleText.setText(bmmc);
        nameText.setText(bmmc);
        // The watcher is attached after the views exist, and from then on it sees every edit,
        // including the clear-button reset.
        phoneInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void goBack() {
        finish();
        super.goBack();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.track:
                startLocating();
                break;
            case R.id.search_button:
                // The loading dialog is shown before validation, so each early return below must
                // dismiss it. Both failure branches do this before showing their toast.
                queryDialog = LoadingDialogs.show(this, getString(R.string.searching));
                final String idcard = phoneInput.getText().toString().trim();
                // trim() turns an entry made only of spaces into an empty string, so this check
                // rejects blank input as well as no input.
                if (idcard == null || idcard.length() == 0) {
                    LoadingDialogs.dismiss(queryDialog);
                    Toast.makeText(this, getString(R.string.typein_idcard), Toast.LENGTH_SHORT).show();
                    return;
                }
                // NameValidator decides whether the format is acceptable. A rejected entry gets a
                // different message from an empty one.
                if (!NameValidator.isValid(idcard)) {
                    LoadingDialogs.dismiss(queryDialog);
                    Toast.makeText(this, getString(R.string.typein_right_idcard), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The query dialog is left showing here; getQueryDialog exposes it so it can be
                // dismissed when the reply arrives.
                queryScheduleByLocation(idcard, ApiConfig.longitude, ApiConfig.latitude);
                break;
            case R.id.clear_button:
                // setText on an EditText fires its TextWatcher, so the SearchTextWatcher also sees
                // this reset.
                phoneInput.setText("");
                break;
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
        setContentView(R.layout.activity_id_schedule_query);
        // bmmc is read before initView and initData because initData writes it into both titles,
        // and the views it writes into exist only after initView.
        bmmc = getIntent().getStringExtra("bmmc");
        initView();
        initData();
    }

}
