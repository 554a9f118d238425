/*
 * Lists the first-level business categories handed over by the launching screen and links to the
 * reservation record page. onCreate reads two BMLX lists and two booleans from the Intent extras
 * before building the views. initData shows the list only when the first-level list has entries,
 * and item clicks go to a BusinessItemClickListener bound to this activity. The static getters
 * expose the second-level list and both flags, which this class stores but never reads itself.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.model.BMLX;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.BusinessAdapter;
import unnamed.BusinessItemClickListener;

public class HouseholdBusinessActivity extends ActivityBase implements View.OnClickListener {

    private ListView listView;
    private ImageView backButton;
    private TextView reservationRecordLink;

    private BusinessAdapter adapter;
    private List<BMLX> oneLevelItems;
    private List<BMLX> twoLevelItems;
    /**
     * Both flags default to false when the launching Intent lacks the matching extra.
     */
    private boolean lhyyblFlag;
    private boolean bgyyblFlag;

    /**
     * Raw-typed static getter so code outside the class can reach the private list.
     */
    public static List getOneLevelItems(HouseholdBusinessActivity householdBusinessActivity) {
        return householdBusinessActivity.oneLevelItems;
    }

    public static boolean getLhyyblFlag(HouseholdBusinessActivity householdBusinessActivity) {
        return householdBusinessActivity.lhyyblFlag;
    }

    public static boolean getBgyyblFlag(HouseholdBusinessActivity householdBusinessActivity) {
        return householdBusinessActivity.bgyyblFlag;
    }

    public static List getTwoLevelItems(HouseholdBusinessActivity householdBusinessActivity) {
        return householdBusinessActivity.twoLevelItems;
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        reservationRecordLink = (TextView) findViewById(R.id.view_order);
        reservationRecordLink.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Requires oneLevelItems to be non-null, so the Intent must carry one_bmlx_list. An empty
        // list hides the ListView and leaves it without an adapter.
        if (oneLevelItems.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            adapter = new BusinessAdapter(this, oneLevelItems);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
        }
        // The item listener is set in both branches, even when the list is hidden.
        listView.setOnItemClickListener(new BusinessItemClickListener(this));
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
            // Opens the record screen on top of this one without finishing it, so returning from
            // there lands back here.
            case R.id.view_order:
                Intent intent = new Intent(this, ReservationRecordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_business);
        // The extras are read before initView and initData because initData needs oneLevelItems.
        // Both casts assume the sender put an ArrayList.
        oneLevelItems = (ArrayList<BMLX>) getIntent().getSerializableExtra("one_bmlx_list");
        twoLevelItems = (ArrayList<BMLX>) getIntent().getSerializableExtra("two_bmlx_list");
        bgyyblFlag = getIntent().getBooleanExtra("isBgyybl", false);
        lhyyblFlag = getIntent().getBooleanExtra("isLhyybl", false);
        initView();
        initData();
    }

}
