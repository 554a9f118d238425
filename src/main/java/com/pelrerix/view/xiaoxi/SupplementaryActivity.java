/*
 * Collects two values for a record named in the launching intent: the masked inputText value and
 * an 11-character phone number. Either field can be filled by speech. onCreate reads QBLB, QBID,
 * QBMC and QBNR from the intent, creates a recognizer bound to VoiceRecognitionService with this
 * activity as its listener, and then runs initViews before initEvents. The touch listeners on the
 * two panels receive the activity and can set targetField and speechPrefix through the static
 * helpers. Recognition results are written into the field that targetField selects. Submitting
 * validates both fields, shows a loading dialog and posts the form asynchronously to a
 * ReportCallback holding this activity. back() reopens QingBaReplyActivity for the same record.
 */
package com.pelrerix.view.xiaoxi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.speech.VoiceRecognitionService;
import com.pelrerix.bxaq.R;
import com.zw.express.common.ActivityBase;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ApiConfig;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.SupplementaryInputWatcher;
import unnamed.LoadingDialogs;
import unnamed.MessageRepository;
import unnamed.NameTouchListener;
import unnamed.NameValidator;
import unnamed.PasswordMaskTransformation;
import unnamed.PhoneTouchListener;
import unnamed.PreferenceStore;
import unnamed.ReportCallback;
import unnamed.RequestBuilder;
import unnamed.RequestParams;
import unnamed.SupplementaryHandler;

@SuppressLint({"ClickableViewAccessibility", "SdCardPath"})
public class SupplementaryActivity extends ActivityBase implements RecognitionListener, View.OnClickListener {
    // Static, so one prefix is shared by every instance. It is put in front of each final speech
    // result and is set only through setSpeechPrefix.
    private static String speechPrefix = "";
    // The full-screen overlay inflated in initEvents. It starts hidden and is public so other
    // classes can show it.
    public View overlayView;
    // Its height is rescaled on every onRmsChanged call.
    View overlayContent;
    private String categoryCode = "";
    private String recordId = "";// 事件ID
    private String recordName = "";// 事件name
    // Holds the QBNR extra. When it contains "#true#", initEvents splits it on "&land@" and uses
    // segments 4 and 5 to prefill the two inputs.
    private String recordContent = "";
    // "0" sends speech results to inputText and "1" sends them to phoneInput. Any other value,
    // including the initial empty string, drops the results.
    private String targetField = "";
    // These hold the trimmed snapshots of both inputs taken at submit time, and stay readable
    // through the getters while the request runs.
    private String nameValue = "";
    private String phoneValue = "";
    /**识别状态**/
    private int speechState = STATE_NONE;
    /**上一次语音结束时间**/
    private long lastSpeechTime = -1;
    /**语音听写**/
    private SpeechRecognizer speechRecognizer;
    /**
     * 证件号
     **/
    private EditText inputText;
    /**
     * 证件号清除按钮
     **/
    private ImageView clearInputButton;
    /**
     * 证件号区域
     **/
    private LinearLayout inputPanel;
    /**
     * 证件号验证错误区域
     **/
    private LinearLayout nameErrorPanel;
    /**
     * 证件号验证错误文本
     **/
    private TextView nameErrorText;
    /**
     * 联系电话
     **/
    private EditText phoneInput;
    /**
     * 联系电话清除按钮
     **/
    private ImageView clearPhoneButton;
    /**
     * 联系电话区域
     **/
    private LinearLayout phonePanel;
    /**
     * 联系电话验证错误区域
     **/
    private LinearLayout phoneErrorPanel;
    /**
     * 联系电话验证错误文本
     **/
    private TextView phoneErrorText;
    /**
     * 页面返回按钮
     **/
    private ImageView backButton;
    /**
     * 提交按钮
     **/
    private Button submitButton;
    /**
     * 提交时的加载窗体
     **/
    private Dialog loadingDialog;
    // Created and initialised in onCreate before the recognizer.
    private ActivityHelper speechHelper;
    @SuppressLint("HandlerLeak")
    public Handler handler = new SupplementaryHandler(this);
    // Created in onCreate and reachable only through getDataRepository.
    private MessageRepository dataRepository;

    //===============================Init Method===============================

    /**
     * 初始化界面
     */
    @Override
    public void initViews() {
        backButton = (ImageView) this.findViewById(R.id.backButton);
        inputText = (EditText) this.findViewById(R.id.inputText);
        clearInputButton = (ImageView) this.findViewById(R.id.clearInputButton);
        inputPanel = (LinearLayout) this.findViewById(R.id.inputPanel);
        nameErrorPanel = (LinearLayout) this.findViewById(R.id.nameErrorPanel);
        nameErrorText = (TextView) this.findViewById(R.id.nameErrorText);
        phoneInput = (EditText) this.findViewById(R.id.phoneInput);
        clearPhoneButton = (ImageView) this.findViewById(R.id.clearPhoneButton);
        phonePanel = (LinearLayout) this.findViewById(R.id.phonePanel);
        phoneErrorPanel = (LinearLayout) this.findViewById(R.id.phoneErrorPanel);
        phoneErrorText = (TextView) this.findViewById(R.id.phoneErrorText);
        submitButton = (Button) this.findViewById(R.id.submitButton);
    }

    /**
     * 设置语音识别参数
     *
     * @param intent intent
     */
    public void bindParams(Intent intent) {
        //读取偏好值
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        //自定义云端识别提示音资源
        boolean tipsSound = pref.getBoolean("tips_sound", true);
        // tips_sound defaults to true, so the five prompt sounds are attached unless the
        // preference was turned off.
        if (tipsSound) {
            intent.putExtra("sound_start", R.raw.bdspeech_recognition_start);
            intent.putExtra("sound_end", R.raw.bdspeech_speech_end);
            intent.putExtra("sound_success", R.raw.bdspeech_recognition_success);
            intent.putExtra("sound_error", R.raw.bdspeech_recognition_error);
            intent.putExtra("sound_cancel", R.raw.bdspeech_recognition_cancel);
        }
        //指定输入音频文件
        if (pref.contains("infile")) {
            // Keeps only the text before the first comma and trims it. For example, "abc, def"
            // becomes "abc".
            String tmp = pref.getString("infile", "").replaceAll(",.*", "").trim();
            intent.putExtra("infile", tmp);
        }
        // The output file extra is added only when the outfile preference is true; the default is
        // false.
        if (pref.getBoolean("outfile", false)) {
            intent.putExtra("outfile", "sdcard/outfile.pcm");
        }
        if (pref.contains("sample")) {
            String tmp = pref.getString("sample", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                // parseInt throws NumberFormatException if the text left after trimming is not an
                // integer.
                intent.putExtra("sample", Integer.parseInt(tmp));
            }
        }
        // 指定语音模型
        if (pref.contains("language")) {
            String tmp = pref.getString("language", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("language", tmp);
            }
        }
        //指定语义模型
        if (pref.contains("nlu")) {
            String tmp = pref.getString("nlu", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("nlu", tmp);
            }
        }
        // 指定静音检测
        if (pref.contains("vad")) {
            String tmp = pref.getString("vad", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("vad", tmp);
            }
        }
        //指定语音识别的资源文件
        intent.putExtra("asr-base-file-path", "/data/data/com.pelrerix.app/lib/libs_1.so");
        //指定语义词库
        String inputMethod = "20000";
        if (null != inputMethod && Integer.parseInt(inputMethod) == 20000) {
            intent.putExtra("lm-res-file-path", "/data/data/com.pelrerix.app/lib/libs_2_InputMethod.so");
        }
    }
    //===============================Public Method===============================

    /**
     * 提交补充信息
     *
     * @param vName  证件号
     * @param vPhone 电话
     */
    public void submitReport(String vName, String vPhone) {
        // The username comes from PreferenceStore, not from the intent.
        String username = PreferenceStore.getInstance().getString("username");
        // A recordId of exactly 32 characters sends QBID as an empty string. Any other length
        // sends the username joined to the id, so "u1" plus "42" becomes "u142".
        String caseInfo = ((recordId.length() == 32) ? "" : (username + recordId));
        RequestParams requestParams = new RequestParams();
        requestParams.add("QBLB", categoryCode);
        requestParams.add("QBID", caseInfo);
        // recordName, from the QBMC extra, is sent as FKID. The two validated inputs follow as
        // SFZH and SJH.
        requestParams.add("FKID", recordName);
        requestParams.add("SFZH", vName);
        requestParams.add("SJH", vPhone);
        requestParams.add("JD", ApiConfig.longitude);
        requestParams.add("WD", ApiConfig.latitude);
        requestParams.add("JWD_JTDZ", ApiConfig.address);
        HttpRequest request = new RequestBuilder().url("http://reports.example:8085/BXAQ/APPS/getResult").post(requestParams.build()).build();
        HttpClientBuilder builder = new HttpClientBuilder();
        //设置超时时间
        builder.setConnectTimeout(60L, TimeUnit.SECONDS);
        builder.setWriteTimeout(60L, TimeUnit.SECONDS);
        builder.setReadTimeout(60L, TimeUnit.SECONDS);
        // The call is asynchronous. ReportCallback gets the activity and can reach the loading
        // dialog and the submitted values through the static getters.
        builder.newCall(request).enqueue(new ReportCallback(this));
    }

    @Override
    public void initEvents() {
        // QBNR must be present in the launching intent, because contains is called on it directly.
        // When the marker is present, the split must give at least six segments or indexing fails.
        if (recordContent.contains("#true#")) {
            String[] strContent = recordContent.split("&land@");
            inputText.setText(strContent[4]);
            phoneInput.setText(strContent[5]);
        }
        backButton.setOnClickListener(this);
        // Masks what is typed into the first input.
        inputText.setTransformationMethod(new PasswordMaskTransformation());
        // Each input gets its own watcher instance of the same class, built with this activity.
        inputText.addTextChangedListener(new SupplementaryInputWatcher(this));
        clearInputButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new SupplementaryInputWatcher(this));
        clearPhoneButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        //设置动画
        overlayView = View.inflate(this, R.layout.speech_overlay, null);
        overlayContent = overlayView.findViewById(R.id.overlay_content);
        overlayView.setVisibility(View.GONE);
        this.addContentView(overlayView, new FrameLayout.LayoutParams(-1, -1));
        // The touch listeners sit on the surrounding panels rather than on the EditTexts.
        inputPanel.setOnTouchListener(new NameTouchListener(this));
        phonePanel.setOnTouchListener(new PhoneTouchListener(this));
    }

    @Override
    public void back() {
        super.back();
        Intent intent = new Intent();
        // Reopens the reply screen with recordId as QBID and categoryCode as QBMC. openReply in
        // the list fragment passes an item title there instead.
        intent.setClass(SupplementaryActivity.this, QingBaReplyActivity.class);
        intent.putExtra("QBID", recordId);
        intent.putExtra("QBMC", categoryCode);
        intent.putExtra("isjx", "");
        startActivity(intent);
        // finish runs before the slide-in-from-left, out-to-right transition is applied.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }


    //===============================System Life===============================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finishcase23_layout);
        speechHelper = new ActivityHelper(this);
        speechHelper.init();
        // The recognizer is bound to the VoiceRecognitionService component rather than the system
        // default service.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, new ComponentName(this, VoiceRecognitionService.class));
        speechRecognizer.setRecognitionListener(this);
        Intent intent = getIntent();
        // The extras are read before initViews and initEvents, because initEvents reads
        // recordContent.
        categoryCode = intent.getStringExtra("QBLB");
        this.recordId = intent.getStringExtra("QBID");
        this.recordName = intent.getStringExtra("QBMC");
        this.recordContent = intent.getStringExtra("QBNR");
        dataRepository = new MessageRepository(this);
        initViews();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        // The recognizer is released before the superclass teardown.
        speechRecognizer.destroy();
        super.onDestroy();
    }


    //===============================Speech===============================
    @Override
    public void onReadyForSpeech(Bundle params) {
        // speechState moves from STATE_NONE (0) to READY (3), then START (4), then STOP (5), and
        // returns to NONE on an error or a final result.
        speechState = STATE_READY;
    }

    @Override
    public void onBeginningOfSpeech() {
        speechState = STATE_START;
    }

    /**
     * 语音能量值变化
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        // This value is used only as a tag key on overlayContent.
        Integer progressTag = -16733695;
        // The first call caches the original layout height under that key. Later scaling therefore
        // always starts from the original height, not from the last scaled one.
        Integer tag = (Integer) overlayContent.getTag(progressTag);
        if (tag == null) {
            tag = overlayContent.getLayoutParams().height;
            overlayContent.setTag(progressTag, tag);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlayContent.getLayoutParams();
        // For example, an original height of 200 and rmsdB of 50 give 200 × 50 × 0.01 = 100.
        params.height = (int) (tag * rmsdB * 0.01);
        // The height never drops below the view's measured width. With a width of 120, the 100
        // above becomes 120, and a negative rmsdB is clamped the same way.
        params.height = Math.max(params.height, overlayContent.getMeasuredWidth());
        overlayContent.setLayoutParams(params);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        // Can be used to show an indication of sound buffering.
    }

    @Override
    public void onEndOfSpeech() {
        // Records when the latest utterance ended, in milliseconds since the epoch.
        lastSpeechTime = System.currentTimeMillis();
        speechState = STATE_STOP;
    }

    @Override
    public void onError(int error) {
        speechState = STATE_NONE;
        StringBuilder errorMessage = new StringBuilder();
        // Each known error code adds one string resource. Any other code leaves the builder empty,
        // so the toast shows no text.
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO: {
                errorMessage.append(getString(R.string.error_audio));
            }
            break;
            case SpeechRecognizer.ERROR_CLIENT: {
                errorMessage.append(getString(R.string.error_client));
            }
            break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: {
                errorMessage.append(getString(R.string.error_permission));
            }
            break;
            case SpeechRecognizer.ERROR_NETWORK: {
                errorMessage.append(getString(R.string.error_network));
            }
            break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: {
                errorMessage.append(getString(R.string.error_network_timeout));
            }
            break;
            case SpeechRecognizer.ERROR_NO_MATCH: {
                errorMessage.append(getString(R.string.error_match));
            }
            break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: {
                errorMessage.append(getString(R.string.error_busy));
            }
            break;
            case SpeechRecognizer.ERROR_SERVER: {
                errorMessage.append(getString(R.string.error_server));
            }
            break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: {
                errorMessage.append(getString(R.string.error_timeout));
            }
            break;
        }

        Toast.makeText(this, errorMessage.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        ArrayList<String> nbest = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // The top partial candidate replaces the target field's text as recognition goes on.
        // speechPrefix is not applied here, unlike in onResults.
        if (nbest.size() > 0) {
            if ("0".equals(targetField)) {
                inputText.setText(nbest.get(0));
            } else if ("1".equals(targetField)) {
                phoneInput.setText(nbest.get(0));
            }
        }
    }

    @Override
    public void onResults(Bundle results) {
        speechState = STATE_NONE;
        // Only the top-ranked candidate is used.
        String result = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);


        recognizedText = result;
        // Single Chinese numerals for zero through nine become ASCII digits, so "一三八" becomes
        // "138".
        recognizedText = recognizedText.replace("零", "0");
        recognizedText = recognizedText.replace("一", "1");
        recognizedText = recognizedText.replace("二", "2");
        recognizedText = recognizedText.replace("三", "3");
        recognizedText = recognizedText.replace("四", "4");
        recognizedText = recognizedText.replace("五", "5");
        recognizedText = recognizedText.replace("六", "6");
        recognizedText = recognizedText.replace("七", "7");
        recognizedText = recognizedText.replace("八", "8");
        recognizedText = recognizedText.replace("九", "9");
        //全角转半角
        recognizedText = recognizedText.replace("０", "0");
        recognizedText = recognizedText.replace("１", "1");
        recognizedText = recognizedText.replace("２", "2");
        recognizedText = recognizedText.replace("３", "3");
        recognizedText = recognizedText.replace("４", "4");
        recognizedText = recognizedText.replace("５", "5");
        recognizedText = recognizedText.replace("６", "6");
        recognizedText = recognizedText.replace("７", "7");
        recognizedText = recognizedText.replace("８", "8");
        recognizedText = recognizedText.replace("９", "9");
        // The prefix plus the normalised text replaces the field's content. For example, prefix
        // "41" and result "23" give "4123".
        if ("0".equals(targetField)) {
            inputText.setText(speechPrefix + "" + recognizedText);
        } else if ("1".equals(targetField)) {
            phoneInput.setText(speechPrefix + "" + recognizedText);
        }
    }

    // Holds the last normalised final result.
    String recognizedText = "";

    @Override
    public void onEvent(int eventType, Bundle params) {
        switch (eventType) {
            case 12: {
                int type = params.getInt("engine_type");
            }
            break;
            case 11: {
                String reason = params.get("reason") + "";
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {

        // Set only by the two clear buttons, and blanked after the switch.
        EditText target = null;
        switch (v.getId()) {

            case R.id.backButton: {
                //执行finish方法
                back();
                break;
            }
            case R.id.clearInputButton: {
                target = this.inputText;
                break;
            }
            case R.id.clearPhoneButton: {
                target = this.phoneInput;
                break;
            }
            case R.id.submitButton: {
                // Both inputs are trimmed first, so whitespace-only input counts as empty.
                this.nameValue = this.inputText.getText().toString().trim();
                this.phoneValue = this.phoneInput.getText().toString().trim();
                TextView errorText = null;
                int errorCode = 0;
                // The checks run in order: empty first input, empty phone, failed NameValidator,
                // phone not exactly 11 characters. Only the first failure is shown, so an empty
                // first input with a 5-digit phone reports just the first-input error.
                if (this.nameValue == null || this.nameValue.length() == 0) {
                    this.nameErrorPanel.setVisibility(View.VISIBLE);
                    errorText = this.nameErrorText;
                    errorCode = R.string.error_name;
                } else if (this.phoneValue == null || this.phoneValue.length() == 0) {
                    this.phoneErrorPanel.setVisibility(View.VISIBLE);
                    errorText = this.phoneErrorText;
                    errorCode = R.string.error_phone;
                } else if (!NameValidator.isValid(this.nameValue)) {
                    this.nameErrorPanel.setVisibility(View.VISIBLE);
                    errorText = this.nameErrorText;
                    errorCode = R.string.error_name_format;
                } else if (this.phoneValue.length() != 11) {
                    this.phoneErrorPanel.setVisibility(View.VISIBLE);
                    errorText = this.phoneErrorText;
                    errorCode = R.string.error_phone_format;
                } else {
                    // The dialog is kept in a field so the callback can reach it through
                    // getLoadingDialog.
                    this.loadingDialog = LoadingDialogs.show(this, getString(R.string.tijiao));
                    this.submitReport(this.nameValue, this.phoneValue);
                    // Returning here skips both setting an error text and clearing a field.
                    return;
                }
                errorText.setText(this.getString(errorCode));
                break;
            }
        }
        // Only the clear buttons set target, so the back and submit paths leave both inputs
        // untouched.
        if (target != null) {
            target.setText("");
        }
    }
    //===============================Other===============================
    /** 未开始录音 **/
    private static final int STATE_NONE = 0;

    /** 开始录音 **/
    private static final int STATE_START = 4;

    /** 停止录音 **/
    private static final int STATE_STOP = 5;

    /** 准备就绪 **/
    private static final int STATE_READY = 3;

    public static EditText getNameInput(SupplementaryActivity a) {
        return a.inputText;
    }

    // Returns the assigned value, so a caller can set the field and use the value in one
    // expression.
    public static String setTargetField(SupplementaryActivity a, String s) {
        return a.targetField = s;
    }

    // Static: the new prefix applies to every instance's next final result.
    public static String setSpeechPrefix(String s) {
        return speechPrefix = s;
    }

    public static SpeechRecognizer getSpeechRecognizer(SupplementaryActivity a) {
        return a.speechRecognizer;
    }

    public static String setRecordContent(SupplementaryActivity a, String s) {
        return a.recordContent = s;
    }

    public static EditText getPhoneInput(SupplementaryActivity a) {
        return a.phoneInput;
    }

    public static Dialog getLoadingDialog(SupplementaryActivity a) {
        return a.loadingDialog;
    }

    public static String getRecordContent(SupplementaryActivity a) {
        return a.recordContent;
    }

    public static String getRecordId(SupplementaryActivity a) {
        return a.recordId;
    }

    public static String getRecordName(SupplementaryActivity a) {
        return a.recordName;
    }

    public static String getNameValue(SupplementaryActivity a) {
        return a.nameValue;
    }

    public static String getPhoneValue(SupplementaryActivity a) {
        return a.phoneValue;
    }

    public static MessageRepository getDataRepository(SupplementaryActivity a) {
        return a.dataRepository;
    }

    public static LinearLayout getPhoneErrorPanel(SupplementaryActivity a) {
        return a.phoneErrorPanel;
    }

    public static LinearLayout getNameErrorPanel(SupplementaryActivity a) {
        return a.nameErrorPanel;
    }

    public static ImageView getClearInputButton(SupplementaryActivity a) {
        return a.clearInputButton;
    }

    public static ImageView getClearPhoneButton(SupplementaryActivity a) {
        return a.clearPhoneButton;
    }
}
