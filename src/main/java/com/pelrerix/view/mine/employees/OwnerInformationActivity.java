package com.pelrerix.view.mine.employees;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.OwnerRecord;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.common.ActivityBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.LoadingDialogs;
import unnamed.RequestBuilder;
import unnamed.RequestParams;

/**
 * 房主信息：从业人员（民宿房主）登记的姓名、证件号码、联系方式和房源地址
 */
public class OwnerInformationActivity extends ActivityBase implements View.OnClickListener {
    private TextView nameText;
    private TextView idNumberText;
    private TextView contactText;
    private TextView housesText;
    private Dialog loadingDialog;
    private String personnelPhone;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialogs.dismiss(loadingDialog);
            try {
                JSONObject json = new JSONObject(String.valueOf(msg.obj));
                if (!json.optBoolean("success")) {
                    Toast.makeText(OwnerInformationActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                OwnerRecord owner = new OwnerRecord();
                owner.setXm(json.optString("fzxm"));
                owner.setZjhm(json.optString("sfzh"));
                owner.setLxfs(json.optString("lxfs"));
                showOwner(owner, json.getJSONArray("data"));
            } catch (JSONException e) {
                Toast.makeText(OwnerInformationActivity.this, getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.owner_name);
        idNumberText = (TextView) findViewById(R.id.owner_id_number);
        contactText = (TextView) findViewById(R.id.owner_contact);
        housesText = (TextView) findViewById(R.id.owner_houses);
    }

    /**
     * 获取房主信息和房源
     * @param phone 从业人员电话号码
     */
    public void loadOwner(String phone) {
        RequestParams params = new RequestParams();
        params.add("SJHM", phone);

        HttpRequest request = new RequestBuilder()
                .url("http://service.example:8085/BXAQFYGL/getFYDZ")
                .post(params.build())
                .build();

        HttpClientBuilder client = new HttpClientBuilder();
        client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendMessage(handler.obtainMessage(0, ""));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                handler.sendMessage(handler.obtainMessage(1, response.body().string()));
            }
        });
    }

    private void showOwner(OwnerRecord owner, JSONArray houses) throws JSONException {
        nameText.setText(owner.getXm());
        idNumberText.setText(owner.getZjhm());
        contactText.setText(owner.getLxfs());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < houses.length(); i++) {
            JSONObject house = houses.getJSONObject(i);
            text.append(i == 0 ? "" : "\n").append(house.optString("szdq")).append(house.optString("fyxxdz"));
        }
        housesText.setText(text.length() == 0 ? getString(R.string.owner_no_house) : text);
    }

    @Override
    public void initData() {
        loadingDialog = LoadingDialogs.show(this, getString(R.string.loading_text));
        loadOwner(personnelPhone);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_information);
        personnelPhone = getIntent().getStringExtra("personnelPhone");

        initViews();
        initData();
    }
}
