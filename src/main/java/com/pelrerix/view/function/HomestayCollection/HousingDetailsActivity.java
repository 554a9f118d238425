/*
 * Collects a house owner's details and one or more house addresses, then sends them to one of
 * three server endpoints chosen by the TYPE intent extra: "oneAdd", "Add" or "EDIT". onCreate
 * reads the intent extras, then initViews and initData. initData always adds the first address
 * card and leaves the owner fields editable only for "oneAdd". Each address card is an inflated
 * view inside houseContainer; renumberCards titles the cards and wires their delete and district
 * listeners. submitForm validates the fields, shows a progress dialog and enqueues the matching
 * request, whose callback, like the handler, receives this activity and reaches its state through
 * the static accessors.
 */
package com.pelrerix.view.function.HomestayCollection;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.model.AdministrativeArea;
import com.pelrerix.model.HousingInformation;
import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AreaAdapter;
import unnamed.CardAreaClickListener;
import unnamed.RemoveCardListener;
import unnamed.CardDistrictClickListener;
import unnamed.HousingAreaClickListener;
import unnamed.DetailsHandler;
import unnamed.AddHousingCallback;
import unnamed.AddHousesCallback;
import unnamed.UpdateHousesCallback;
import unnamed.LoadingDialogs;
import unnamed.PreferenceStore;
import unnamed.FormRequestBody;
import unnamed.FormBodyBuilder;
import unnamed.HttpClientBuilder2;
import unnamed.HttpRequest2;
import unnamed.HttpRequestBuilder;

public class HousingDetailsActivity extends ActivityBase implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private EditText ownerNameEdit;
    private EditText idNumberEdit;
    private EditText contactEdit;
    private LinearLayout addHouseLayout;
    private LinearLayout houseContainer;
    private Button submitButton;
    private Dialog progressDialog;

    private String type;
    /**
     * Fixed choices shown in the district dialog; each name becomes an AdministrativeArea through
     * setDWMC.
     */
    private String[] districts = new String[]{"天山区", "沙依巴克区", "高新技术产业开发区", "水磨沟区", "经济技术开发区", "达坂城区", "米东区", "乌鲁木齐县"};

    private String ownerName;
    private String idNumber;
    private String contact;
    private String username;
    private String houseId;
    private String areaName;
    private String detailAddress;
    /**
     * Reported to the caller by exitPage as the string "true" or "false". It is set false for
     * "oneAdd" in initData, and otherwise changed only through setAdded.
     */
    private boolean isAdded;

    /**
     * Built with a reference to this activity; the annotation only silences lint's handler-leak
     * warning.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new DetailsHandler(this);

    public static LinearLayout getHouseContainer(HousingDetailsActivity activity) {
        return activity.houseContainer;
    }

    private void showAreaDialog(TextView view) {
        // Builds a fresh area list on each call, in the same order as districts, so a list
        // position matches the districts index.
        List<AdministrativeArea> areas = new ArrayList<>();
        for (String district : districts) {
            AdministrativeArea area = new AdministrativeArea();
            area.setDWMC(district);
            areas.add(area);
        }

        AlertDialog dialog = new AlertDialog.Builder(this).create();//构建对话框
        dialog.setCanceledOnTouchOutside(true);
        if (dialog != null) {
            dialog.show();
        }

        Window window = dialog.getWindow();
        // The custom layout is set after show(), so it replaces the content AlertDialog installs
        // when it is first shown.
        window.setContentView(R.layout.base_layout_list);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        window.setGravity(Gravity.CENTER);
        // Width is 70% of the screen, truncated to int: a 1080-pixel-wide display gives a
        // 756-pixel dialog. Height wraps the content.
        window.setLayout((int) (d.widthPixels * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);

        ListView listView = window.findViewById(R.id.areas_list_view);
        TextView dialogTitle = window.findViewById(R.id.base_dialog_title_text);
        dialogTitle.setText("行政区选择");
        AreaAdapter adapter = new AreaAdapter(areas, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The listener gets the areas, the TextView that opened the dialog and the dialog itself,
        // so it can write the chosen name into that card.
        listView.setOnItemClickListener(new HousingAreaClickListener(this, areas, view, dialog));
    }

    public static void openAreaDialog(HousingDetailsActivity activity, TextView view) {
        activity.showAreaDialog(view);
    }

    /**
     * 提交新增的房源
     */
    private void submitNewHouse(String phone, String name, String idNumber, String contact, List<HousingInformation> list) {
        FormBodyBuilder builder = new FormBodyBuilder();
        builder.setType(FormRequestBody.MEDIA_TYPE);
        builder.add("SJHM", phone);
        builder.add("xm", name);
        builder.add("sfzh", idNumber);
        builder.add("lxfs",contact);
        // Owner fields go once, then each card adds indexed keys. Two cards send fydzs[0].szdq,
        // fydzs[0].fyxxdz, fydzs[1].szdq and fydzs[1].fyxxdz. The reply reaches
        // AddHousingCallback.
        for (int i = 0; i < list.size(); i++) {
            HousingInformation m = list.get(i);
            builder.add("fydzs[" + i + "].szdq", m.getSzdq());
            builder.add("fydzs[" + i + "].fyxxdz", m.getFyxxdz());
        }
        FormRequestBody requestBody = builder.build();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        httpRequestBuilder.url("http://server.example:8085/BXAQFYGL/addFYXX");
        httpRequestBuilder.post(requestBody);
        HttpRequest2 request = httpRequestBuilder.build();

        HttpClientBuilder2 client = new HttpClientBuilder2();
        // Connect timeout is 60 seconds; read and write timeouts are 300 seconds each.
        client.connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(300000, TimeUnit.MILLISECONDS)
                .writeTimeout(300000, TimeUnit.MILLISECONDS)
                .build().newCall(request).enqueue(new AddHousingCallback(this));
    }


    /**
     * 发送房源信息请求
     */
    private void submitHouses(String phone, List<HousingInformation> list){
        FormBodyBuilder builder = new FormBodyBuilder();
        builder.setType(FormRequestBody.MEDIA_TYPE);
        builder.add("SJHM", phone);

        // Unlike submitNewHouse, keys are not indexed: each card adds one szdq and one fyxxdz
        // under the same names, so two cards send each key twice. Owner fields are not sent; the
        // reply reaches AddHousesCallback.
        for (int i = 0; i < list.size(); i++) {
            HousingInformation m = list.get(i);
            builder.add("szdq", m.getSzdq());
            builder.add("fyxxdz", m.getFyxxdz());
        }
        FormRequestBody requestBody = builder.build();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        httpRequestBuilder.url("http://server.example:8085/BXAQFYGL/addFYDZ");
        httpRequestBuilder.post(requestBody);
        HttpRequest2 request = httpRequestBuilder.build();

        HttpClientBuilder2 client = new HttpClientBuilder2();
        client.connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(300000, TimeUnit.MILLISECONDS)
                .writeTimeout(300000, TimeUnit.MILLISECONDS)
                .build().newCall(request).enqueue(new AddHousesCallback(this));
    }

    /**
     * 更新房源信息
     */
    private void updateHouses(String phone, List<HousingInformation> list,String id){
        FormBodyBuilder builder = new FormBodyBuilder();
        builder.setType(FormRequestBody.MEDIA_TYPE);
        builder.add("SJHM", phone);
        // The id is the fyid intent extra, stored as houseId in onCreate. The addresses are sent
        // under the same unindexed keys as submitHouses, and the reply reaches
        // UpdateHousesCallback.
        builder.add("uuid", id);
        for (int i = 0; i < list.size(); i++) {
            HousingInformation m = list.get(i);
            builder.add("szdq", m.getSzdq());
            builder.add("fyxxdz", m.getFyxxdz());
        }
        FormRequestBody requestBody = builder.build();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        httpRequestBuilder.url("http://server.example:8085/BXAQFYGL/updateFYDZ");
        httpRequestBuilder.post(requestBody);
        HttpRequest2 request = httpRequestBuilder.build();

        HttpClientBuilder2 client = new HttpClientBuilder2();
        client.connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(300000, TimeUnit.MILLISECONDS)
                .writeTimeout(300000, TimeUnit.MILLISECONDS)
                .build().newCall(request).enqueue(new UpdateHousesCallback(this));
    }

    /**
     * Lets a callback record the add outcome that exitPage reports; it returns the value it
     * stores.
     */
    public static boolean setAdded(HousingDetailsActivity activity, boolean added) {
        activity.isAdded = added;
        return added;
    }

    private void addHouseCard(View v) {
        // The first card has its top bar hidden and a CardAreaClickListener on its district row.
        // It is prefilled from the szdq and fyxxdz extras when those are non-empty, which is how
        // "EDIT" shows the current address.
        if (houseContainer.getChildCount() == 0) {
            View view = View.inflate(this, R.layout.housing_card_view, null);
            RelativeLayout topBar = view.findViewById(R.id.card_view_top_bar_layout);
            topBar.setVisibility(View.GONE);

            LinearLayout areaLayout = view.findViewById(R.id.card_view_area_layout);
            TextView areaText = view.findViewById(R.id.card_view_area_text);
            EditText detailEdit = view.findViewById(R.id.card_view_address_edit);
            areaLayout.setOnClickListener(new CardAreaClickListener(this, areaText));
            houseContainer.addView(view);

            if (!"".equals(areaName)) areaText.setText(areaName);

            if (!"".equals(detailAddress)) detailEdit.setText(detailAddress);
        } else {
            if (houseContainer.getChildCount() > 0) {
                // Later cards are added blank. renumberCards then rewires every card, the first
                // included, and shows all top bars now that there are at least two cards.
                View card = View.inflate(this, R.layout.housing_card_view, null);
                houseContainer.addView(card);
                renumberCards();
            }
        }
    }

    public static void refreshHouseCards(HousingDetailsActivity activity) {
        activity.renumberCards();
    }

    public static Dialog getProgressDialog(HousingDetailsActivity activity) {
        return activity.progressDialog;
    }

    private void renumberCards() {
        // Walks all cards in container order on each call, so titles stay consecutive after any
        // add and listeners are replaced rather than stacked.
        for (int i = 0; i < houseContainer.getChildCount(); i++) {
            View view = houseContainer.getChildAt(i);
            RelativeLayout topBar = view.findViewById(R.id.card_view_top_bar_layout);
            // A lone card keeps its top bar hidden, so it has no visible delete button or title.
            if (houseContainer.getChildCount() > 1) {
                topBar.setVisibility(View.VISIBLE);
            } else {
                topBar.setVisibility(View.GONE);
            }
            TextView topTitle = view.findViewById(R.id.card_view_top_bar_title);
            // The title uses the one-based position: with three cards they read 房源1, 房源2, 房源3.
            topTitle.setText("房源" + (i + 1));

            LinearLayout deleteButton = view.findViewById(R.id.card_view_delete_card_layout);
            // Each delete listener holds its own card view, so it can remove that exact card
            // wherever it sits.
            deleteButton.setOnClickListener(new RemoveCardListener(this, view));

            LinearLayout areaLayout = view.findViewById(R.id.card_view_area_layout);
            TextView areaView = view.findViewById(R.id.card_view_area_text);
            areaLayout.setOnClickListener(new CardDistrictClickListener(this, areaView));
        }
    }

    private void submitForm() {
        String name;
        String number;
        String contact;
        String area;
        String detail;


        // The checks run in order. Name, then ID number, then contact (the last two trimmed) must
        // be non-empty, and the first failure shows a toast and returns without any request.
        name = ownerNameEdit.getText().toString();
        if (name == null || name.length() == 0) {
            Toast.makeText(this, "房主姓名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        number = idNumberEdit.getText().toString().trim();
        if (number == null || number.length() == 0) {
            Toast.makeText(this, "身份证号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        contact = contactEdit.getText().toString().trim();
        if (contact == null || contact.length() == 0) {
            Toast.makeText(this, "联系方式不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        List<HousingInformation> list = new ArrayList<>();
        // Cards are checked in container order. The first card with an empty district or detail
        // address aborts the whole submit, so no partial list is ever sent.
        for (int i = 0; i < houseContainer.getChildCount(); i++) {
            View view = houseContainer.getChildAt(i);
            TextView areaView = view.findViewById(R.id.card_view_area_text);
            EditText addressEdit = view.findViewById(R.id.card_view_address_edit);

            area = areaView.getText().toString();
            detail = addressEdit.getText().toString();
            if (area == null || area.length() == 0) {
                Toast.makeText(this, "所在地区不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (detail == null || detail.length() == 0) {
                Toast.makeText(this, "详细地址不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            HousingInformation item = new HousingInformation();
            item.setSzdq(area);
            item.setFyxxdz(detail);
            list.add(item);
        }

        // The list is empty only when there are no cards. The progress dialog is shown before the
        // request is enqueued, and TYPE alone picks the endpoint.
        if (list.size() > 0) {
            progressDialog = LoadingDialogs.show(this, getString(R.string.toast_text));
            if ("oneAdd".equals(type)) {
                submitNewHouse(username, name, number, contact, list);
            } else if ("Add".equals(type)) {
                submitHouses(username, list);
            } else if ("EDIT".equals(type)) {
                updateHouses(username,list,houseId);
            }
        } else {
            Toast.makeText(this, "请输入房源信息！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.homestay_icon_back);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.housing_details_text);
        ownerNameEdit = findViewById(R.id.housing_owner_name_edit);
        idNumberEdit = findViewById(R.id.housing_id_card_edit);
        contactEdit = findViewById(R.id.housing_phone_edit);
        addHouseLayout = findViewById(R.id.housing_add_layout);
        addHouseLayout.setOnClickListener(this);
        houseContainer = findViewById(R.id.housing_details_container);
        submitButton = findViewById(R.id.housing_submit_button);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Adding the first card before the type checks means every mode starts with one address
        // card.
        addHouseCard(null);
        if ("oneAdd".equals(type)) {
            isAdded = false;
            titleText.setText("完善房源信息");
            addHouseLayout.setVisibility(View.VISIBLE);
            ownerNameEdit.setText(ownerName);
            idNumberEdit.setText(idNumber);
            contactEdit.setText(contact);
        } else if ("Add".equals(type) || "EDIT".equals(type)) {
            addHouseLayout.setVisibility(View.GONE);
            ownerNameEdit.setText(ownerName);
            ownerNameEdit.setEnabled(false);
            idNumberEdit.setText(idNumber);
            idNumberEdit.setEnabled(false);
            contactEdit.setText(contact);
            contactEdit.setEnabled(false);
            if ("Add".equals(type)) titleText.setText("添加房源地址");
            else titleText.setText("编辑房源信息");
        }
    }


    @Override
    public void exitPage() {
        super.exitPage();
        // Only the two add modes return a result, with code 1 and isAdd as "true" or "false";
        // "EDIT" finishes without setting one.
        if ("Add".equals(type) || "oneAdd".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("isAdd", "" + isAdded);
            setResult(1, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.housing_add_layout:
                addHouseCard(v);
                break;
            case R.id.homestay_icon_back:
                exitPage();
                break;
            case R.id.housing_submit_button:
                submitForm();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_details_view);
        // All extras and the stored username are read before initViews and initData, because
        // addHouseCard, initData and the later submit requests depend on them.
        type = getIntent().getStringExtra("TYPE");
        ownerName = getIntent().getStringExtra("fzxm");
        idNumber = getIntent().getStringExtra("sfzh");
        contact = getIntent().getStringExtra("lxfs");
        houseId = getIntent().getStringExtra("fyid");
        areaName = getIntent().getStringExtra("szdq");
        detailAddress = getIntent().getStringExtra("fyxxdz");

        username = PreferenceStore.getInstance().getString("username");

        initViews();
        initData();
    }
}
