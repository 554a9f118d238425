/*
 * Lists the rows stored locally under the key root and lets the user pick one, then sends the
 * choice on to another screen. onCreate starts location, reads the islx extra, shows a loading
 * dialog and calls okHttpService. It passes the newest stored GXSJ, or the text null when nothing
 * is stored. The OkHttp callback runs off the main thread, rewrites local rows through personDao
 * and posts a code to handlerUI. handlerUI runs on the main thread, closes the dialog and fills
 * list from the database. The tap handler reads list, so taps only work after handlerUI has filled
 * it.
 */
package com.pelrerix.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.baidumap.LocationManager;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.encryption.Constant;
import com.pelrerix.model.XSXZC;
import com.pelrerix.view.mine.ModifyActivity;
import com.pelrerix.widget.GridView.WeiboDialogUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zw.express.data.SPHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountiesActivity extends Activity {
    private TextView title_tv;
    private ImageView title_back_img;
    private ListView mListView;
    private Context context;
    private PersonDao personDao;

    /**
     * Rows shown in mListView, filled only by handlerUI. Both the adapter and the tap handler
     * index it by position, so its order is the on-screen order.
     */
    public List<Object> list = new ArrayList<Object>();
    /**
     * Holds the result of queryMaxGxsjXSJG; only its first element is read, to get the GXSJ sent
     * with the request.
     */
    public List<Object> list1 = new ArrayList<Object>();
    private Dialog mDialog;
    /**
     * Set from the islx extra in onCreate and passed on to the next screen. The tap handler acts
     * only on "0" or "1".
     */
    private String islx="";
    LocationManager Manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counties);
        Manager =new LocationManager(this);
        Manager.InitLocation();
        personDao=new PersonDao(this);

        islx =getIntent().getStringExtra("islx");

        title_tv=(TextView)findViewById(R.id.title_tv);
        title_tv.setText(getString(R.string.lsxs));
        context = this;

        // This dialog is closed in handlerUI whichever reply code the request ends with.
        mDialog= WeiboDialogUtils.createLoadingDialog(CountiesActivity.this, getString(R.string.jzz));
        mListView = (ListView) findViewById(R.id.mCityList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position can index list directly because the adapter's getItem and getCount use
                // the same list.
                Object obj = list.get(position);
                XSXZC mItem = (XSXZC)obj;

                // islx 0 stores the chosen JDMC in Constant.xsmc and opens VillagesActivity with
                // JDID as position. Any islx other than 0 or 1 makes the tap do nothing.
                if(islx.equals("0")){
                    Constant.xsmc =mItem.JDMC;
                    Intent intent = new Intent();
                    intent.putExtra("position", mItem.JDID);
                    intent.putExtra("couties", mItem.JDMC);
                    intent.putExtra("islx", islx);
                    intent.setClass(CountiesActivity.this, VillagesActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    CountiesActivity.this.finish();
                }else if(islx.equals("1")){
                    // For islx 1 the target depends on Constant.xs_biaoshi. Any value but 2
                    // returns to RegisterActivity with isposition 2; the value 2 opens
                    // ModifyActivity with isposition 5 and also stores JDMC in Constant.xsmc.
                    if(!Constant.xs_biaoshi.equals("2")){
                        Intent intent = new Intent();
                        intent.putExtra("villagesposition", mItem.JDID);
                        intent.putExtra("couties", mItem.JDMC);
                        intent.putExtra("islx", islx);
                        intent.putExtra("isposition", 2);
                        intent.setClass(CountiesActivity.this, RegisterActivity.class);
                        startActivity(intent);
                        CountiesActivity.this.finish();
                    }else{
                        Constant.xsmc =mItem.JDMC;
                        Intent intent = new Intent();
                        intent.putExtra("nr", mItem.JDMC);
                        intent.putExtra("villagesposition", mItem.JDID);
                        intent.putExtra("isposition", 5);
                        intent.putExtra("isChoose", "false");
                        intent.setClass(CountiesActivity.this, ModifyActivity.class);
                        startActivity(intent);
                        CountiesActivity.this.finish();
                    }
                }
            }
        });

        title_back_img =(ImageView)findViewById(R.id.title_back_img);
        title_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the back key in onKeyDown: RegisterActivity is reopened unless
                // Constant.xs_biaoshi is 2, and this screen finishes either way.
                if(!Constant.xs_biaoshi.equals("2")){
                    Intent intent = new Intent();
                    intent.putExtra("islx", islx);
                    intent.putExtra("isposition", 2);
                    intent.setClass(CountiesActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }
                CountiesActivity.this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
            }
        });
        //初始化信息
        SPHelper.getInstance().init(this);
        String language =  SPHelper.getInstance().getDataString("language");
        if(language==null){
            language ="CN";
        }
        // When the local table has rows, the GXSJ of the row returned by queryMaxGxsjXSJG is sent.
        // With an empty table the literal text null is sent as GXSJ.
        if(personDao.queryXSJG().size()>0){
            list1.addAll(personDao.queryMaxGxsjXSJG());
            XSXZC mItem = (XSXZC)list1.get(0);
            okHttpService(mItem.GXSJ,language);
        }else{
            okHttpService("null",language);
        }

    }

    @SuppressLint("HandlerLeak")
    Handler handlerUI = new Handler(){
        // Runs on the main thread because the Handler was created there, so it may touch the list
        // and show toasts. Codes come from okHttpService: 1 after rows are written, 2 when success
        // is false, 3 for a parse error or network failure, 4 for an empty data array.
        public void handleMessage(android.os.Message msg) {
            WeiboDialogUtils.closeDialog(mDialog);
            if(msg.what == 1){
                // Appends rows read back from the database with key root, not the rows from the
                // response. Entries kept from earlier runs therefore appear too.
                list.addAll(personDao.queryIdXSJG("root"));
                // getView inflates a fresh city_item for each row and shows only its JDMC.
                mListView.setAdapter(new BaseAdapter() {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        Object obj = list.get(position);
                        XSXZC mItem = (XSXZC)obj;
                        convertView = LayoutInflater.from(context).inflate(
                                R.layout.city_item, parent, false);
                        TextView mCityName = (TextView) convertView.findViewById(R.id.tv_city);
                        mCityName.setText(mItem.JDMC);
                        return convertView;
                    }
                    @Override
                    public long getItemId(int position) {
                        return position;
                    }
                    @Override
                    public Object getItem(int position) {
                        return list.get(position);
                    }
                    @Override
                    public int getCount() {
                        return list.size();
                    }

                });
            }else if(msg.what == 2){
                // success was false: a fixed text is shown and the list stays empty.
                Toast.makeText(CountiesActivity.this, "\u670d\u52a1\u5668\u5f02\u5e38",Toast.LENGTH_SHORT).show();
            }else if(msg.what == 3){
                // Code 3 comes both from a JSON parse error and from onFailure, so both show the
                // same fixed text.
                Toast.makeText(CountiesActivity.this, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u540e\u91cd\u8bd5",Toast.LENGTH_SHORT).show();
            }else{
                // Code 4, an empty data array, and any other code land here. Nothing changed
                // locally, but the stored rows are still shown, the same as for code 1.
                list.addAll(personDao.queryIdXSJG("root"));
                mListView.setAdapter(new BaseAdapter() {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        Object obj = list.get(position);
                        XSXZC mItem = (XSXZC)obj;
                        convertView = LayoutInflater.from(context).inflate(
                                R.layout.city_item, parent, false);
                        TextView mCityName = (TextView) convertView.findViewById(R.id.tv_city);
                        mCityName.setText(mItem.JDMC);
                        return convertView;
                    }
                    @Override
                    public long getItemId(int position) {
                        return position;
                    }
                    @Override
                    public Object getItem(int position) {
                        return list.get(position);
                    }
                    @Override
                    public int getCount() {
                        return list.size();
                    }

                });
            }
        };
    };

    //监听返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: reopens RegisterActivity with islx and isposition 2 unless Constant.xs_biaoshi
        // is 2. It then finishes with the reverse slide before passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!Constant.xs_biaoshi.equals("2")){
                Intent intent = new Intent();
                intent.putExtra("islx", islx);
                intent.putExtra("isposition", 2);
                intent.setClass(CountiesActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.push_right_out);
        }

        return super.onKeyDown(keyCode, event);
    }

    //提交信息到后台服务器
    public void okHttpService(final String gxsj,String language){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("type", "cshZCDW");
        builder.add("YYBB",language);
        builder.add("GXSJ",gxsj);
        // Coordinates are read from the shared Constant fields when the request is built.
        builder.add("JD",Constant.longtiude);
        builder.add("WD",Constant.latitude);
        Request request = new Request.Builder()
                .url("http://server.example:22222/BXAQ/servlet/front/APPS")
                .post(builder.build())
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Connect, write and read may each take up to 60000 ms, so a silent server can keep the
        // dialog open for about a minute per phase.
        mOkHttpClient.setConnectTimeout(60000, java.util.concurrent.TimeUnit.MILLISECONDS);
        mOkHttpClient.setWriteTimeout(60000, java.util.concurrent.TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(60000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();

                try {
                    boolean result =new JSONObject(json).getBoolean("success");
                    if(result){
                        JSONArray ja = new JSONObject(json).getJSONArray("data");
                        if (ja.length()>0) {
                            for (int i = 0; i < ja.length(); i ++) {
                                XSXZC mItem = new XSXZC();
                                JSONObject jsonItemObject = ja.getJSONObject(i);
                                // Each returned JDID is deleted first, then re-added unless JDFID
                                // is YSC, so a returned row replaces its stored copy. For example,
                                // a row with JDID A and JDFID YSC only removes A locally.
                                personDao.deleteIdXSJG(jsonItemObject.getString("JDID"));
                                if(!jsonItemObject.getString("JDFID").equals("YSC")){
                                    mItem.JDFID=jsonItemObject.getString("JDFID");
                                    mItem.JDID=jsonItemObject.getString("JDID");
                                    mItem.JDMC=jsonItemObject.getString("JDMC");
                                    mItem.GXSJ=jsonItemObject.getString("GXSJ");
                                    personDao.AddXSJG(mItem);
                                }
                            }
                            // Code 1 is sent only after every row is written, so handlerUI's
                            // database read sees the new data.
                            Message msg=handlerUI.obtainMessage();
                            msg.what = 1;
                            handlerUI.sendMessage(msg);
                        }else {
                            // An empty data array means nothing to update; code 4 still makes
                            // handlerUI show the stored rows.
                            Message msg=handlerUI.obtainMessage();
                            msg.what = 4;
                            handlerUI.sendMessage(msg);
                        }
                    }else{
                        Message msg=handlerUI.obtainMessage();
                        msg.what = 2;
                        handlerUI.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or that lacks success or data, lands here and is
                    // reported like a network failure.
                    handlerUI.sendEmptyMessage(3);
                }

            }

            @Override
            public void onFailure(Request arg0, IOException arg1) {
                // Connection errors and timeouts post code 3.
                Message msg=handlerUI.obtainMessage();
                msg.what = 3;
                handlerUI.sendMessage(msg);
            };
        });
    }
}
