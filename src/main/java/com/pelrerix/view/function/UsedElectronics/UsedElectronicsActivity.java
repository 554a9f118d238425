/*
 * Entry menu for the used-appliance feature; its only job is to route clicks. initViews registers
 * this activity as the click listener on four views. onClick then finishes the screen on back,
 * opens RecordActivity for the record button, or opens DeviceAcquisitionActivity with a "TYPE"
 * extra of "00" or "01", depending on which type layout was tapped. initData does nothing.
 */
package com.pelrerix.view.function.UsedElectronics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

public class UsedElectronicsActivity extends ActivityBase implements View.OnClickListener {

    private ImageView backButton;
    private TextView recordButton;
    private RelativeLayout typeZeroLayout;
    private RelativeLayout typeOneLayout;

    @Override
    public void initViews() {
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        recordButton = findViewById(R.id.to_record);
        recordButton.setOnClickListener(this);

        typeZeroLayout = findViewById(R.id.type_layout_zero);
        typeZeroLayout.setOnClickListener(this);

        typeOneLayout = findViewById(R.id.type_layout_one);
        typeOneLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void goBack() {
        // Runs the base class handling first, then closes this screen.
        super.goBack();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_electronics);

        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                goBack();
                break;
            case R.id.to_record:
                startActivity(new Intent(this, RecordActivity.class));
                break;
            // Both type layouts start the same activity and differ only in the "TYPE" extra they
            // pass.
            case R.id.type_layout_zero:
                Intent intent0 = new Intent(this, DeviceAcquisitionActivity.class);
                intent0.putExtra("TYPE", "00");
                startActivity(intent0);
                break;
            case R.id.type_layout_one:
                Intent intent1 = new Intent(this, DeviceAcquisitionActivity.class);
                intent1.putExtra("TYPE", "01");
                startActivity(intent1);
                break;
        }
    }
}
