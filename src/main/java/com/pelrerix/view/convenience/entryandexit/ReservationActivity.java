/*
 * Shows the signed-in user's reservation list and reloads it each time the screen resumes.
 * onCreate looks up the views, then initData reads the stored username and binds an empty list to
 * the ListView through a ReservationAdapter. onResume empties that list, shows a loading dialog
 * and posts the username to the service, handing the reply to a ReservationCallback built with
 * this activity. The public static getters expose the list, the loading dialog and the adapter to
 * code outside the class.
 */
package com.pelrerix.view.convenience.entryandexit;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrerix.model.Reservation;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ReservationAdapter;
import unnamed.ReservationItemClickListener;
import unnamed.ReservationHandler;
import unnamed.ReservationCallback;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

public class ReservationActivity extends ActivityBase implements View.OnClickListener {

    private ImageView backButton;
    private ListView reservationList;

    private ReservationAdapter adapter;
    /**
     * Created once in initData and shared with the adapter; onResume only clears it and never
     * replaces it, so the adapter keeps the same instance.
     */
    private List<Reservation> reservations;
    private Dialog loadingDialog;

    private String username;

    /**
     * Static getter for the private list, returned as a raw List, for code that holds a reference
     * to this activity.
     */
    public static List getReservations(ReservationActivity reservationActivity) {
        return reservationActivity.reservations;
    }

    public static Dialog getLoadingDialog(ReservationActivity reservationActivity) {
        return reservationActivity.loadingDialog;
    }

    public static ReservationAdapter getAdapter(ReservationActivity reservationActivity) {
        return reservationActivity.adapter;
    }

    /**
     * The handler is built with a reference to this activity, and the HandlerLeak lint check is
     * suppressed for this field.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ReservationHandler(this);

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        reservationList = (ListView) findViewById(R.id.reservation_list);
    }

    /**
     * Sends the argument as the single form field DLZH and gives the call to enqueue with a
     * ReservationCallback bound to this activity. The connect, write and read timeouts are each
     * 60000 ms, one minute per phase.
     */
    public void requestReservations(String phone) {
        final RequestParams params = new RequestParams();
        params.add("DLZH", phone);
        final String url = "http://service.example:8085/BXAQCRJ/listLSXX";
        final HttpRequest request = new RequestBuilder().url(url).post(params.build())
                .build();
        final HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(new ReservationCallback(this));
    }

    @Override
    public void initData() {
        // This username is the value that onResume later passes to requestReservations as the
        // phone argument.
        username = PreferenceStore.getInstance().getString("username");
        reservations = new ArrayList<Reservation>();
        adapter = new ReservationAdapter(this, reservations);
        reservationList.setAdapter(adapter);
        reservationList.setOnItemClickListener(new ReservationItemClickListener(this));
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
    protected void onResume() {
        super.onResume();
        // reload the list every time the page becomes visible
        if (reservations != null) {
            reservations.clear();
            loadingDialog = LoadingDialogs.show(this, getString(R.string.waite));
            requestReservations(username);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        // initView must run first, because initData calls setAdapter on reservationList, which
        // stays null until initView looks it up.
        initView();
        initData();
    }

}
