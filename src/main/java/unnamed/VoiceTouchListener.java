package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.pelrerix.view.find.VehicleCheckFragment;

/**
 * 车辆核查按住说话：按下开始识别（识别结果接在已输入内容之后），松开结束
 */
public class VoiceTouchListener implements View.OnTouchListener {
    private final VehicleCheckFragment fragment;

    public VoiceTouchListener(VehicleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                VehicleCheckFragment.setPrefix(VehicleCheckFragment.getPlateInput(fragment).getText().toString());
                fragment.overlayView.setVisibility(View.VISIBLE);
                VehicleCheckFragment.getSpeechRecognizer(fragment).cancel();
                Intent intent = new Intent();
                fragment.configureSpeechIntent(intent);
                intent.putExtra("vad", "touch");
                VehicleCheckFragment.getSpeechRecognizer(fragment).startListening(intent);
                return true;
            case MotionEvent.ACTION_UP:
                VehicleCheckFragment.getSpeechRecognizer(fragment).stopListening();
                fragment.overlayView.setVisibility(View.GONE);
                break;
        }
        return false;
    }
}
