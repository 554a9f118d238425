/*
 * Shows the signed-in user's profile picture, name and QR code. onCreate reads the "name" extra,
 * then initViews binds the views. initData loads the stored picture, sets the name, sets mode to
 * "GAMJ" when either ApiConfig flag is true and reads the stored username. The QR image is left to
 * a QrLayoutListener registered on the view's layout pass, which can read the mode, username and
 * QR view through the static getters.
 */
package com.pelrerix.view.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import unnamed.ApiConfig;
import unnamed.PreferenceStore;
import unnamed.QrLayoutListener;

/**
 * 相应的二维码，头像
 */
public class CodeActivity extends ActivityBase implements View.OnClickListener {

    private ImageView backButton;

    private ImageView codeImage;

    private ImageView qrImage;

    private TextView nameView;

    private String username;

    private String name;

    /**
     * Stays empty unless one of the two ApiConfig flags is true.
     */
    private String mode = "";

    public static ImageView getQrImage(CodeActivity activity) {
        return activity.qrImage;
    }

    public static String getMode(CodeActivity activity) {
        return activity.mode;
    }

    public static String getUsername(CodeActivity activity) {
        return activity.username;
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        codeImage = findViewById(R.id.yhdm);

        qrImage = findViewById(R.id.iv_qr_code);

        nameView = findViewById(R.id.name);
    }

    @SuppressLint("SdCardPath")
    @Override
    public void initData() {
        String zpName = PreferenceStore.getInstance().getString("zpname");
        mode = ApiConfig.isGamjUser || ApiConfig.isGamjAdmin ? "GAMJ" : "";

        // With no stored picture name, the view keeps its layout default. With a name whose file
        // is missing or can't be decoded, decodeFile returns null and the default drawable is
        // shown.
        if (zpName != null) {
            Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/itapimages/" + zpName);
            if (bitmap == null) {
                codeImage.setImageResource(R.drawable.default_headimage1);
            } else {
                codeImage.setImageBitmap(bitmap);
            }
        }

        // name is read from the intent in onCreate before initData runs, so this shows that extra,
        // or an empty text when the extra is absent.
        nameView.setText(name);

        username = PreferenceStore.getInstance().getString("username");

        // Registered last, after mode and username are set, so the listener sees both when layout
        // happens.
        qrImage.getViewTreeObserver().addOnGlobalLayoutListener(new QrLayoutListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");

        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                finish();
                break;
        }
    }
}
