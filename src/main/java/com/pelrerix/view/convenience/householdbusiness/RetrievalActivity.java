/*
 * Search screen for rules within one business code: onCreate loads the layout, creates the rules
 * list and reads the "bmsz" extra, then initViews binds the widgets and initData connects the
 * adapter and listeners to that list. Typing goes to a SearchTextWatcher and item taps go to a
 * ResultItemClickListener, both built with this activity. searchRules posts a cxGZXS query whose
 * response goes to a RulesCallback. The static getters expose the private fields to such outside
 * objects, and the clear button empties the list and refreshes the adapter.
 */
package com.pelrerix.view.convenience.householdbusiness;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.model.Rule;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHandler;
import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.ResultItemClickListener;
import unnamed.RuleAdapter;
import unnamed.RulesCallback;
import unnamed.SearchTextWatcher;

/**
 * 搜索页面
 */
public class RetrievalActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Created in onCreate before initData, because the RuleAdapter is constructed with this same
     * list object; results are wiped by clearing it and notifying the adapter.
     */
    private List<Rule> rules;
    private EditText searchInput;
    private ImageView clearButton;
    private ListView resultList;
    private RuleAdapter adapter;
    private ImageView backButton;
    /**
     * Read from the "bmsz" intent extra, and null when the launching intent omits it; exposed
     * through getBusinessCode.
     */
    private String businessCode;
    private TextView titleView;
    private ActivityHelper helper;

    @SuppressLint("HandlerLeak")
    public Handler handler = new ActivityHandler(this);

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.input_search_text);

        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        resultList = (ListView) findViewById(R.id.rule_list);

        titleView = (TextView) findViewById(R.id.txt_search_title);

        // Makes the input focusable and gives it focus, and the soft input mode asks for the
        // keyboard to be visible when the screen opens.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void initData() {
        helper = new ActivityHelper(this);
        helper.init();

        // The list is still empty here, so clear leaves it unchanged.
        adapter = new RuleAdapter(this, rules);
        resultList.setAdapter(adapter);
        rules.clear();

        searchInput.addTextChangedListener(new SearchTextWatcher(RetrievalActivity.this));
        resultList.setOnItemClickListener(new ResultItemClickListener(this));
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
            case R.id.clear_button:
                // Empties the text and the shared rules list, then notifyDataSetChanged makes the
                // ListView redraw from the now empty list.
                searchInput.setText("");
                rules.clear();
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);

        rules = new ArrayList<Rule>();

        businessCode = getIntent().getStringExtra("bmsz");

        // initViews must run first, because initData dereferences resultList and searchInput.
        initViews();
        initData();
    }

    /**
     * Posts five form fields to ApiConfig.API_URL: the fixed type "cxGZXS", the search text as
     * JSNR, the code as YWLX, and the coordinates as JD and WD. The connect, write and read
     * timeouts are each 60000 ms, that is 60 seconds. The call is handed to enqueue with a
     * RulesCallback bound to this activity, so nothing comes back from this method and any result
     * must arrive through that callback.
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
        builder.newCall(request).enqueue(new RulesCallback(this));
    }

    /**
     * Each static accessor takes the activity as an argument and returns its private field, which
     * lets code outside the class reach it; getRules returns a raw List.
     */
    public static List getRules(RetrievalActivity retrievalActivity) {
        return retrievalActivity.rules;
    }

    public static EditText getSearchInput(RetrievalActivity retrievalActivity) {
        return retrievalActivity.searchInput;
    }

    public static ImageView getClearButton(RetrievalActivity retrievalActivity) {
        return retrievalActivity.clearButton;
    }

    public static String getBusinessCode(RetrievalActivity retrievalActivity) {
        return retrievalActivity.businessCode;
    }

    public static ListView getResultList(RetrievalActivity retrievalActivity) {
        return retrievalActivity.resultList;
    }

    public static RuleAdapter getAdapter(RetrievalActivity retrievalActivity) {
        return retrievalActivity.adapter;
    }

    public static TextView getTitleView(RetrievalActivity retrievalActivity) {
        return retrievalActivity.titleView;
    }
}
