package com.pelrerix.encryption;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an update apk, showing the progress in KB. An app still at the old version gets it as
 * /sdcard/BXS/shlandengitap.apk, any other as updata.apk in external storage (LoginActivity
 * installs from these two paths).
 */
public class DownLoadManager {

    public static File getFileFromServer(String path, ProgressDialog pd, Context context,
                                         String oldVersion) throws Exception {
        String current = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName;
        File file = current != null && current.equals(oldVersion)
                ? new File("/sdcard/BXS/shlandengitap.apk")
                : new File(Environment.getExternalStorageDirectory(), "updata.apk");
        file.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        pd.setMax(conn.getContentLength() / 1024);
        InputStream is = conn.getInputStream();
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int total = 0;
        for (int len; (len = is.read(buffer)) != -1; ) {
            fos.write(buffer, 0, len);
            total += len;
            pd.setProgress(total / 1024);
        }
        fos.close();
        is.close();
        return file;
    }
}
