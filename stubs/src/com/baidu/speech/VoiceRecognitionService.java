// Stand-in for Baidu speech's VoiceRecognitionService: there is no recogniser; a listening
// session "hears" the text of the System property bxaq.speech and reports it as the one result.
// Without the property the session ends with ERROR_NO_MATCH.
package com.baidu.speech;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

public class VoiceRecognitionService extends RecognitionService {

    @Override
    protected void onStartListening(Intent recognizerIntent, Callback listener) {
        try {
            listener.readyForSpeech(new Bundle());
            String text = System.getProperty("bxaq.speech");
            if (text == null || text.length() == 0) {
                listener.error(SpeechRecognizer.ERROR_NO_MATCH);
                return;
            }
            listener.beginningOfSpeech();
            listener.endOfSpeech();
            ArrayList<String> results = new ArrayList<String>();
            results.add(text);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, results);
            listener.results(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancel(Callback listener) {
    }

    @Override
    protected void onStopListening(Callback listener) {
    }
}
