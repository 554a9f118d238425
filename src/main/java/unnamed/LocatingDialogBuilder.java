package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelrerix.bxaq.R;
import com.pelrerix.utils.AES2;
import com.squareup.okhttp.Callback;

import java.util.concurrent.TimeUnit;

/**
 * 跟踪办理进度的等待框：建框时按给定的证件号、手机号和位置重新查询进度（type=cxSFZBLJD），
 * 用户可取消等待
 */
public class LocatingDialogBuilder {
    private final Context context;
    private DialogInterface.OnCancelListener cancelListener;
    private String content;
    private Callback callback;

    public LocatingDialogBuilder(Context context, Object owner) {
        this.context = context;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setLocateParams(String idcard, String phone, String lon, String lat, Callback callback) {
        this.content = "SFZH=" + idcard + "&SJH=" + phone + "&JD=" + lon + "&WD=" + lat;
        this.callback = callback;
    }

    public Dialog create() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.tracking))
                .setCancelable(true)
                .setOnCancelListener(cancelListener)
                .create();
        RequestParams params = new RequestParams();
        params.add("type", "cxSFZBLJD");
        params.add("CS", AES2.encode(content));
        HttpRequest request = new RequestBuilder().url(ApiConfig.SERVICE_URL).post(params.build()).build();
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.setReadTimeout(60000, TimeUnit.MILLISECONDS);
        builder.newCall(request).enqueue(callback);
        return dialog;
    }
}
