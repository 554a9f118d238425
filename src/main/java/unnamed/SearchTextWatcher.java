package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrerix.view.convenience.householdbusiness.IDScheduleQueryActivity;
import com.pelrerix.view.convenience.householdbusiness.RetrievalActivity;

/**
 * 搜索框的输入监听：有字时显示清除键。规则搜索页还随输入搜索规则，清空时清空结果
 */
public class SearchTextWatcher implements TextWatcher {
    private RetrievalActivity retrievalActivity;
    private IDScheduleQueryActivity scheduleActivity;

    public SearchTextWatcher(RetrievalActivity activity) {
        this.retrievalActivity = activity;
    }

    public SearchTextWatcher(IDScheduleQueryActivity activity) {
        this.scheduleActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        int visibility = text.length() > 0 ? View.VISIBLE : View.INVISIBLE;
        if (scheduleActivity != null) {
            IDScheduleQueryActivity.getClearButton(scheduleActivity).setVisibility(visibility);
            return;
        }
        RetrievalActivity.getClearButton(retrievalActivity).setVisibility(visibility);
        if (text.length() > 0) {
            retrievalActivity.searchRules(text, RetrievalActivity.getBusinessCode(retrievalActivity),
                    ApiConfig.longitude, ApiConfig.latitude);
        } else {
            RetrievalActivity.getRules(retrievalActivity).clear();
            RetrievalActivity.getAdapter(retrievalActivity).notifyDataSetChanged();
        }
    }
}
