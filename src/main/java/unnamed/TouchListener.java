package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.pelrerix.view.find.PeopleCheckFragment;

/**
 * 人员核查按住说话：按下开始识别（识别结果接在已输入内容之后），松开结束
 */
public class TouchListener implements View.OnTouchListener {
    private final PeopleCheckFragment fragment;

    public TouchListener(PeopleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PeopleCheckFragment.setRecognizedPrefix(PeopleCheckFragment.getInputEdit(fragment).getText().toString());
                fragment.overlayView.setVisibility(View.VISIBLE);
                PeopleCheckFragment.getSpeechRecognizer(fragment).cancel();
                Intent intent = new Intent();
                fragment.applyVoiceParams(intent);
                intent.putExtra("vad", "touch");
                PeopleCheckFragment.getSpeechRecognizer(fragment).startListening(intent);
                return true;
            case MotionEvent.ACTION_UP:
                PeopleCheckFragment.getSpeechRecognizer(fragment).stopListening();
                fragment.overlayView.setVisibility(View.GONE);
                break;
        }
        return false;
    }
}
