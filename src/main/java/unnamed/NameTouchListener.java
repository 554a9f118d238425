package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.pelrerix.view.xiaoxi.SupplementaryActivity;

/**
 * 补充信息按住证件号输入框说话：按下开始识别（识别结果接在已输入内容之后），松开结束
 */
public class NameTouchListener implements View.OnTouchListener {
    private final SupplementaryActivity activity;

    public NameTouchListener(SupplementaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SupplementaryActivity.setTargetField(activity, "0");
                SupplementaryActivity.setSpeechPrefix(SupplementaryActivity.getNameInput(activity).getText().toString());
                activity.overlayView.setVisibility(View.VISIBLE);
                SupplementaryActivity.getSpeechRecognizer(activity).cancel();
                Intent intent = new Intent();
                activity.bindParams(intent);
                intent.putExtra("vad", "touch");
                SupplementaryActivity.getSpeechRecognizer(activity).startListening(intent);
                return true;
            case MotionEvent.ACTION_UP:
                SupplementaryActivity.getSpeechRecognizer(activity).stopListening();
                activity.overlayView.setVisibility(View.GONE);
                break;
        }
        return false;
    }
}
