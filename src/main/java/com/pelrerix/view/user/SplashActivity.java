/*
 * Runs the splash screen. It starts MyService, deletes two image folders on external storage,
 * applies the saved language to the resource configuration and the splash image, and fades the
 * view in. From onStart, a background thread waits about two seconds, then opens LoginActivity and
 * finishes this screen.
 */
package com.pelrerix.view.user;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.MyService;
import com.pelrerix.encryption.networkService;
import com.zw.express.data.SPHelper;

import java.io.File;
import java.util.Locale;

public class SplashActivity extends FragmentActivity {
    /**
     * The splash delay, in milliseconds.
     */
    private static final int sleepTime = 2000;
    static {
        // Loads the native library named "diff" when the class is first used.
        System.loadLibrary("diff");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startService(new Intent(this, MyService.class));
        File img = new File("/sdcard/itapimgs");
        File img1 = new File("/sdcard/Photo_LJ");
        networkService.delete(img);
        networkService.delete(img1);
        View view = View.inflate(this, R.layout.activity_splash, null);
        // long_image must be found before read runs, because read sets its drawable.
        long_image = (ImageView) view.findViewById(R.id.long_image);
        //读取保存的语言
        SPHelper.getInstance().init(this);
        // SPHelper is initialised just above, before this first read. With no saved value, the
        // code falls back to "CN".
        Object o = SPHelper.getInstance().getDataString("language");
        if (o != null) {
            read((String) o);
        } else {
            String s = "CN";
            read(s);
        }
        setContentView(view);
        super.onCreate(savedInstanceState);
        // The view fades from 30% to full opacity over 1.5 seconds.
        AlphaAnimation anima = new AlphaAnimation(0.3f, 1.0f);
        anima.setDuration(1500);// 设置动画显示时间
        view.startAnimation(anima);
    }

    private ImageView long_image;

    /**
     * Only "WY" and "CN" change the locale and the splash image. Any other value leaves both
     * unchanged, but updateConfiguration still runs.
     */
    private void read(String s) {
        Configuration configuration = getResources().getConfiguration();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (s.equals("WY")) {
            configuration.locale = new Locale("wy");
            long_image.setImageDrawable(getResources().getDrawable(R.drawable.login_app_wy));
        } else if (s.equals("CN")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
            long_image.setImageDrawable(getResources().getDrawable(R.drawable.login_app));
        }
        getResources().updateConfiguration(configuration,
                displayMetrics);
    }

    @Override
    protected void onStart() {
        super.onStart();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // start and costTime are taken back to back, so left comes to about sleepTime,
                // roughly 2000 ms.
                long start = System.currentTimeMillis();
                long costTime = System.currentTimeMillis() - start;
                long left = sleepTime - costTime;
                if (left > 0) {
                    try {
                        Thread.sleep(left);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                startActivity(new Intent(SplashActivity.this,
                        LoginActivity.class));
                SplashActivity.this.finish();
            }
        }).start();
    }
}
