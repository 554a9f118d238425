/*
 * A two-tab screen whose ViewPager holds a lower-unit list on page 0 and a group list on page 1,
 * with an arrow image that slides under the selected tab. onCreate reads the intent extras,
 * creates both fragments, then runs initViews, initCursor and initViewPager in that order.
 * initViewPager ends by starting one request: verifyPhone when isFavorite is true, otherwise
 * loadUnitInfo. Each request method posts form parameters with 60000 ms timeouts and hands the
 * reply to a callback built on this activity.
 */
package com.pelrerix.view.mine.organizationalAuthority;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.adapter.TabFragmentPagerAdapter;
import com.pelrerix.model.Group;
import com.zw.express.common.FragmentActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.GroupsCallback;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.JurisdictionHandler;
import unnamed.LoadingDialogs;
import unnamed.PhoneVerifyCallback;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.UnitInfoCallback;

public class JurisdictionActivity extends FragmentActivityBase implements View.OnClickListener {
    /**
     * Set from the isShouc extra, and true when the extra is absent. It chooses which request
     * initViewPager starts.
     */
    private boolean isFavorite;
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout tabLowerUnit;
    private RelativeLayout tabGroup;
    private TextView lowerUnitTab;
    private TextView groupTab;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private TabFragmentPagerAdapter pagerAdapter;
    private ImageView cursorImage;
    private static int tabCount = 2;
    int cursorWidth;
    int cursorOffset = 0;
    /**
     * Index of the selected page. MyPagerChangeListener uses it as the point the arrow animates
     * from and as the label to grey.
     */
    int currentTab = 0;
    TextView[] tabTextViews;
    private LowerUnitFragment lowerUnitFragment;
    private GroupFragment groupFragment;
    private LinearLayout lowerUnitContainer;
    private LinearLayout groupContainer;
    private View divider;
    /**
     * Both lists are created empty in initViewPager and reached from other classes through
     * getGroupCache and getGroupResults.
     */
    private List<Group> groupCache, groupResults;
    /**
     * Only created when isFavorite is true. Otherwise it stays null unless setLoadingDialog
     * assigns it.
     */
    private Dialog loadingDialog;
    private String username, unitId = "", unitName = "";
    private ActivityHelper sessionManager;
    /**
     * The annotation silences lint's HandlerLeak check for this Handler, which is built with the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new JurisdictionHandler(this);

    private void initViews() {
        backButton = findViewById(R.id.back_iv);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.title_tv);
        viewPager = findViewById(R.id.vp_body);
        cursorImage = findViewById(R.id.arrow);
        lowerUnitTab = findViewById(R.id.tab_lower_unit_tv);
        groupTab = findViewById(R.id.tab_group_tv);
        tabLowerUnit = findViewById(R.id.tab_lower_unit);
        tabGroup = findViewById(R.id.tab_group);
        tabLowerUnit.setOnClickListener(this);
        tabGroup.setOnClickListener(this);
        lowerUnitContainer = findViewById(R.id.fg_jurisdiction);
        divider = findViewById(R.id.view_line);
        groupContainer = findViewById(R.id.ll_gjkh);
    }

    /**
     * Example: on a screen 1080 px wide with a 40 px arrow, cursorOffset = (1080 / 2 - 40) / 2 =
     * 250, and the matrix shifts the arrow right by 500 px.
     */
    private void initCursor() {
        fragments = new ArrayList<>();
        // The labels are kept in page order, so index 0 is the lower-unit tab and index 1 the
        // group tab, matching the fragment order in initViewPager.
        tabTextViews = new TextView[]{lowerUnitTab, groupTab};

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int deviceWidth = dm.widthPixels;

        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.nav_arrow).getWidth(); // 游标宽度
        cursorOffset = (deviceWidth / tabCount - cursorWidth) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset * 2, 0);
        cursorImage.setImageMatrix(matrix); // 设置动画初始位置
    }

    /**
     * Must run after initCursor. The listener built here reads cursorOffset and cursorWidth once,
     * when it is constructed, and fragments and tabTextViews are created in initCursor.
     */
    private void initViewPager() {
        viewPager.setOnPageChangeListener(new MyPagerChangeListener());
        // Pages go lower units first, then groups, which the tab ids in onClick and the
        // tabTextViews indexes rely on.
        fragments.add(lowerUnitFragment);
        fragments.add(groupFragment);
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With a limit of 2, both pages stay alive while the user switches between them.
        viewPager.setOffscreenPageLimit(tabTextViews.length);

        sessionManager = new ActivityHelper(this);
        sessionManager.init();
        username = PreferenceStore.getInstance().getString("username");
        groupResults = new ArrayList<>();
        groupCache = new ArrayList<>();

        // Favorite mode sets no title here and verifies the saved username first. Otherwise the
        // title is the unit name, and loadUnitInfo queries the unit from the intent.
        if (isFavorite) {
            loadingDialog = LoadingDialogs.create(this, getString(R.string.loading));
            verifyPhone(username);
        } else {
            titleView.setText(unitName);
            groupResults.clear();
            loadUnitInfo(username, unitId);
        }
    }

    /**
     * Posts the number under SJHM, a request type under type and the ApiConfig coordinates to
     * ApiConfig.verifyUrl. PhoneVerifyCallback receives the reply.
     */
    public void verifyPhone(String number){
        RequestParams params = new RequestParams();
        params.add("type", "yzBDZT");
        params.add("SJHM", number);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);

        HttpRequest httpRequest = new RequestBuilder().url(ApiConfig.verifyUrl).post(params.build()).build();

        HttpClientBuilder builder = new HttpClientBuilder();
        // 60000 ms is 60 seconds, applied to each of connect, write and read.
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);

        builder.newCall(httpRequest).enqueue(new PhoneVerifyCallback(this));
    }

    /**
     * Has the same shape and URL as loadGroups, differing only in the QQLX value and in sending
     * the reply to UnitInfoCallback.
     */
    public void loadUnitInfo(String number, String unitId){

        RequestParams params = new RequestParams();
        params.add("QQLX", "cxXJDWAndDWSBXX");
        params.add("SJH", number);
        params.add("DWBH", unitId);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);

        HttpRequest httpRequest = new RequestBuilder().url(ApiConfig.unitQueryUrl).post(params.build()).build();
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);

        builder.newCall(httpRequest).enqueue(new UnitInfoCallback(this));
    }

    /**
     * Posts the same parameters as GroupActivity.loadGroups but hands the reply to a
     * GroupsCallback built on this activity.
     */
    public void loadGroups(String number, String unitId){
        RequestParams params = new RequestParams();

        params.add("QQLX", "cxdqdwsyz");
        params.add("SJH", number);
        params.add("DWBH", unitId);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);

        HttpRequest httpRequest = new RequestBuilder().url(ApiConfig.unitQueryUrl).post(params.build()).build();

        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.newCall(httpRequest).enqueue(new GroupsCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                // Called after finish so the screen closes with the left_right animation pair
                // instead of the default transition.
                overridePendingTransition(R.anim.left_right_in, R.anim.left_right_out);
                break;
            case R.id.tab_lower_unit:
                // Tapping the tab of the page already shown returns early. Otherwise
                // setCurrentItem switches pages, and the page listener moves the arrow and
                // recolours the labels.
                if (viewPager.getCurrentItem() == 0) {
                    return;
                }
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_group:
                if (viewPager.getCurrentItem() == 1) {
                    return;
                }
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For the back key, the group fragment reference is cleared and the activity finishes
            // with the same animation as the back icon.
            groupFragment = null;
            finish();
            overridePendingTransition(R.anim.left_right_in, R.anim.left_right_out);
        }
        // false is returned for every key, back included, and super.onKeyDown is never called.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jurisdiction);

        // Extras are read before the init steps because initViewPager uses isFavorite, unitName
        // and unitId.
        isFavorite = getIntent().getBooleanExtra("isShouc", true);
        unitId = getIntent().getStringExtra("itap_dwbh");
        unitName = getIntent().getStringExtra("itap_dwmc");

        // The fragments must exist before initViewPager adds them to the pager's list.
        lowerUnitFragment = new LowerUnitFragment();
        groupFragment = new GroupFragment();
        initViews();
        initCursor();
        initViewPager();
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The width of one tab slot, fixed at construction. Example: an offset of 250 and an arrow
         * of 40 give 250 * 2 + 40 = 540, half of a 1080 px screen.
         */
        int tabWidth = cursorOffset * 2 + cursorWidth;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) { // 当页卡切换时改变游标位置
            // Going from tab 0 to tab 1 with a 540 px slot animates the arrow from x = 0 to x =
            // 540, relative to its matrix position.
            float tabLowerUnitTo = tabWidth * currentTab;
            float tabGroupTo = tabWidth * position;
            Animation animation = new TranslateAnimation(tabLowerUnitTo, tabGroupTo,
                    0, 0);
            // setFillAfter keeps the arrow at its end position once the 300 ms animation stops,
            // instead of snapping back.
            animation.setFillAfter(true);

            animation.setDuration(300);
            cursorImage.startAnimation(animation);

            // 改变tab字体颜色
            tabTextViews[position].setTextColor(getResources().getColor(R.color.tab_text));
            tabTextViews[currentTab].setTextColor(getResources().getColor(R.color.gray));
            // Updated last, because the lines above need the old value for the animation start and
            // for the label to grey.
            currentTab = position;
        }
    }

    /**
     * These static accessors and setters give other classes access to private fields; each setter
     * stores the value and returns it.
     */
    public static List getGroupResults(JurisdictionActivity activity) {
        return activity.groupResults;
    }

    public static List getGroupCache(JurisdictionActivity activity) {
        return activity.groupCache;
    }

    public static Dialog getLoadingDialog(JurisdictionActivity activity) {
        return activity.loadingDialog;
    }

    public static LowerUnitFragment getLowerUnitFragment(JurisdictionActivity activity) {
        return activity.lowerUnitFragment;
    }

    public static String getUsername(JurisdictionActivity activity) {
        return activity.username;
    }

    public static String getUnitId(JurisdictionActivity activity) {
        return activity.unitId;
    }

    public static Dialog setLoadingDialog(JurisdictionActivity activity, Dialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    public static String setUnitId(JurisdictionActivity activity, String unitId) {
        activity.unitId = unitId;
        return unitId;
    }

    public static LinearLayout getGroupContainer(JurisdictionActivity activity) {
        return activity.groupContainer;
    }

    public static View getDivider(JurisdictionActivity activity) {
        return activity.divider;
    }

    public static ViewPager getViewPager(JurisdictionActivity activity) {
        return activity.viewPager;
    }

    public static LinearLayout getLowerUnitContainer(JurisdictionActivity activity) {
        return activity.lowerUnitContainer;
    }

    public static ImageView getCursorImage(JurisdictionActivity activity) {
        return activity.cursorImage;
    }

    public static GroupFragment getGroupFragment(JurisdictionActivity activity) {
        return activity.groupFragment;
    }
}
