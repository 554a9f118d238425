/*
 * Edits one field of the signed-in user's profile, chosen by the integer "isposition" extra. Modes
 * 1, 2 and 4 edit one typed value, mode 5 edits a residence as either a picked township or a
 * county plus two typed values, and mode 6 picks an occupation from a dialog list. onCreate reads
 * the extras, initView binds views and attaches a shared TextWatcher that enables saving only when
 * the input differs from the starting value, and initData sets the title, visibility and listeners
 * for the mode. Saving validates input, shows a loading dialog and posts a form with OkHttp; the
 * background callbacks report to handlerUI, which closes the dialog and then finishes on success
 * or shows a toast.
 */
package com.pelrerix.view.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.adapter.ZYAdapter;
import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Cllx;
import com.pelrerix.encryption.Constant;
import com.pelrerix.tool.Validate;
import com.pelrerix.view.user.CountiesActivity;
import com.pelrerix.widget.GridView.WeiboDialogUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.data.SPHelper;
import com.zw.express.tool.UiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyActivity extends Activity {
    private ImageView iv_back;
    private EditText edit_nr;
    private TextView tv_title;
    private Button bc;
    private Dialog mDialog;
    private RelativeLayout jzlx_re;
    private RelativeLayout gs_re;
    private RelativeLayout wd_re;
    private RelativeLayout xz_re;// 乡镇
    private RelativeLayout xs_re;// 县市
    private RelativeLayout zy_re;// 职业
    private LinearLayout jzd_lin;
    private EditText edit_gs;
    private EditText edit_wd;
    private TextView tv_xs;// 县市
    private TextView tv_xz;// 乡镇
    private TextView text_zy;// 职业显示
    private RadioGroup group;
    private RadioButton rb1, rb2;
    /**
     * True while the township radio option (rb1) is chosen. In mode 5 it picks both the submit
     * path in the save listener and the comparison used by TextChange.
     */
    private boolean isChoose;
    private List<String> data_list;// 职业列表
    private AlertDialog alert_dialog;
    private ListView listview;
    private TextView dialog_title;
    private ZYAdapter ZYAdapter;
    /**
     * Code taken from the "villagesposition" extra. In mode 5 it is the only value the township
     * path needs, and it is also sent as XSBH on the county path; null or empty blocks saving with
     * a toast.
     */
    private String villagesposition;
    /**
     * Mode selector from the intent, 0 when the extra is absent. Only 1, 2, 4, 5 and 6 have
     * branches in initData and in the save listener; any other value leaves the default layout and
     * submits nothing.
     */
    int isposition = 0;
    /**
     * Starting value from the "nr" extra, which TextChange compares against. In mode 6 it is
     * overwritten with each picked occupation.
     */
    private String ed_xxnr = "";
    /**
     * The "isChoose" extra as text; only "false" and "true" are handled in mode 5, and any other
     * value leaves both residence layouts as the layout file sets them.
     */
    private String ischbox = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        Intent intent = getIntent();
        isposition = intent.getIntExtra("isposition", 0);
        ed_xxnr = intent.getStringExtra("nr");
        villagesposition = intent.getStringExtra("villagesposition");
        ischbox = intent.getStringExtra("isChoose");
        // initView must run first: it binds the fields initData uses and attaches the watchers.
        // Because the watchers are already in place, each setText in initData runs TextChange
        // once, so the save button starts in the right state.
        initView();
        initData();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        edit_nr = (EditText) findViewById(R.id.edit_nr);
        bc = (Button) findViewById(R.id.bc);
        jzlx_re = (RelativeLayout) findViewById(R.id.jzlx_re);
        gs_re = (RelativeLayout) findViewById(R.id.gs_re);
        wd_re = (RelativeLayout) findViewById(R.id.wd_re);
        zy_re = (RelativeLayout) findViewById(R.id.zy_re);
        xz_re = (RelativeLayout) findViewById(R.id.xz_re);
        xs_re = (RelativeLayout) findViewById(R.id.xs_re);
        jzd_lin = (LinearLayout) findViewById(R.id.jzd_lin);
        edit_gs = (EditText) findViewById(R.id.edit_gs);
        edit_wd = (EditText) findViewById(R.id.edit_wd);
        text_zy = (TextView) findViewById(R.id.text_zy);
        group = (RadioGroup) findViewById(R.id.radioGroup);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        tv_xz = (TextView) findViewById(R.id.tv_xz);
        tv_xs = (TextView) findViewById(R.id.tv_xs);
        // 监听文本框输入字段的变化
        edit_nr.addTextChangedListener(new TextChange());
        edit_gs.addTextChangedListener(new TextChange());
        edit_wd.addTextChangedListener(new TextChange());
        // The display-only TextViews also get watchers, so that programmatic setText calls
        // (initial values, a picked occupation) re-run the enable check as typing would.
        tv_xz.addTextChangedListener(new TextChange());
        tv_xs.addTextChangedListener(new TextChange());
        text_zy.addTextChangedListener(new TextChange());
    }

    private void initData() {
        // Branches on the mode only to set the title, the starting text and which rows show. The
        // listeners added after the if-chain are attached in every mode.
        if (isposition == 1) {
            tv_title.setText(getString(R.string.sz_grxx_ggxm));
            // Setting the starting text fires TextChange; trimmed text equal to ed_xxnr disables
            // save. For example "abc" against "abc" disables it until the user changes the text.
            edit_nr.setText(ed_xxnr);
        } else if (isposition == 2) {
            tv_title.setText("更改微信号");
            // TextChange has no branch for mode 2, so the save button state here is never changed
            // by typing.
            edit_nr.setText(ed_xxnr);
        } else if (isposition == 4) {
            tv_title.setText(getString(R.string.sz_grxx_ggsfzh));
            edit_nr.setText(ed_xxnr);
        } else if (isposition == 5) {
            tv_title.setText(getString(R.string.sz_grxx_ggjzd));
            jzlx_re.setVisibility(View.VISIBLE);
            jzd_lin.setVisibility(View.GONE);
            zy_re.setVisibility(View.GONE);

            // 未勾选时显示县市及两个输入项
            if (ischbox.equals("false")) {
                xs_re.setVisibility(View.VISIBLE);
                isChoose = false;
                rb1.setChecked(false);
                // These setChecked calls run before the RadioGroup listener is attached further
                // down, so they do not fire onCheckedChanged; visibility is set directly here
                // instead.
                rb2.setChecked(true);
                if (!ed_xxnr.equals("")) {
                    // The stored text is split on "__", with part 1 going to edit_gs and part 2 to
                    // edit_wd; part 0 is not used. For example "x__a__b" fills "a" and "b". Text
                    // without "__" leaves both boxes empty.
                    if (ed_xxnr.contains("__")) {
                        String gs = ed_xxnr.split("__")[1];
                        String wd = ed_xxnr.split("__")[2];
                        edit_gs.setText(gs);
                        edit_wd.setText(wd);
                        // The county label comes from Constant.xsmc in all three branches, not
                        // from ed_xxnr.
                        tv_xs.setText(Constant.xsmc);
                    } else {
                        tv_xs.setText(Constant.xsmc);
                    }
                } else {
                    tv_xs.setText(Constant.xsmc);
                }
                gs_re.setVisibility(View.VISIBLE);
                wd_re.setVisibility(View.VISIBLE);
            }

            // 勾选时显示乡镇
            else if (ischbox.equals("true")) {
                xz_re.setVisibility(View.VISIBLE);
                gs_re.setVisibility(View.VISIBLE);
                wd_re.setVisibility(View.VISIBLE);
                isChoose = true;
                rb1.setChecked(true);
                rb2.setChecked(false);
                tv_xz.setText(ed_xxnr);
                // The two input rows are shown above and then hidden here, so in township form
                // they end up hidden and only the township row is visible.
                gs_re.setVisibility(View.GONE);
                wd_re.setVisibility(View.GONE);
            }
        } else if (isposition == 6) {
            tv_title.setText(getString(R.string.sz_grxx_ggzy));
            jzd_lin.setVisibility(View.GONE);
            gs_re.setVisibility(View.GONE);
            wd_re.setVisibility(View.GONE);
            zy_re.setVisibility(View.VISIBLE);
            text_zy.setText(ed_xxnr);
            // 选择职业
            text_zy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data_list = new ArrayList<String>();
                    data_list.addAll(Cllx.ZY(ModifyActivity.this));
                    AlertDialog.Builder builder = new AlertDialog.Builder(ModifyActivity.this);
                    alert_dialog = builder.create();
                    alert_dialog.setCanceledOnTouchOutside(true);
                    if (alert_dialog != null)
                        alert_dialog.show();
                    // The custom layout is set on the dialog's window after show(). The window is
                    // then sized to 70% of screen width and 60% of screen height; on a 1080x1920
                    // display that is 756x1152 pixels.
                    Window window = alert_dialog.getWindow();
                    window.setContentView(R.layout.dialog_item);
                    DisplayMetrics d = getResources().getDisplayMetrics();
                    window.setLayout((int) (d.widthPixels * 0.7), (int) (d.heightPixels * 0.6));
                    listview = (ListView) window.findViewById(R.id.listview);
                    dialog_title = (TextView) window.findViewById(R.id.dialog_title);

                    dialog_title.setText(getString(R.string.zylx));
                    ZYAdapter = new ZYAdapter(data_list, ModifyActivity.this);
                    listview.setAdapter(ZYAdapter);
                    ZYAdapter.notifyDataSetChanged();
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // setText fires TextChange while ed_xxnr still holds the previous
                            // value, so picking a different occupation enables save before ed_xxnr
                            // is updated to the new choice.
                            String zy = (String) listview.getItemAtPosition(position);
                            text_zy.setText(zy);
                            ed_xxnr = zy;
                            alert_dialog.dismiss();
                        }
                    });
                }
            });
        }
        // 选择县市
        tv_xs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.xs_biaoshi = "2";
                Intent intent = new Intent(ModifyActivity.this, CountiesActivity.class);
                intent.putExtra("islx", "1");
                startActivity(intent);
                finish();
            }
        });
        // 选择乡镇
        tv_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.xs_biaoshi = "2";
                Intent intent = new Intent(ModifyActivity.this, CountiesActivity.class);
                intent.putExtra("islx", "0");
                startActivity(intent);
                finish();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() // 返回
        {
            @Override
            public void onClick(View v) {
                // Closes with the slide-out animation; the hardware back key in onKeyDown does the
                // same.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
            }
        });
        bc.setOnClickListener(new View.OnClickListener() // 保存
        {
            @Override
            public void onClick(View v) {
                // The loading dialog is created before any validation, so every branch that fails
                // validation must close it again before showing its toast.
                mDialog = WeiboDialogUtils.createLoadingDialog(ModifyActivity.this, getString(R.string.sz_grxx_xgz));
                String xxnr = edit_nr.getText().toString().trim();
                // The value stored under "username" is sent in every request as SJHM.
                String userName = SPHelper.getInstance().getDataString("username");
                // Mode 1 requires a non-empty trimmed value, mode 2 submits whatever was typed
                // (even empty), and mode 4 requires a non-empty value that also passes
                // Validate.isIDCard.
                if (isposition == 1) {
                    if (xxnr == null || xxnr.length() == 0) {
                        WeiboDialogUtils.closeDialog(mDialog);
                        Toast.makeText(ModifyActivity.this, getString(R.string.qsrxm), Toast.LENGTH_SHORT).show();
                    } else {
                        OkHttpService("XM", "XM", xxnr, userName);
                    }
                } else if (isposition == 2) {
                    OkHttpService("WXH", "WXH", xxnr, userName);
                } else if (isposition == 4) {
                    if (xxnr == null || xxnr.length() == 0) {
                        WeiboDialogUtils.closeDialog(mDialog);
                        Toast.makeText(ModifyActivity.this, getString(R.string.qsrxm), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!Validate.isIDCard(xxnr)) {
                            WeiboDialogUtils.closeDialog(mDialog);
                            Toast.makeText(ModifyActivity.this, getString(R.string.sfzhmgsbzq), Toast.LENGTH_SHORT).show();
                        } else {
                            OkHttpService("SFZH", "SFZH", xxnr, userName);
                        }
                    }
                } else if (isposition == 5) {

                    // Township form needs only villagesposition; the displayed township text is
                    // not sent.
                    if (isChoose) {
                        if (villagesposition == null || villagesposition.equals("")) {
                            WeiboDialogUtils.closeDialog(mDialog);
                            Toast.makeText(ModifyActivity.this, getString(R.string.qsrlsxz), Toast.LENGTH_SHORT).show();
                        } else {
                            OkHttpServiceJZD(villagesposition, userName);
                        }
                    } else {
                        // County form checks villagesposition, then the first box, then the
                        // second; only the first failing check shows its toast, and the request is
                        // sent only when all three are non-empty.
                        String gs = edit_gs.getText().toString().trim();
                        String wd = edit_wd.getText().toString().trim();
                        if (villagesposition == null || villagesposition.length() == 0) {
                            WeiboDialogUtils.closeDialog(mDialog);
                            Toast.makeText(ModifyActivity.this, getString(R.string.qsrlsxs), Toast.LENGTH_SHORT).show();
                        } else {
                            if (gs == null || gs.length() == 0) {
                                WeiboDialogUtils.closeDialog(mDialog);
                                Toast.makeText(ModifyActivity.this, getString(R.string.zc_qgs), Toast.LENGTH_SHORT).show();
                            } else {
                                if (wd == null || wd.length() == 0) {
                                    WeiboDialogUtils.closeDialog(mDialog);
                                    Toast.makeText(ModifyActivity.this, getString(R.string.zc_qwd), Toast.LENGTH_SHORT).show();
                                } else {
                                    OkHttpServiceWD(villagesposition, gs, wd, userName);
                                }
                            }
                        }

                    }

                } else if (isposition == 6) {
                    // Mode 6 submits the displayed text, which matches ed_xxnr after a pick.
                    String zy = text_zy.getText().toString().trim();
                    if (zy == null || zy.length() == 0) {
                        WeiboDialogUtils.closeDialog(mDialog);
                        Toast.makeText(ModifyActivity.this, getString(R.string.qsrzy), Toast.LENGTH_SHORT).show();
                    } else {
                        OkHttpService("ZY", "ZY", zy, userName);
                    }
                }
            }
        });
        // 单选框的监听
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (checkedId == R.id.rb1) {
                    isChoose = true;
                    xz_re.setVisibility(View.VISIBLE);
                    xs_re.setVisibility(View.GONE);
                    gs_re.setVisibility(View.GONE);
                    wd_re.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb2) {
                    isChoose = false;
                    xs_re.setVisibility(View.VISIBLE);
                    xz_re.setVisibility(View.GONE);
                    gs_re.setVisibility(View.VISIBLE);
                    wd_re.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Built at field initialisation on the main thread, so the OkHttp callbacks, which run on
     * background threads, hand results here to touch the UI. Codes: 1 success, 2 server message in
     * obj, 3 network or parse failure. The loading dialog is closed first in every case.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WeiboDialogUtils.closeDialog(mDialog);
            if (msg.what == 1) {
                UiUtil.show(ModifyActivity.this, getString(R.string.sz_grxx_xgcg));
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
            } else if (msg.what == 2) {
                // String concatenation turns a null obj into the text "null" rather than throwing.
                String msgResult = msg.obj + "";
                Toast.makeText(ModifyActivity.this, msgResult, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                Toast.makeText(ModifyActivity.this, getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 提交所选乡镇
    public void OkHttpServiceJZD(String czbh, String phone) {
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("type", "GRXX");
        params.add("QQLX", "xgGRXX");
        params.add("czLX", "DW");
        params.add("LX", "JZD");
        params.add("XSBH", czbh);
        params.add("XSMC", Constant.xsmc);
        params.add("CZBH", czbh);
        params.add("SJHM", phone);
        params.add("HFY", Constant.longtiude);
        params.add("HFX", Constant.latitude);
        Request request = new Request.Builder().url("http://server.example:22222/BXAQ/servlet/front/APPS").post(params.build()).build();
        // A new client is made for each request, each with 60-second connect, write and read
        // timeouts.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once, and the callback runs later on an OkHttp thread; results go
        // through handlerUI rather than touching views here.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                Message msg = handlerUI.obtainMessage();
                msg.what = 3;
                handlerUI.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The reply must be a JSON object with a boolean "success"; on false its "msg"
                // string is forwarded as code 2. Non-JSON text or a missing key throws
                // JSONException and becomes code 3, the same as a network failure.
                String json = response.body().string();
                // 得到从网上获取资源，转换成我们想要的类型
                try {
                    boolean result = new JSONObject(json).getBoolean("success");
                    if (result) {
                        Message msg = handlerUI.obtainMessage();
                        msg.what = 1;
                        handlerUI.sendMessage(msg);
                    } else {
                        Message msg = handlerUI.obtainMessage();
                        msg.obj = new JSONObject(json).getString("msg");
                        msg.what = 2;
                        handlerUI.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handlerUI.sendEmptyMessage(3);
                }
            }
        });
    }

    // 提交单项个人信息的修改
    public void OkHttpService(String lx, String xx_title, String xx, String phone) {
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("type", "GRXX");
        params.add("QQLX", "xgGRXX");
        params.add("czLX", lx);
        params.add(xx_title, xx);
        params.add("SJHM", phone);
        params.add("JD", Constant.longtiude);
        params.add("WD", Constant.latitude);
        Request request = new Request.Builder().url("http://server.example:22222/BXAQ/servlet/front/APPS").post(params.build()).build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                Message msg = handlerUI.obtainMessage();
                msg.what = 3;
                handlerUI.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                // 得到从网上获取资源，转换成我们想要的类型
                try {
                    boolean result = new JSONObject(json).getBoolean("success");
                    if (result) {
                        Message msg = handlerUI.obtainMessage();
                        msg.what = 1;
                        handlerUI.sendMessage(msg);
                    } else {
                        Message msg = handlerUI.obtainMessage();
                        msg.obj = new JSONObject(json).getString("msg");
                        msg.what = 2;
                        handlerUI.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handlerUI.sendEmptyMessage(3);
                }
            }
        });
    }

    // 提交县市及两个输入项
    public void OkHttpServiceWD(String XSBH, String gs, String wd, String phone) {
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("type", "GRXX");
        params.add("QQLX", "xgGRXX");
        params.add("czLX", "DW");
        params.add("LX", "WLJD");
        params.add("GS", gs);
        params.add("WD", wd);
        params.add("XSBH", XSBH);
        params.add("XSMC", Constant.xsmc);
        params.add("SJHM", phone);
        params.add("HFY", Constant.longtiude);
        params.add("HFX", Constant.latitude);
        Request request = new Request.Builder().url("http://server.example:22222/BXAQ/servlet/front/APPS").post(params.build()).build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                Message msg = handlerUI.obtainMessage();
                msg.what = 3;
                handlerUI.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                // 得到从网上获取资源，转换成我们想要的类型
                try {
                    boolean result = new JSONObject(json).getBoolean("success");
                    if (result) {
                        Message msg = handlerUI.obtainMessage();
                        msg.what = 1;
                        handlerUI.sendMessage(msg);
                    } else {
                        Message msg = handlerUI.obtainMessage();
                        msg.obj = new JSONObject(json).getString("msg");
                        msg.what = 2;
                        handlerUI.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handlerUI.sendEmptyMessage(3);
                }
            }
        });
    }

    /**
     * The back key finishes with the slide animation, and the event is still passed to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by all six watched views. Only onTextChanged does work, and it ignores which view
     * changed: it recomputes from the current values of the views that matter for the mode.
     */
    class TextChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            // Enabled branches also set the button text white; disabled branches leave the color
            // as it was.
            if (isposition == 6) {
                String zy = text_zy.getText().toString().trim();
                if (zy.equals(ed_xxnr)) {
                    bc.setEnabled(false);
                } else {
                    bc.setTextColor(Color.parseColor("#ffffff"));
                    bc.setEnabled(true);
                }
            } else if (isposition == 5) {
                String dq_xz = tv_xz.getText().toString().trim();
                String dq_gs = edit_gs.getText().toString().trim();
                String dq_wd = edit_wd.getText().toString().trim();
                String dq_xs = tv_xs.getText().toString().trim();
                // County form: save stays disabled only if both boxes equal parts 1 and 2 of
                // Constant.mc split on "__" and the county label equals XS(Constant.dwbh). For
                // example, with Constant.mc "x__a__b", boxes "a" and "b" and a matching county,
                // save is off; changing any of the three turns it on. If Constant.mc has no "__",
                // save is always on.
                if (!isChoose) {
                    if (Constant.mc.contains("__")) {
                        String gs = Constant.mc.split("__")[1];
                        String wd = Constant.mc.split("__")[2];
                        if (dq_gs.equals(gs)) {
                            if (dq_wd.equals(wd)) {
                                if (dq_xs.equals(XS(Constant.dwbh))) {
                                    bc.setEnabled(false);
                                } else {
                                    bc.setTextColor(Color.parseColor("#ffffff"));
                                    bc.setEnabled(true);
                                }
                            } else {
                                bc.setTextColor(Color.parseColor("#ffffff"));
                                bc.setEnabled(true);
                            }
                        } else {
                            bc.setTextColor(Color.parseColor("#ffffff"));
                            bc.setEnabled(true);
                        }
                    } else {
                        bc.setTextColor(Color.parseColor("#ffffff"));
                        bc.setEnabled(true);
                    }

                } else {
                    // Township form compares the shown township with the whole of Constant.mc, not
                    // with ed_xxnr.
                    if (dq_xz.equals(Constant.mc)) {
                        bc.setEnabled(false);
                    } else {
                        bc.setTextColor(Color.parseColor("#ffffff"));
                        bc.setEnabled(true);
                    }
                }

            } else if (isposition == 1 || isposition == 4) {
                String nr = edit_nr.getText().toString().trim();
                if (nr.equals(ed_xxnr)) {
                    bc.setEnabled(false);
                } else {
                    bc.setTextColor(Color.parseColor("#ffffff"));
                    bc.setEnabled(true);
                }
            }
        }
    }

    /**
     * Maps a six-character code to a display name through a fixed table of ten entries, returning
     * an empty string for any code not in the table. TextChange compares the result with the
     * county label to decide whether the county changed.
     */
    private String XS(String xsbh) {
        String xsmc = "";
        if (xsbh.equals("652801")) {
            xsmc = "库尔勒市";
        } else if (xsbh.equals("652822")) {
            xsmc = "轮台县";
        } else if (xsbh.equals("652823")) {
            xsmc = "尉犁县";
        } else if (xsbh.equals("652824")) {
            xsmc = "若羌县";
        } else if (xsbh.equals("652825")) {
            xsmc = "且末县";
        } else if (xsbh.equals("652826")) {
            xsmc = "焉耆回族自治县";
        } else if (xsbh.equals("652827")) {
            xsmc = "和静县";
        } else if (xsbh.equals("652828")) {
            xsmc = "和硕县";
        } else if (xsbh.equals("652829")) {
            xsmc = "博湖县";
        } else if (xsbh.equals("652899")) {
            xsmc = "塔里木";
        }
        return xsmc;
    }
}
