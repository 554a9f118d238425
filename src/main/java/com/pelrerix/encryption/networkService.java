package com.pelrerix.encryption;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.widget.Toast;

import com.zw.express.tool.FileUtils;

import java.io.File;

/**
 * Started by LoginActivity: while it runs, the user is told when the connection drops. Its static
 * helpers remove the app's temporary files and folders.
 */
public class networkService extends Service {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (IntenetUtil.getNetworkState(context) == IntenetUtil.NETWORN_NONE) {
                Toast.makeText(context, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private boolean registered;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!registered) {
            registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (registered) {
            unregisterReceiver(receiver);
            registered = false;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void delete(File file) {
        FileUtils.delteFiles(file);
    }

    public static void deleteFile(File file) {
        FileUtils.delteFiles(file);
    }
}
