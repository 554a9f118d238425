package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrerix.view.convenience.lostandfound.QueryLostAndFoundActivity;

/**
 * The search box: its clear button shows while there is text, and each change searches again
 * from the first page (replacing the results).
 */
public class SearchTextWatcher implements TextWatcher {
    private QueryLostAndFoundActivity lost;
    private com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity search;

    public SearchTextWatcher(QueryLostAndFoundActivity activity) {
        this.lost = activity;
    }

    public SearchTextWatcher(com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity activity) {
        this.search = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String words = s.toString().trim();
        if (lost != null) {
            QueryLostAndFoundActivity.getClearButton(lost).setVisibility(words.length() > 0 ? View.VISIBLE : View.GONE);
            if (words.length() > 0) {
                lost.hasMore = false;
                QueryLostAndFoundActivity.setPageIndex(lost, 0);
                QueryLostAndFoundActivity.setQueryType(lost, "SL");
                lost.queryLostItems(QueryLostAndFoundActivity.getUsername(lost), QueryLostAndFoundActivity.getStatusText(lost),
                        words, "0", QueryLostAndFoundActivity.getPageSize(lost) + "", ApiConfig.longitude, ApiConfig.latitude);
            }
            return;
        }
        com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.getClearButton(search)
                .setVisibility(words.length() > 0 ? View.VISIBLE : View.GONE);
        if (words.length() > 0) {
            search.hasMore = false;
            com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.setPageIndex(search, 0);
            com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.setQueryType(search, "SL");
            search.queryLostItems(com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.getUserName(search),
                    com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.getStatusFilter(search), words, "0",
                    com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.getPageSize(search) + "",
                    ApiConfig.LONGITUDE, ApiConfig.LATITUDE);
        }
    }
}
