package com.pelrerix.view.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelrerix.bxaq.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;

/** Holding the voice key on the report screen: what the recogniser hears lands in the input. */
public class VoiceInputTest extends LoggedInTest {

    @Test
    public void heardTextIsAppendedWithDigits() throws Exception {
        chooseKind(login().get(), "社情采集");
        QingBaAddActivity add = next(QingBaAddActivity.class);
        EditText input = add.findViewById(R.id.addcomment_edit);
        input.setText("位置：");
        View voice = add.findViewById(R.id.voice);
        long t = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("cmn-Hans-CN", recognizer.getLastRecognizerIntent().getStringExtra("language"));
        recognizer.triggerOnReadyForSpeech(new Bundle());
        recognizer.triggerOnRmsChanged(60f);
        screenshot(add, "qingba-add-voice");
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 0, 0, 0));
        recognizer.triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        ArrayList<String> heard = new ArrayList<>();
        heard.add("幸福村一号楼");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        recognizer.triggerOnResults(results);
        assertEquals("位置：幸福村1号楼", input.getText().toString());
        assertEquals(View.VISIBLE, add.findViewById(R.id.addimg).getVisibility());
    }
}
