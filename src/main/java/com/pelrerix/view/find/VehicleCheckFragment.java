/*
 * Lets the user enter a vehicle plate by typing, by picking from a city list dialog or by speech,
 * then posts it with the chosen city code and location to a query URL. onCreateView creates the
 * speech recognizer with this fragment as its listener, then binds the views and installs the
 * listeners. findViews must run before initListeners because initListeners uses the fields it
 * fills. The recognition callbacks write text into plateInput and track recognitionState, while
 * onRmsChanged resizes a volume bar inside an overlay added to the activity. Several helper
 * objects are built with a reference to this fragment, and static accessors expose its private
 * fields through such a reference.
 */
package com.pelrerix.view.find;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.speech.VoiceRecognitionService;
import com.pelrerix.bxaq.R;
import com.pelrerix.utils.String_Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CityListAdapter;
import unnamed.PasswordMaskTransformation;
import unnamed.CityListProvider;
import unnamed.ApiConfig;
import unnamed.VoiceTouchListener;
import unnamed.VehicleQueryCallback;
import unnamed.VehicleCheckHandler;
import unnamed.CityItemClickListener;
import unnamed.PlateTextWatcher;
import unnamed.LoadingDialogs;
import unnamed.RequestParams;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.PreferenceStore;

@SuppressLint({"InflateParams", "SdCardPath", "ClickableViewAccessibility"})
public class VehicleCheckFragment extends Fragment implements RecognitionListener, View.OnClickListener {

    // Static, so one value is shared by every instance of this fragment; onResults puts it in
    // front of each final speech result, and while it is empty the recognized text goes in alone.
    private static String prefix = "";
    private LinearLayout pickerLayout, touchLayout;
    // One-character province abbreviations; onClick rejects a plate whose first character
    // String_Util.isHave does not find in this array.
    private String[] provinces = new String[] { "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁",
            "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁",
            "琼", };
    private AlertDialog pickerDialog;
    private ListView listView;
    private String plateNumber;
    private Dialog loadingDialog;
    // Added after a hyphen to the plate when querying, so with this default a plate ABC123 is sent
    // as ABC123-02; setCityCode replaces it.
    private String cityCode = "02";
    private RelativeLayout searchLayout;
    private TextView plateText;
    private List<HashMap<String, String>> historyList;
    private CityListAdapter adapter;
    private String hintText = "";
    // Holds the plate last submitted; it is set just before the query starts and read back through
    // getSearchedPlate.
    private String searchedPlate = "";
    // Inflated in initListeners and added over the whole activity content, starting hidden; it
    // holds volumeView.
    public View overlayView;

    private EditText plateInput;
    private ImageView clearButton;

    View volumeView;
    private SpeechRecognizer speechRecognizer;

    private View rootView;

    // Static accessors like this one take the fragment as an argument and return or replace one
    // private field; the setters return the value they store.
    public static EditText getPlateInput(VehicleCheckFragment vehicleCheck) {
        return vehicleCheck.plateInput;
    }

    // Changes the prefix for every instance, because the field is static.
    public static String setPrefix(String plateprefix) {
        prefix = plateprefix;
        return plateprefix;
    }

    // Last final speech result, after onResults has turned spoken and full-width digits into ASCII
    // digits.
    String recognizedText = "";

    public static String setCityCode(VehicleCheckFragment vehicleCheck, String cityCode) {
        vehicleCheck.cityCode = cityCode;
        return cityCode;
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        // Every lookup goes through rootView, so onCreateView must inflate it before calling this.
        plateInput = (EditText) rootView.findViewById(R.id.plateNumberInput);
        touchLayout = (LinearLayout) rootView.findViewById(R.id.ll_cover_listen);
        pickerLayout = (LinearLayout) rootView.findViewById(R.id.showDialogLayout);
        clearButton = (ImageView) rootView.findViewById(R.id.deletePlate);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
    }

    /**
     * 初始化句柄
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new VehicleCheckHandler(this);

    public static SpeechRecognizer getSpeechRecognizer(VehicleCheckFragment vehicleCheck) {
        return vehicleCheck.speechRecognizer;
    }

    public static String setHintText(VehicleCheckFragment vehicleCheck, String hintText) {
        vehicleCheck.hintText = hintText;
        return hintText;
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // Reloaded from resources each time the view is built, so any value stored earlier through
        // setHintText is overwritten here.
        hintText = getString(R.string.hintForVehicleCheck);

        // The watcher is attached before the setText below, so it is notified of that initial text
        // as well.
        plateInput.addTextChangedListener(new PlateTextWatcher(this));

        // The input starts with 新, which is in provinces, so the first-character check in onClick
        // passes until the user changes it.
        plateInput.setText("新");

        // The same class supplies normalize, which onClick applies to the typed text before
        // checking it.
        plateInput.setTransformationMethod(new PasswordMaskTransformation());

        searchLayout.setOnClickListener(this);
        pickerLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // The overlay is added to the activity content at MATCH_PARENT in both directions rather
        // than to rootView, so it can cover the whole screen; it stays GONE until something shows
        // it.
        overlayView = View.inflate(getActivity(), R.layout.iflytek_wait_dialog, null);
        volumeView = overlayView.findViewById(R.id.iv_view_volume);
        overlayView.setVisibility(View.GONE);
        getActivity().addContentView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        touchLayout.setOnTouchListener(new VoiceTouchListener(this));

    }

    public static Dialog getLoadingDialog(VehicleCheckFragment vehicleCheck) {
        return vehicleCheck.loadingDialog;
    }

    /**
     * 显示选择列表对话框
     */
    private void showPicker() {
        // Copies the city currently shown in textSelectCity into ApiConfig.selectedCity, then
        // rebuilds the list from CityListProvider each time the picker opens.
        plateText = (TextView) rootView.findViewById(R.id.textSelectCity);

        ApiConfig.selectedCity = plateText.getText().toString().trim();
        historyList = new ArrayList<HashMap<String, String>>();

        historyList.addAll(CityListProvider.getCityList(getActivity()));

        pickerDialog = new AlertDialog.Builder(getActivity()).create();
        pickerDialog.setCanceledOnTouchOutside(true);
        if (pickerDialog != null) {
            pickerDialog.show();
        }

        // The dialog is shown first, then Window.setContentView replaces AlertDialog's default
        // content with the picker layout.
        Window w = pickerDialog.getWindow();
        w.setContentView(R.layout.activity_single_city_picker);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();

        // Sizes the dialog to 70% of screen width and 80% of height, truncated to ints; a 1000 by
        // 2000 pixel screen gives 700 by 1600.
        int width = (int) (dm.widthPixels * 0.7);
        int height = (int) (dm.heightPixels * 0.8);

        w.setLayout(width, height);

        listView = (ListView) w.findViewById(R.id.list_cities);
        listView.setOnItemClickListener(new CityItemClickListener(this));

        adapter = new CityListAdapter(historyList, getActivity());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public static TextView getPlateText(VehicleCheckFragment vehicleCheck) {
        return vehicleCheck.plateText;
    }

    public static AlertDialog getPickerDialog(VehicleCheckFragment vehicleCheck) {
        return vehicleCheck.pickerDialog;
    }

    // Copies recognizer options from the default shared preferences into the intent, adding only
    // keys that are present. For text options, replaceAll(",.*", "") keeps what comes before the
    // first comma, so "16000,x" becomes "16000".
    public void configureSpeechIntent(Intent intent) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // sound
        boolean sound = pref.getBoolean("tips_sound", true);
        // tips_sound defaults to true, so the start, end, success, error and cancel sounds are
        // attached unless the preference is turned off.
        if (sound) {
            intent.putExtra("sound_start", R.raw.bdspeech_recognition_start);
            intent.putExtra("sound_end", R.raw.bdspeech_speech_end);
            intent.putExtra("sound_success", R.raw.bdspeech_recognition_success);
            intent.putExtra("sound_error", R.raw.bdspeech_recognition_error);
            intent.putExtra("sound_cancel", R.raw.bdspeech_recognition_cancel);
        }
        // Unlike sample, language, nlu and vad below, infile is put even when its trimmed value is
        // empty.
        if (pref.contains("infile")) {
            String tmp = pref.getString("infile", "").replaceAll(",.*", "").trim();
            intent.putExtra("infile", tmp);
        }
        if (pref.getBoolean("outfile", false)) {
            intent.putExtra("outfile", "sdcard/outfile.pcm");
        }
        if (pref.contains("sample")) {
            String tmp = pref.getString("sample", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                // Integer.parseInt throws NumberFormatException if the stored sample is not a
                // whole number.
                intent.putExtra("sample", Integer.parseInt(tmp));
            }
        }
        if (pref.contains("language")) {
            String tmp = pref.getString("language", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("language", tmp);
            }
        }
        if (pref.contains("nlu")) {
            String tmp = pref.getString("nlu", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("nlu", tmp);
            }
        }

        if (pref.contains("vad")) {
            String tmp = pref.getString("vad", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("vad", tmp);
            }
        }
        // tmp is fixed at "20000", so the check below always passes and both asr-base-file-path
        // and lm-res-file-path are always put.
        String tmp = "20000";

        String baseRootPath = "/data/data/com.pelrerix.app/lib/libs_1.so";

        intent.putExtra("asr-base-file-path", baseRootPath);
        if (tmp != null && Integer.parseInt(tmp) == 20000) {
            baseRootPath = "/data/data/com.pelrerix.app/lib/libs_2_InputMethod.so";

            intent.putExtra("lm-res-file-path", baseRootPath);
        }
    }

    public static String getSearchedPlate(VehicleCheckFragment vehicleCheck) {
        return vehicleCheck.searchedPlate;
    }

    public static String getHintText(VehicleCheckFragment vehicleCheck) {
        return vehicleCheck.hintText;
    }

    public static ImageView getClearButton(VehicleCheckFragment vehicleCheck) {
        return vehicleCheck.clearButton;
    }

    public static ListView getListView(VehicleCheckFragment vehicleCheck) {
        return vehicleCheck.listView;
    }

    // Handles the three views registered in initListeners: submit the query, open the city picker,
    // or clear the input.
    public void onClick(View inViewIn) {
        int lId = inViewIn.getId();
        switch (lId) {

        case R.id.searchLayout:

            // 获取车牌号
            plateNumber = plateInput.getText().toString().trim();

            // The normalized text is used for the empty check and for the query, while the
            // province and Chinese-character checks below read the raw input text again.
            plateNumber = PasswordMaskTransformation.normalize(plateNumber);

            // An empty plate only shows a toast; no loading dialog or request is started.
            if (plateNumber == null || plateNumber.length() == 0) {
                Toast.makeText(getActivity(), getString(R.string.emptyPlate), Toast.LENGTH_SHORT).show();
                return;
            }

            // First character of the raw input, untrimmed.
            String tempPlate = plateInput.getText().toString().subSequence(0, 1).toString();

            // A plate goes on only if its first character is in provinces and isChineseChar
            // returns false for the rest; every other case shows correctPlate and returns.
            if (String_Util.isHave(provinces, tempPlate)) {// 判断 首字符是否为省份简称
                if (!String_Util.isChineseChar(plateInput.getText()
                        .toString()
                        .subSequence(1, plateInput.getText().length())
                        .toString())) {// 判断
                                       // 除首字符之外是否为汉字
                                       // 如果除首字符之外为汉字 提示错误

                } else {// 如果除首字符之外为汉字
                    Toast.makeText(getActivity(), getString(R.string.correctPlate), Toast.LENGTH_SHORT).show();
                    return;
                }

            } else {// 首字符不为省份简称
                Toast.makeText(getActivity(), getString(R.string.correctPlate), Toast.LENGTH_SHORT).show();
                return;
            }

            // 显示进度框
            loadingDialog = LoadingDialogs.show(getActivity(), getString(R.string.queryingVerifyResult));

            // Stores an empty string under hcjg before each query.
            PreferenceStore.getInstance().putString("hcjg", "");

            // 获取登录用户名
            String userName = PreferenceStore.getInstance().getString("username");

            searchedPlate = plateNumber;

            // A null address is replaced by an empty string before it is sent as JWD_JTDZ;
            // longitude and latitude are passed unchecked.
            if (ApiConfig.locationAddress == null) {
                ApiConfig.locationAddress = "";
            }

            queryVehicle(plateNumber + "-" + cityCode, userName);

            break;

        case R.id.showDialogLayout:

            showPicker();

            break;

        // Clears the whole input, province character included; the PlateTextWatcher is notified of
        // this change too.
        case R.id.deletePlate:
            plateInput.setText("");
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the layout root's own layout attributes are not
        // resolved against a container.
        rootView = inflater.inflate(R.layout.activity_vehicle_check, null);

        // Binds the recognizer to Baidu's VoiceRecognitionService and sets this fragment as its
        // listener before any recognition starts; a new one is created per view and destroyed in
        // onDestroyView.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity(), new ComponentName(getActivity(),
                VoiceRecognitionService.class));
        speechRecognizer.setRecognitionListener(this);

        findViews();

        initListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the recognizer created in onCreateView for this view before the view is torn
        // down.
        speechRecognizer.destroy();
        super.onDestroyView();
    }

    // Builds form parameters from the plate key, user name and ApiConfig location, posts them to
    // ApiConfig.vehicleQueryUrl and enqueues the call with VehicleQueryCallback, which receives
    // the outcome. Connect, write and read timeouts are each 60 s, written as 60 * 1000 ms.
    public void queryVehicle(String plateNum, String userName) {

        RequestParams params = new RequestParams();
        params.add("type", "new_cxHM");
        params.add("lx", "SJHC");
        params.add("HCHM", plateNum);
        params.add("userName", userName);
        params.add("JD", ApiConfig.longitude);
        params.add("WD", ApiConfig.latitude);
        params.add("JWD_JTDZ", ApiConfig.locationAddress);

        HttpRequest req = new RequestBuilder().url(ApiConfig.vehicleQueryUrl).post(params.build()).build();

        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        clientBuilder.setConnectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.setWriteTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.setReadTimeout(60 * 1000, TimeUnit.MILLISECONDS);

        clientBuilder.newCall(req).enqueue(new VehicleQueryCallback(this));
    }

    @Override
    public void onBeginningOfSpeech() {
        // onReadyForSpeech sets state 3, this sets 4, onEndOfSpeech sets 5, and onError and
        // onResults reset it to 0.
        recognitionState = 4;
    }

    // 识别状态：0 空闲，3 准备就绪，4 正在说话，5 说话结束
    private int recognitionState = 0;
    // Wall-clock time in milliseconds of the last onEndOfSpeech; -1 until speech first ends.
    private long lastSpeechEnd = -1;

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        recognitionState = 5;
        lastSpeechEnd = System.currentTimeMillis();
    }

    @Override
    public void onError(int error) {
        // Maps each known error code to a message string; codes not listed leave the builder
        // empty, so the toast text is empty.
        recognitionState = 0;
        StringBuilder sb = new StringBuilder();
        switch (error) {
        case SpeechRecognizer.ERROR_AUDIO:
            sb.append(getString(R.string.error_audio));
            break;
        case SpeechRecognizer.ERROR_CLIENT:
            sb.append(getString(R.string.error_client));
            break;
        case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
            sb.append(getString(R.string.error_permissions));
            break;
        case SpeechRecognizer.ERROR_NETWORK:
            sb.append(getString(R.string.error_network));
            break;
        case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
            sb.append(getString(R.string.error_timeout));
            break;
        case SpeechRecognizer.ERROR_NO_MATCH:
            sb.append(getString(R.string.error_no_match));
            break;
        case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
            sb.append(getString(R.string.error_busy));
            break;
        case SpeechRecognizer.ERROR_SERVER:
            sb.append(getString(R.string.error_server));
            break;
        case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
            sb.append(getString(R.string.error_speech_timeout));
            break;
        default:
            break;
        }
        Toast.makeText(getActivity(), sb.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // The first partial hypothesis replaces the whole input, with no prefix and no digit
        // conversion; onResults later overwrites it.
        ArrayList<String> results = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (0 < results.size()) {
            plateInput.setText(results.get(0));
        }

    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        recognitionState = 3;
    }

    @Override
    public void onResults(Bundle results) {
        recognitionState = 0;
        // Only the first recognition candidate is used.
        recognizedText = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);

        // Turns the Chinese numerals 零 to 九 and the full-width digits ０ to ９ into ASCII digits, so
        // "A三５" becomes "A35".
        recognizedText = (recognizedText.replace("零", "0").replace("一", "1").replace("二", "2").replace("三", "3").replace("四", "4")
                .replace("五", "5").replace("六", "6").replace("七", "7").replace("八", "8").replace("九", "9").replace("０", "0")
                .replace("１", "1").replace("２", "2").replace("３", "3").replace("４", "4").replace("５", "5").replace("６", "6")
                .replace("７", "7").replace("８", "8").replace("９", "9"));
        plateInput.setText(prefix + recognizedText);

    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The view's original height is cached in a tag on first use, so each update scales from
        // that height and not from the last scaled one.
        Integer tag = (Integer) volumeView.getTag(-16733695);
        if (tag == null) {
            tag = volumeView.getLayoutParams().height;
            volumeView.setTag(-16733695, tag);
        }
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) volumeView.getLayoutParams();
        // The new height is the original height times rmsdB / 100, never less than the view's
        // measured width: an original height of 200 with rmsdB 30 gives 60, which a measured width
        // of 80 raises to 80.
        p.height = (int) (tag * rmsdB * 0.01);
        p.height = Math.max(p.height, volumeView.getMeasuredWidth());
        volumeView.setLayoutParams(p);

    }

}
