/*
 * Checks a person by a number that is typed, spoken through a speech recognizer, or read from an
 * ID card over NFC, and then posts it to a server query. onCreateView creates the recognizer, the
 * NFC adapter and reader helper, and the reader's server settings, then binds views before
 * attaching listeners to them. The NFC button arms reading and shows a prompt; the host forwards
 * NFC intents to handleNfcIntent, which starts a ReadCardTask whose outcome returns through
 * showCard or showResultError. The query button validates the input and sends it with location
 * fields through queryCard. Helper classes receive this fragment and reach its private state
 * through the static accessors at the end.
 */
package com.pelrerix.view.find;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.senter.helper.ShareReferenceSaver;
import cn.com.senter.model.IdentityCardZ;

import com.baidu.speech.VoiceRecognitionService;
import com.pelrerix.bxaq.R;
import com.pelrerix.utils.NFCReaderHelper;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.ApiConfig;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.InputTextWatcher;
import unnamed.LoadingDialogs;
import unnamed.MessageHandler;
import unnamed.NameValidator;
import unnamed.NfcCancelListener;
import unnamed.NfcProgressDialog;
import unnamed.PasswordMaskTransformation;
import unnamed.PreferenceStore;
import unnamed.QueryCallback;
import unnamed.ReadCardTask;
import unnamed.ReaderHandler;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.TouchListener;

@SuppressLint({"InflateParams", "ClickableViewAccessibility", "SdCardPath"})
public class PeopleCheckFragment extends Fragment implements RecognitionListener, View.OnClickListener {
    private View rootView;
    private EditText numberInput;
    View overlayContent;
    private LinearLayout touchArea;
    private ImageView clearButton;
    private RelativeLayout queryButton;

    public View overlayView;
    private Dialog loadingDialog;
    private String inputText;

    // Static, so it is shared by every instance; setRecognizedPrefix sets it, and onResults puts
    // it in front of each final speech result.
    private static String recognizedPrefix = "";

    // Non-null while a card read is in flight; handleNfcIntent ignores further NFC intents until
    // setReadTask puts it back to null.
    private AsyncTask < Void,
            Void, String > readTask = null;

    // Static: each onCreateView replaces it, so it holds the handler of the most recently created
    // view.
    public static Handler readerHandler;
    private String bluetoothAddress = null;
    private String serverHost = "";
    private int serverPort = 0;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new MessageHandler(this);
    private String queriedNumber = "";

    // Follows the recognizer callbacks: 3 when ready, 4 once speech begins, 5 at its end, and 0
    // after a result or an error.
    private int speechState = 0;
    private long speechEndTime = -1;
    private SpeechRecognizer speechRecognizer;
    String recognizedText = "";

    // Both counters are reset in onCreateView and changed only by the static increment helpers,
    // which return the value from before the increment.
    private int readCount;
    private int pollCount;
    private boolean nfcReading;
    private NFCReaderHelper nfcReader;
    private NfcAdapter nfcAdapter;
    private RelativeLayout nfcButton;
    private NfcProgressDialog nfcDialog;

    private void bindViews() {
        numberInput = rootView.findViewById(R.id.nx);
        touchArea = rootView.findViewById(R.id.i1);
        clearButton = rootView.findViewById(R.id.fc);
        queryButton = rootView.findViewById(R.id.av);
        nfcButton = rootView.findViewById(R.id.n5);
        nfcButton.setOnClickListener(this);
    }

    private void configureReader() {
        // Host and port are looked up only while serverHost is still empty, so later calls reuse
        // them. A blank stored host falls back to a built-in host and a blank port to 10002; the
        // untrimmed stored text is what gets used, and a non-numeric port makes Integer.valueOf
        // throw NumberFormatException.
        if (this.serverHost.length() <= 0) {
            this.serverHost = ShareReferenceSaver.getData(getActivity(), "CN.COM.SENTER.SERVER_KEY1").trim().length() <= 0 ? "senter-online.cn" : ShareReferenceSaver.getData(getActivity(), "CN.COM.SENTER.SERVER_KEY1");
            this.serverPort = ShareReferenceSaver.getData(getActivity(), "CN.COM.SENTER.PORT_KEY1").trim().length() <= 0 ? 10002 : Integer.valueOf(ShareReferenceSaver.getData(getActivity(), "CN.COM.SENTER.PORT_KEY1")).intValue();
        }
        // Applied on every call, including when the cached values were kept.
        this.nfcReader.setServerAddress(this.serverHost);
        this.nfcReader.setServerPort(this.serverPort);
    }

    private void setupListeners() {
        numberInput.setTransformationMethod(new PasswordMaskTransformation());
        numberInput.addTextChangedListener(new InputTextWatcher(this));
        clearButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        // The overlay is added to the activity's content at full size (-1 is MATCH_PARENT for
        // width and height) and starts out GONE; overlayContent inside it is the view that
        // onRmsChanged resizes.
        overlayView = View.inflate(getActivity(), R.layout.acttivity_voice, null);

        overlayContent = overlayView.findViewById(R.id.fb);

        overlayView.setVisibility(View.GONE);
        getActivity().addContentView(overlayView, new FrameLayout.LayoutParams(-1, -1));
        touchArea.setOnTouchListener(new TouchListener(this));
    }


    private void showNfcDialog() {
        // setCancelable(false) stops the back key from closing the prompt, so the close image's
        // NfcCancelListener and handleNfcIntent are what dismiss it.
        this.nfcDialog = new NfcProgressDialog(getActivity(), R.style.MyDialogStyle, R.layout.nfc_layout);
        this.nfcDialog.setCancelable(false);
        this.nfcDialog.show();
        ((ImageView) this.nfcDialog.findViewById(R.id.f2)).setOnClickListener(new NfcCancelListener(this));
    }

    // onPause and onStop clear nfcReading, so once the page leaves the foreground the read is
    // skipped.
    protected void startNfcReadIfArmed() {
        if (this.nfcReading) {
            this.nfcReader.read();
        }
    }

    // Fills a recognizer intent from the default SharedPreferences. The sound cues are added
    // unless tips_sound is false, and the two model file paths are added on every call. Each
    // string setting keeps only the text before its first comma, trimmed, and an empty result is
    // not added.
    public void applyVoiceParams(Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (sp.getBoolean("tips_sound", true)) {
            intent.putExtra("sound_start", R.raw.bdspeech_recognition_start);
            intent.putExtra("sound_end", R.raw.bdspeech_speech_end);
            intent.putExtra("sound_success", R.raw.bdspeech_recognition_success);
            intent.putExtra("sound_error", R.raw.bdspeech_recognition_error);
            intent.putExtra("sound_cancel", R.raw.bdspeech_recognition_cancel);
        }
        String tmp;
        if (sp.contains("infile")) {
            // The regex ",.*" cuts from the first comma to the end, so "16000, note" becomes
            // "16000".
            tmp = sp.getString("infile", "").replaceAll(",.*", "").trim();
            intent.putExtra("infile", tmp);
        }
        if (sp.getBoolean("outfile", false)) {
            tmp = "sdcard/outfile.pcm";
            intent.putExtra("outfile", tmp);
        }
        if (sp.contains("sample")) {
            tmp = sp.getString("sample", "").replaceAll(",.*", "").trim();
            if (!(tmp == null || "".equals(tmp))) {
                // Integer.parseInt throws NumberFormatException when the trimmed value is not a
                // whole number.
                intent.putExtra("sample", Integer.parseInt(tmp));
            }
        }
        if (sp.contains("language")) {
            tmp = sp.getString("language", "").replaceAll(",.*", "").trim();
            if (!(tmp == null || "".equals(tmp))) {
                intent.putExtra("language", tmp);
            }
        }
        if (sp.contains("nlu")) {
            tmp = sp.getString("nlu", "").replaceAll(",.*", "").trim();
            if (!(tmp == null || "".equals(tmp))) {
                intent.putExtra("nlu", tmp);
            }
        }
        if (sp.contains("vad")) {
            tmp = sp.getString("vad", "").replaceAll(",.*", "").trim();
            if (!(tmp == null || "".equals(tmp))) {
                intent.putExtra("vad", tmp);
            }
        }
        intent.putExtra("asr-base-file-path", "/data/data/com.pelrerix.app/lib/libs_1.so");
        if ("20000" != null && Integer.parseInt("20000") == 20000) {
            intent.putExtra("lm-res-file-path", "/data/data/com.pelrerix.app/lib/libs_2_InputMethod.so");
        }
    }

    // Sends the number and user name together with the static ApiConfig longitude, latitude and
    // coordinate address as form fields; type and lx are fixed values. The call is enqueued, so it
    // returns at once and QueryCallback, which gets this fragment, handles the reply on another
    // thread.
    public void queryCard(String queryNumber, String userName) {
        RequestParams params = new RequestParams();
        params.put("type", "new_cxHM");
        params.put("lx", "SJHC");
        params.put("HCHM", queryNumber);
        params.put("userName", userName);
        params.put("JD", ApiConfig.longitude);
        params.put("WD", ApiConfig.latitude);
        params.put("JWD_JTDZ", ApiConfig.coordinateAddress);

        final HttpRequest request = new RequestBuilder()
                .setUrl(ApiConfig.apiUrl)
                .setParams(params.build())
                .build();

        HttpClientBuilder client = new HttpClientBuilder();
        // Connect, write and read each wait 60 × 1000 ms, which is 60 seconds.
        client.setConnectTimeout(60*1000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(60*1000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(60*1000L, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new QueryCallback(this));
    }


    @Override
    public void onClick(View v) {
        // The ids are n5 for the NFC button, av for query and fc for clear; any other id returns
        // without doing anything.
        int id = v.getId();
        if(id != R.id.n5){
            if(id != R.id.av){
                if(id == R.id.fc){
                    numberInput.setText("");
                }
                return;
            }else{
                // The input is trimmed first: blank text shows the t5 toast, text that
                // NameValidator rejects shows the ut toast, and only valid text reaches queryCard.
                inputText = numberInput.getText().toString().trim();
                if(inputText != null && inputText.length() != 0){
                    if(NameValidator.isValid(inputText)){
                        loadingDialog = LoadingDialogs.show(getActivity(), getString(R.string.yc));
                        // Empties the stored hcjg entry before a new query; queriedNumber keeps
                        // the submitted number for getQueriedNumber.
                        PreferenceStore.getInstance().put("hcjg","");
                        String user = PreferenceStore.getInstance().get("username");
                        queriedNumber = inputText;
                        // A null coordinate address is replaced by an empty string before
                        // queryCard reads it into the request fields.
                        if(ApiConfig.coordinateAddress == null) {
                            ApiConfig.coordinateAddress = "";
                        }
                        queryCard(inputText, user);
                        return;
                    }else{
                        Toast.makeText(getActivity(), getString(R.string.ut), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    Toast.makeText(getActivity(), getString(R.string.t5), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }else{
            // With no NFC hardware the user gets a toast; with NFC turned off the wireless
            // settings screen opens and nothing is armed, so the user must press the button again
            // after enabling it.
            if(nfcAdapter == null){
                Toast.makeText(getActivity(),"该设备不支持NFC",Toast.LENGTH_LONG).show();
                return;
            }
            if(!nfcAdapter.isEnabled()){
                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                startActivityForResult(intent, 0);
                Toast.makeText(getActivity(),"请打开NFC功能来读取卡片！",Toast.LENGTH_LONG).show();
                return;
            }
            if(nfcAdapter.isEnabled()){
                nfcReading = true;
                showNfcDialog();
                startNfcReadIfArmed();
            }
        }
    }

    // Fills the input with the card number read, dismisses the loading dialog that handleNfcIntent
    // opened, and shows a success toast.
    private void showCardInfo(IdentityCardZ idCard) {
        numberInput.setText(idCard.cardNo);
        LoadingDialogs.dismiss(loadingDialog);
        Toast.makeText(getActivity(), "读取成功!", Toast.LENGTH_LONG).show();
    }

    private void showReadError(String code) {
        // Integer.parseInt throws NumberFormatException on a code that is not numeric, before the
        // dialog is dismissed.
        int result = Integer.parseInt(code);
        LoadingDialogs.dismiss(loadingDialog);
        String message;
        // Codes -2, 1, 2 and 4 share the read-failure message, -1 means the server connection
        // failed, 3 a network timeout and 5 a photo decode failure; for example "3" shows the
        // timeout toast. Any other code dismisses the dialog with no toast.
        switch (result) {
            case -2:
            case 1:
            case 2:
            case 4:
                message = "读卡失败!";
                break;
            case -1:
                message = "服务器连接失败!";
                break;
            case 3:
                message = "网络超时!";
                break;
            case 5:
                message = "照片解码失败!";
                break;
            default:
                return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void handleNfcIntent(Intent intent) {
        // Acts only on an NFC intent while no read is running. readTask is assigned before the
        // task starts, so a second intent that arrives during the read is ignored.
        if (this.nfcReader.isNFC(intent) && this.readTask == null) {
            if (this.nfcDialog != null && this.nfcDialog.isShowing()) {
                this.nfcDialog.dismiss();
            }
            this.loadingDialog = LoadingDialogs.show(getActivity(), "正在读取数据…");
            ReadCardTask task = new ReadCardTask(this, intent);
            this.readTask = task;
            // A new cached thread pool runs the task, so it does not wait behind other AsyncTasks
            // on the default serial executor.
            task.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_people_check, null);
        // The handler has to exist before NFCReaderHelper is built with it, and configureReader
        // then needs that reader helper.
        readerHandler = new ReaderHandler(this, getActivity());
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity(), new ComponentName(getActivity(), VoiceRecognitionService.class));
        speechRecognizer.setRecognitionListener(this);

        nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        readCount = 0;
        pollCount = 0;
        nfcReader = new NFCReaderHelper(getActivity(), readerHandler);
        bluetoothAddress = ShareReferenceSaver.getData(getActivity(), "CN.COM.SENTER.BLUEADDRESS");
        configureReader();

        bindViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        nfcReading = false;
        // Foreground dispatch is turned off only when the activity is finishing and the device has
        // an NFC adapter.
        if (getActivity().isFinishing() && nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(getActivity());
        }
    }

    @Override
    public void onStop() {
        nfcReading = false;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The recognizer is released together with the view because each onCreateView creates a
        // new one.
        speechRecognizer.destroy();
        super.onDestroyView();
    }


    @Override
    public void onBeginningOfSpeech() {
        speechState = 4;
    }

    @Override
    public void onEndOfSpeech() {
        speechEndTime = System.currentTimeMillis();
        speechState = 5;

    }

    @Override
    public void onError(int error) {
        // Codes 1 to 9 follow SpeechRecognizer's ERROR_ constants and each maps to its own string
        // resource; any other code leaves the builder empty, so the toast has no text.
        speechState = 0;
        StringBuilder sb = new StringBuilder();
        switch (error) {
            case 1:
                sb.append(getString(R.string.ux));
                break;
            case 2:
                sb.append(getString(R.string.u2));
                break;
            case 3:
                sb.append(getString(R.string.u4));
                break;
            case 4:
                sb.append(getString(R.string.u0));
                break;
            case 5:
                sb.append(getString(R.string.uy));
                break;
            case 6:
                sb.append(getString(R.string.u3));
                break;
            case 7:
                sb.append(getString(R.string.u1));
                break;
            case 8:
                sb.append(getString(R.string.u5));
                break;
            case 9:
                sb.append(getString(R.string.uz));
                break;
        }
        Toast.makeText(getActivity(), sb.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        switch (eventType) {
            case 11:
                String reason = params.get("reason") + "";
                break;
            case 12:
                int vol = params.getInt("engine_type");
                break;
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // Shows the top partial hypothesis while the user speaks; it has no prefix and no digit
        // conversion until onResults replaces it.
        List<String> results = partialResults.getStringArrayList("results_recognition");
        if (results.size() > 0) {
            numberInput.setText(results.get(0));
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        speechState = 3;
    }

    @Override
    public void onResults(Bundle results) {
        speechState = 0;
        List<String> nbest = results.getStringArrayList("results_recognition");
        // Only the top entry of the n-best list is used.
        recognizedText = nbest.get(0);
        // Turn spoken Chinese numerals and full-width digits into ASCII digits
        recognizedText = recognizedText
                .replace("零", "0")
                .replace("一", "1")
                .replace("二", "2")
                .replace("三", "3")
                .replace("四", "4")
                .replace("五", "5")
                .replace("六", "6")
                .replace("七", "7")
                .replace("八", "8")
                .replace("九", "9")
                .replace("０", "0")
                .replace("１", "1")
                .replace("２", "2")
                .replace("３", "3")
                .replace("４", "4")
                .replace("５", "5")
                .replace("６", "6")
                .replace("７", "7")
                .replace("８", "8")
                .replace("９", "9")
                .replace("x", "X");

        // Example: with prefix "A", spoken "一二三x" becomes "123X" and the field shows "A123X";
        // characters that are not mapped stay as they are.
        numberInput.setText(recognizedPrefix + recognizedText);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        Integer size;
        // The original height is cached as a view tag on first use
        Integer maxSize = (Integer) overlayContent.getTag(-16733695);
        if (maxSize == null) {
            size = overlayContent.getLayoutParams().height;
            overlayContent.setTag(-16733695, size);
        } else {
            size = maxSize;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) overlayContent.getLayoutParams();
        // Height is the cached height times rmsdB / 100; with a cached height of 200 and rmsdB 8
        // this gives 16, which the next line raises to the measured width if that is larger.
        layoutParams.height = (int) (size.intValue() * rmsdB * 0.01);
        layoutParams.height = Math.max(layoutParams.height, overlayContent.getMeasuredWidth());
        overlayContent.setLayoutParams(layoutParams);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    // These static accessors let helper classes reach private members; getScanButton returns the
    // clear button (fc).
    public static ImageView getScanButton(PeopleCheckFragment instance) {
        return instance.clearButton;
    }

    public static String getQueriedNumber(PeopleCheckFragment instance) {
        return instance.queriedNumber;
    }

    public static Dialog getLoadingDialog(PeopleCheckFragment instance) {
        return instance.loadingDialog;
    }

    public static void showCard(PeopleCheckFragment instance, IdentityCardZ idCard) {
        instance.showCardInfo(idCard);
    }

    public static void showResultError(PeopleCheckFragment instance, String code) {
        instance.showReadError(code);
    }

    public static EditText getInputEdit(PeopleCheckFragment instance) {
        return instance.numberInput;
    }

    public static NFCReaderHelper getNfcReader(PeopleCheckFragment instance) {
        return instance.nfcReader;
    }

    // Returns the task it was given; passing null lets handleNfcIntent start a new read.
    public static AsyncTask setReadTask(PeopleCheckFragment instance, AsyncTask task) {
        instance.readTask = task;
        return task;
    }

    // Post-increment: returns the count from before the call, so the first call after onCreateView
    // returns 0.
    public static int incrementPollCount(PeopleCheckFragment instance) {
        return instance.pollCount++;
    }

    public static NfcProgressDialog getNfcDialog(PeopleCheckFragment instance) {
        return instance.nfcDialog;
    }

    // Changes the prefix for every instance, because recognizedPrefix is static.
    public static String setRecognizedPrefix(String prefix) {
        recognizedPrefix = prefix;
        return prefix;
    }

    public static SpeechRecognizer getSpeechRecognizer(PeopleCheckFragment instance) {
        return instance.speechRecognizer;
    }

    public static int incrementReadCount(PeopleCheckFragment instance) {
        return instance.readCount++;
    }
}
