package com.pelrerix.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.adapter.ZYAdapter;
import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Cllx;
import com.pelrerix.encryption.Constant;
import com.pelrerix.encryption.bitmapToBase;
import com.pelrerix.tool.Validate;
import com.pelrerix.widget.GridView.WeiboDialogUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册：照片、手机号、密码、身份证号、姓名、职业、微信号和居住地，注册成功后回到登录界面。
 * 居住地经 CountiesActivity(→VillagesActivity→VillageActivity) 选择，选好后那边重新打开本界面，
 * 已填的内容在 form 中保留。
 */
public class RegisterActivity extends Activity {
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static Bundle form = new Bundle();// 去选居住地期间保留的已填内容
    private ImageView iv_back;
    private ImageView touxiang_img;
    private TextView addtouxiang;
    private EditText edit_sjh, edit_mm, edit_qrmm, edit_sfzhm, edit_name, edit_wxh;
    private EditText edit_gs, edit_wd, edit_lsc;
    private TextView tv_zy;// 职业
    private TextView tv_xz;// 乡镇
    private TextView tv_xs;// 县市
    private View xz_re, xs_re, gs_re, wd_re;
    private RadioGroup group;
    private RadioButton rb1, rb2;
    private Button txt_register;
    private boolean isChoose = true;// true: 居住地(乡镇、村)  false: 网络居住地(县市、公司、网点)
    private String villagesposition;
    private String couties;
    private Bitmap photo;
    private Dialog mDialog;
    private AlertDialog alert_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        Intent intent = getIntent();
        String islx = intent.getStringExtra("islx");
        if (islx == null) {
            form.clear();
        } else {
            restoreForm();
            isChoose = islx.equals("0");
            if (intent.getStringExtra("villagesposition") == null) {// 未选就返回：保留之前选的
                villagesposition = form.getString("villagesposition");
                couties = form.getString("couties");
            } else {
                villagesposition = intent.getStringExtra("villagesposition");
                couties = intent.getStringExtra("couties");
                if (isChoose) {
                    tv_xz.setText(intent.getStringExtra("villages"));
                    edit_lsc.setText(intent.getStringExtra("village"));
                } else {
                    tv_xs.setText(couties);
                }
            }
        }
        if (isChoose) {
            rb1.setChecked(true);
        } else {
            rb2.setChecked(true);
        }
        showChoose();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        touxiang_img = (ImageView) findViewById(R.id.touxiang_img);
        addtouxiang = (TextView) findViewById(R.id.addtouxiang);
        edit_sjh = (EditText) findViewById(R.id.edit_sjh);
        edit_mm = (EditText) findViewById(R.id.edit_mm);
        edit_qrmm = (EditText) findViewById(R.id.edit_qrmm);
        edit_sfzhm = (EditText) findViewById(R.id.edit_sfzhm);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_wxh = (EditText) findViewById(R.id.edit_wxh);
        edit_gs = (EditText) findViewById(R.id.edit_gs);
        edit_wd = (EditText) findViewById(R.id.edit_wd);
        edit_lsc = (EditText) findViewById(R.id.edit_lsc);
        tv_zy = (TextView) findViewById(R.id.tv_zy);
        tv_xz = (TextView) findViewById(R.id.tv_xz);
        tv_xs = (TextView) findViewById(R.id.tv_xs);
        xz_re = findViewById(R.id.xz_re);
        xs_re = findViewById(R.id.xs_re);
        gs_re = findViewById(R.id.gs_re);
        wd_re = findViewById(R.id.wd_re);
        group = (RadioGroup) findViewById(R.id.radioGroup);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        txt_register = (Button) findViewById(R.id.txt_register);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        View.OnClickListener takePhoto = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用相机拍照
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
            }
        };
        touxiang_img.setOnClickListener(takePhoto);
        addtouxiang.setOnClickListener(takePhoto);
        // 选择职业
        tv_zy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> data_list = new ArrayList<String>();
                data_list.addAll(Cllx.ZY(RegisterActivity.this));
                alert_dialog = new AlertDialog.Builder(RegisterActivity.this).create();
                alert_dialog.setCanceledOnTouchOutside(true);
                alert_dialog.show();
                Window window = alert_dialog.getWindow();
                window.setContentView(R.layout.dialog_item);
                DisplayMetrics d = getResources().getDisplayMetrics();
                window.setLayout((int) (d.widthPixels * 0.7), (int) (d.heightPixels * 0.6));
                final ListView listview = (ListView) window.findViewById(R.id.listview);
                TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
                dialog_title.setText(getString(R.string.zylx));
                listview.setAdapter(new ZYAdapter(data_list, RegisterActivity.this));
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_zy.setText((String) listview.getItemAtPosition(position));
                        alert_dialog.dismiss();
                    }
                });
            }
        });
        // 选择乡镇、村
        tv_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseArea("0");
            }
        });
        // 选择县市
        tv_xs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseArea("1");
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                boolean choose = checkedId == R.id.rb1;
                if (choose != isChoose) {
                    isChoose = choose;
                    villagesposition = null;
                    tv_xz.setText("");
                    edit_lsc.setText("");
                    tv_xs.setText("");
                }
                showChoose();
            }
        });
        txt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void showChoose() {
        xz_re.setVisibility(isChoose ? View.VISIBLE : View.GONE);
        xs_re.setVisibility(isChoose ? View.GONE : View.VISIBLE);
        gs_re.setVisibility(isChoose ? View.GONE : View.VISIBLE);
        wd_re.setVisibility(isChoose ? View.GONE : View.VISIBLE);
    }

    private void chooseArea(String islx) {
        saveForm();
        Constant.xs_biaoshi = "1";
        Intent intent = new Intent(RegisterActivity.this, CountiesActivity.class);
        intent.putExtra("islx", islx);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    private void saveForm() {
        form.putString("sjh", edit_sjh.getText().toString());
        form.putString("mm", edit_mm.getText().toString());
        form.putString("qrmm", edit_qrmm.getText().toString());
        form.putString("sfzhm", edit_sfzhm.getText().toString());
        form.putString("name", edit_name.getText().toString());
        form.putString("wxh", edit_wxh.getText().toString());
        form.putString("zy", tv_zy.getText().toString());
        form.putString("gs", edit_gs.getText().toString());
        form.putString("wd", edit_wd.getText().toString());
        form.putParcelable("xp", photo);
        form.putString("villagesposition", villagesposition);
        form.putString("couties", couties);
        form.putString("xz", tv_xz.getText().toString());
        form.putString("lsc", edit_lsc.getText().toString());
        form.putString("xs", tv_xs.getText().toString());
    }

    private void restoreForm() {
        edit_sjh.setText(form.getString("sjh"));
        edit_mm.setText(form.getString("mm"));
        edit_qrmm.setText(form.getString("qrmm"));
        edit_sfzhm.setText(form.getString("sfzhm"));
        edit_name.setText(form.getString("name"));
        edit_wxh.setText(form.getString("wxh"));
        tv_zy.setText(form.getString("zy"));
        edit_gs.setText(form.getString("gs"));
        edit_wd.setText(form.getString("wd"));
        tv_xz.setText(form.getString("xz"));
        edit_lsc.setText(form.getString("lsc"));
        tv_xs.setText(form.getString("xs"));
        photo = form.getParcelable("xp");
        if (photo != null) {
            touxiang_img.setImageBitmap(photo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == RESULT_OK && data != null) {
            Bitmap bm = (Bitmap) data.getExtras().get("data");
            if (bm != null) {
                photo = bm;
                touxiang_img.setImageBitmap(bm);
            }
        }
    }

    private void register() {
        String sjh = edit_sjh.getText().toString().trim();
        String mm = edit_mm.getText().toString().trim();
        String qrmm = edit_qrmm.getText().toString().trim();
        String sfzh = edit_sfzhm.getText().toString().trim();
        String xm = edit_name.getText().toString().trim();
        String zy = tv_zy.getText().toString().trim();
        String gs = edit_gs.getText().toString().trim();
        String wd = edit_wd.getText().toString().trim();
        int hint = 0;
        if (photo == null) {
            hint = R.string.zc_qtjzp;
        } else if (sjh.length() == 0) {
            hint = R.string.qsrsjh;
        } else if (!Validate.isPhoneNum(sjh)) {
            hint = R.string.sjhsrcw;
        } else if (mm.length() == 0) {
            hint = R.string.qsrsmm;
        } else if (qrmm.length() == 0) {
            hint = R.string.qzcsrmm;
        } else if (!mm.equals(qrmm)) {
            hint = R.string.mqmbyz;
        } else if (sfzh.length() == 0) {
            hint = R.string.qsrsfzhm;
        } else if (!Validate.isIDCard(sfzh)) {
            hint = R.string.sfzhmgsbzq;
        } else if (xm.length() == 0) {
            hint = R.string.qsrxm;
        } else if (zy.length() == 0) {
            hint = R.string.qsrzy;
        } else if (villagesposition == null || villagesposition.length() == 0) {
            hint = isChoose ? R.string.zc_qsrlsxz : R.string.qsrlsxs;
        } else if (!isChoose && gs.length() == 0) {
            hint = R.string.zc_qgs;
        } else if (!isChoose && wd.length() == 0) {
            hint = R.string.zc_qwd;
        }
        if (hint != 0) {
            Toast.makeText(RegisterActivity.this, getString(hint), Toast.LENGTH_SHORT).show();
            return;
        }
        mDialog = WeiboDialogUtils.createLoadingDialog(RegisterActivity.this, getString(R.string.zc_zcz));
        okHttpServiceZC(sjh, mm, sfzh, xm, zy, edit_wxh.getText().toString().trim(), gs, wd);
    }

    @SuppressLint("HandlerLeak")
    Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WeiboDialogUtils.closeDialog(mDialog);
            if (msg.what == 1) {
                Toast.makeText(RegisterActivity.this, msg.obj + "", Toast.LENGTH_LONG).show();
                form.clear();
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
            } else if (msg.what == 2) {
                Toast.makeText(RegisterActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                Toast.makeText(RegisterActivity.this, getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 提交注册信息
    public void okHttpServiceZC(String sjh, String mm, String sfzh, String xm, String zy, String wxh, String gs, String wd) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("type", "cljsDX");
        builder.add("QQLX", "ZC");
        builder.add("SJHM", sjh);
        builder.add("MM", mm);
        builder.add("SFZH", sfzh);
        builder.add("XM", xm);
        builder.add("ZY", zy);
        builder.add("WXH", wxh);
        builder.add("XP", bitmapToBase.bitmapToBase64(photo));
        builder.add("XSMC", couties);
        if (isChoose) {
            builder.add("LX", "JZD");
            builder.add("CZBH", villagesposition);
        } else {
            builder.add("LX", "WLJD");
            builder.add("XSBH", villagesposition);
            builder.add("GS", gs);
            builder.add("WD", wd);
        }
        builder.add("HFY", Constant.longtiude);
        builder.add("HFX", Constant.latitude);
        Request request = new Request.Builder()
                .url("http://api.example:22222/BXAQ/servlet/front/APPS")
                .post(builder.build())
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
        mOkHttpClient.setWriteTimeout(60000, TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(60000, TimeUnit.MILLISECONDS);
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
                try {
                    JSONObject obj = new JSONObject(json);
                    Message msg = handlerUI.obtainMessage();
                    msg.what = obj.getBoolean("success") ? 1 : 2;
                    msg.obj = obj.getString("msg");
                    handlerUI.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handlerUI.sendEmptyMessage(3);
                }
            }
        });
    }

    private void back() {
        form.clear();
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
