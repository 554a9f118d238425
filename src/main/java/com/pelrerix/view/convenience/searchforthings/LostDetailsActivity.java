/*
 * Shows one lost-item record passed in the launching Intent and lets the user withdraw or claim
 * it. onCreate reads the record and the "isFamily" flag from the Intent, then initViews binds the
 * widgets and initData fills them, so the record must be set before either runs and initViews must
 * come before initData. initData shows the picture grid only when the record has pictures, and
 * only for the "BRFQ" flag picks the unclaimed, withdrawn or claimed panel from the record's
 * status. Withdrawing opens a loading dialog and posts a status change whose reply goes to
 * SwzlStatusCallback. A finish receiver registered in initData is unregistered in onDestroy.
 */
package com.pelrerix.view.convenience.searchforthings;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.model.SWZL;
import com.pelrerix.widget.view.FullyGridLayoutManager;
import com.zw.express.common.ActivityBase;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.FinishReceiver;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.ImageGridAdapter;
import unnamed.ImageItemClickListener;
import unnamed.LoadingDialogs;
import unnamed.LostDetailsHandler;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SwzlStatusCallback;

public class LostDetailsActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Deserialized from the "swzlxq" extra in onCreate and dereferenced without a null check, so
     * the launching Intent must supply it.
     */
    private SWZL record;
    private ImageView back;
    private TextView swxx;
    private TextView lxrdh;
    private TextView lxrxm;
    private TextView lxrdz;
    private TextView rlrxm, rlrlxdh, rlrsfzh;
    private ImageView stateImg;
    private Button revocation, claim;
    private LinearLayout unclaimed;
    private RelativeLayout reclaim;
    private LinearLayout hasImgLayout;

    /**
     * Replaced in onCreate by the "isFamily" extra; only the value "BRFQ" makes initData touch the
     * status panels.
     */
    private String isFamily = "";
    /**
     * Stays null until the withdraw button is tapped, so anything reading it through
     * getLoadingDialog must allow for null.
     */
    private Dialog loadingDialog;
    private ActivityHelper instance;
    private FinishReceiver finishReceiver;

    private RecyclerView recyclerView;
    private ImageGridAdapter adapter;

    /**
     * Public so code outside the class can post to it; it is built with this activity during field
     * initialization, before onCreate has set the record or any view.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new LostDetailsHandler(this);

    /**
     * Static accessor that gives code holding the activity the private record.
     */
    public static SWZL getRecord(LostDetailsActivity s){
        return s.record;
    }

    /**
     * Returns null if the withdraw action has not run yet.
     */
    public static Dialog getLoadingDialog(LostDetailsActivity s){
        return s.loadingDialog;
    }

    /**
     * Must run after setContentView in onCreate, since findViewById only finds views in the
     * inflated layout; the back, retrieve and claim views all route to onClick.
     */
    @Override
    public void initViews() {
        back=(ImageView)this.findViewById(R.id.find_back_button);
        back.setOnClickListener(this);
        swxx=(TextView)this.findViewById(R.id.swxx);
        lxrdh=(TextView)this.findViewById(R.id.some_lxrdh);
        lxrxm=(TextView)this.findViewById(R.id.some_lxrxm);
        lxrdz=(TextView)this.findViewById(R.id.some_lxrdz);
        revocation=(Button)this.findViewById(R.id.retrieve);
        revocation.setOnClickListener(this);
        claim=(Button)this.findViewById(R.id.claim);
        claim.setOnClickListener(this);
        stateImg=(ImageView)this.findViewById(R.id.see_state);
        unclaimed=(LinearLayout)this.findViewById(R.id.no_reclaima);
        rlrxm=(TextView)this.findViewById(R.id.reclaim_rlrxm);
        rlrlxdh=(TextView)this.findViewById(R.id.reclaim_rlrlxdh);
        rlrsfzh=(TextView)this.findViewById(R.id.reclaim_rlrsfzh);
        reclaim=(RelativeLayout)this.findViewById(R.id.reclaim);
        recyclerView=(RecyclerView) this.findViewById(R.id.has_image);
        hasImgLayout=(LinearLayout)this.findViewById(R.id.has_image_layout);
    }

    /*
    提交失物状态变更（如撤回）
     */
    public void updateSwzlStatus(String UUID,String SQZT,String JD,String WD){
        // "type" and "QQLX" select the server operation; SWZT carries the new status passed in as
        // SQZT, and the three RLR fields go out as empty strings, so no claimant data is sent.
        RequestParams params = new RequestParams();
        params.put("type", "XWQS");
        params.put("QQLX", "swxxRLZT");
        params.put("UUID",UUID);
        params.put("SWZT",SQZT);
        params.put("RLRXM","");
        params.put("RLRLXDH","");
        params.put("RLRSFZH","");
        params.put("JD",JD);
        params.put("WD",WD);
        HttpRequest request=new RequestBuilder().url(ApiConfig.API_URL).body(params.build()).build();
        HttpClientBuilder builder=new HttpClientBuilder();
        // Every call builds a fresh client with 60 000 ms (60*1000L) connect, write and read
        // timeouts.
        builder.connectTimeout(60*1000L,TimeUnit.MILLISECONDS);
        builder.writeTimeout(60*1000L,TimeUnit.MILLISECONDS);
        builder.readTimeout(60*1000L,TimeUnit.MILLISECONDS);
        // The call is queued asynchronously; the method returns at once and the reply is handled
        // by SwzlStatusCallback.
        builder.newCall(request).enqueue(new SwzlStatusCallback(this));
    }

    @Override
    public void initData(){
        // Listens for the "receiver_action_finish_xwxq" broadcast; onDestroy unregisters it only
        // when this field was set.
        finishReceiver = new FinishReceiver(this,null);
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiver_action_finish_xwxq");
        registerReceiver(finishReceiver,filter);

        instance=new ActivityHelper(this);
        instance.initialize();

        // An empty picture list hides the whole picture section; a non-empty one gets a vertical
        // grid with span count 4, so 6 pictures fill two rows.
        if (record.getTpList().size()>0){
            hasImgLayout.setVisibility(View.VISIBLE);
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter =new ImageGridAdapter(this,record.getTpList());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new ImageItemClickListener(this));
        }else{
            hasImgLayout.setVisibility(View.GONE);
        }

        // For "WRL" or any flag other than "BRFQ", and for a status other than the three matched
        // strings, the panels keep their layout visibility.
        if(!isFamily.equals("WRL")){
            if(isFamily.equals("BRFQ")){
                if(record.getSwzl_swzt().equals("未认领")){
                    unclaimed.setVisibility(View.VISIBLE);
                    stateImg.setVisibility(View.GONE);
                    reclaim.setVisibility(View.GONE);
                }else if(record.getSwzl_swzt().equals("已撤回")){
                    unclaimed.setVisibility(View.GONE);
                    reclaim.setVisibility(View.GONE);
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageDrawable(getResources().getDrawable(R.drawable.revocation));
                }else if(record.getSwzl_swzt().equals("已认领")){
                    // A claimed record with a claimant name shows the claimant details; an empty
                    // name shows the has_claimed stamp instead. A null name also takes the details
                    // branch, because "".equals(null) is false.
                    if(!"".equals(record.getSwzl_rlrxm())){
                        unclaimed.setVisibility(View.GONE);
                        stateImg.setVisibility(View.GONE);
                        reclaim.setVisibility(View.VISIBLE);
                        rlrxm.setText(record.getSwzl_rlrxm());
                        rlrlxdh.setText(record.getSwzl_rlrlxdh());
                        rlrsfzh.setText(record.getSwzl_rlrsfzh());
                    }else{
                        unclaimed.setVisibility(View.GONE);
                        reclaim.setVisibility(View.GONE);
                        stateImg.setVisibility(View.VISIBLE);
                        stateImg.setImageDrawable(getResources().getDrawable(R.drawable.has_claimed));
                    }
                }
            }
        }
        // The item text and contact fields are filled for every flag and status.
        swxx.setText(record.getSwzl_swxx());
        lxrdh.setText(record.getSwzl_lxrdh());
        lxrdz.setText(record.getSwzl_lxrdz());
        lxrxm.setText(record.getSwzl_lxrxm());
    }

    @Override
    public void goBack() {
        finish();
        super.goBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.find_back_button:
                goBack();
                break;
            case R.id.retrieve:
                // The dialog is stored before the request is queued, so getLoadingDialog can
                // return it while the request is in flight.
                loadingDialog = LoadingDialogs.show(this, getString(R.string.retrieve_lost));
                // Sends "已撤回" as the new status, with the coordinates currently held in ApiConfig.
                updateSwzlStatus(record.getSwzl_uuid(),"已撤回",ApiConfig.LONGITUDE,ApiConfig.LATITUDE);
                break;
            case R.id.claim:
                Intent claim=new Intent(this,ClaimantInformationActivity.class);
                // Passes the record on under the same "swzlxq" key that onCreate reads here.
                claim.putExtra("swzlxq",record);
                startActivity(claim);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_thing_details);
        // Read before initViews and initData, because initData dereferences the record.
        record=(SWZL)this.getIntent().getSerializableExtra("swzlxq");
        isFamily=this.getIntent().getStringExtra("isFamily");
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initData registered the receiver.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }
}
