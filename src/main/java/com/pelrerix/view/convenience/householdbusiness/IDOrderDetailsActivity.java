/*
 * Shows one reservation passed in through the Intent and lets the user cancel it after a
 * confirmation dialog. onCreate reads the Reservation, looks up the views and fills them. Tapping
 * cancel opens a ConfirmDialogBuilder dialog whose buttons go to CancelConfirmListener and
 * CancelDismissListener, each given this activity. cancelReservation posts the cancel request for
 * the id it is given and passes the reply to CancelCallback. Static accessors expose the
 * reservation and the confirmDialog field, which this class never assigns itself.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.model.Reservation;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ConfirmDialogBuilder;
import unnamed.ApiConfig;
import unnamed.OrderHandler;
import unnamed.CancelCallback;
import unnamed.CancelConfirmListener;
import unnamed.CancelDismissListener;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;

public class IDOrderDetailsActivity extends ActivityBase implements View.OnClickListener {

    private ImageView backButton;
    private TextView serialPrefixText;
    private TextView serialSuffixText;
    private TextView agencyNameText;
    private TextView bookerText;
    private TextView bookingTimeText;
    private TextView noteText;
    private RelativeLayout noteLayout;
    private Button cancelButton;

    private Reservation reservation;
    /**
     * Set only through the static setConfirmDialog; the dialog that showCancelConfirm creates is
     * not kept here.
     */
    private Dialog confirmDialog;

    public static Dialog getConfirmDialog(IDOrderDetailsActivity idOrderDetailsActivity) {
        return idOrderDetailsActivity.confirmDialog;
    }

    public static Dialog setConfirmDialog(IDOrderDetailsActivity idOrderDetailsActivity, Dialog dialog) {
        idOrderDetailsActivity.confirmDialog = dialog;
        return dialog;
    }

    public static Reservation getReservation(IDOrderDetailsActivity idOrderDetailsActivity) {
        return idOrderDetailsActivity.reservation;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new OrderHandler(this);

    /**
     * Creates and shows a new dialog on each tap, so repeated taps can stack dialogs. What happens
     * on either button is left entirely to the two listener classes.
     */
    private void showCancelConfirm() {
        final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setMessage("确认是否取消预约吗?");
        builder.setTitle(getString(R.string.title_info));
        builder.setPositiveButton(getString(R.string.confirm), new CancelConfirmListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new CancelDismissListener(this));
        builder.create().show();
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        serialPrefixText = (TextView) findViewById(R.id.serial_prefix_text);
        serialSuffixText = (TextView) findViewById(R.id.serial_suffix_text);
        agencyNameText = (TextView) findViewById(R.id.agency_name_text);
        bookerText = (TextView) findViewById(R.id.booker_text);
        bookingTimeText = (TextView) findViewById(R.id.booking_time_text);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        noteLayout = (RelativeLayout) findViewById(R.id.note_layout);
        noteText = (TextView) findViewById(R.id.note_text);
    }

    /**
     * Sends three form fields: two fixed values select the operation, and YYID carries the
     * argument. The method does not read the reservation field, so the caller must supply the id.
     * Each timeout is 60000 ms, and the reply goes to a CancelCallback bound to this activity.
     */
    public void cancelReservation(String yyid) {
        final RequestParams params = new RequestParams();
        params.add("type", "hzYYGN");
        params.add("LX", "qxYY");
        params.add("YYID", yyid);
        final String url = ApiConfig.SERVICE_URL;
        final HttpRequest request = new RequestBuilder().url(url)
                .post(params.build()).build();
        final HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new CancelCallback(this));
    }

    @Override
    public void initData() {
        // Requires the reservation extra; every getter below is called on it with no null check.
        agencyNameText.setText(reservation.getYYDWMC());
        bookerText.setText(reservation.getYYR());
        // The date and the time are joined with a single space into one line of text.
        bookingTimeText.setText(reservation.getYYRQ() + " " + reservation.getYYSJ());
        // getYYTS must not return null. An empty note leaves the note row at the visibility set by
        // the layout.
        if (!reservation.getYYTS().equals("")) {
            noteLayout.setVisibility(View.VISIBLE);
            noteText.setText(reservation.getYYTS());
        }
        // the reservation number comes as "prefix|suffix"
        if (reservation.getYYH().contains("|")) {
            // split takes a regular expression, so the bar is escaped. "AB|12" puts "AB" in the
            // prefix view and "12" in the suffix view, and anything after a second bar is dropped.
            // A value without a bar leaves both views untouched.
            serialPrefixText.setText(reservation.getYYH().split("\\|")[0]);
            serialSuffixText.setText(reservation.getYYH().split("\\|")[1]);
        }
    }

    @Override
    public void goBack() {
        finish();
        super.goBack();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:
                showCancelConfirm();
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
        setContentView(R.layout.activity_id_order_details);
        // The reservation is read before initView and initData because initData fills every view
        // from it.
        reservation = (Reservation) getIntent().getSerializableExtra("reservation");
        initView();
        initData();
    }

}
