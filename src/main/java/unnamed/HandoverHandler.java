package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.view.mine.taskHandover.HandoverDetailedActivity;
import com.pelrerix.view.mine.taskHandover.HandoverPeopleSearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Handover details: the items (CJGL collection management, ESDZ second-hand electronics staff, MSS
 * homestay staff) fill three lists, an existing handover also shows the other officer; a submitted
 * handover or a decision closes the screen. People search: officers found, page after page.
 */
public class HandoverHandler extends Handler {
    static final int ITEMS = 1;
    static final int INFO = 2;
    static final int DONE = 3;
    static final int PEOPLE = 4;

    private HandoverDetailedActivity details;
    private HandoverPeopleSearchActivity search;

    public HandoverHandler(HandoverDetailedActivity activity) {
        this.details = activity;
    }

    public HandoverHandler(HandoverPeopleSearchActivity activity) {
        this.search = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (search != null) {
            HandoverPeopleSearchActivity.getRefreshLayout(search).finishRefreshing();
            HandoverPeopleSearchActivity.getRefreshLayout(search).finishLoadmore();
            if (msg.what != PEOPLE) {
                ReplyCallback.toastError(search, msg);
                return;
            }
            List<GroupMemberMessage> people = HandoverPeopleSearchActivity.getMemberList(search);
            if (HandoverPeopleSearchActivity.getPageIndex(search) == 0) {
                people.clear();
            }
            people.addAll((List<GroupMemberMessage>) msg.obj);
            HandoverPeopleSearchActivity.getAdapter(search).notifyDataSetChanged();
            return;
        }
        LoadingDialogs.dismiss(HandoverDetailedActivity.getLoadingDialog(details));
        if (msg.what == DONE) {
            Toast.makeText(details, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            details.finish();
        } else if (msg.what == ITEMS || msg.what == INFO) {
            JSONObject data = (JSONObject) msg.obj;
            if (msg.what == INFO) {
                HandoverDetailedActivity.getPersonNameView(details).setText(data.optString("XM"));
                HandoverDetailedActivity.setPreviousPhone(details, data.optString("SJH"));
            }
            boolean editable = HandoverDetailedActivity.getEditable(details);
            HandoverDetailedActivity.setAdapterOne(details, show(data.optJSONArray("CJGL"), details.itemsOne, "采集管理",
                    editable, HandoverDetailedActivity.getRecyclerOne(details), HandoverDetailedActivity.getEmptyViewOne(details)));
            HandoverDetailedActivity.setHasGroupOne(details, !details.itemsOne.isEmpty());
            HandoverDetailedActivity.setAdapterTwo(details, show(data.optJSONArray("ESDZ"), details.itemsTwo, "二手电子产品从业人员",
                    editable, HandoverDetailedActivity.getRecyclerTwo(details), HandoverDetailedActivity.getEmptyViewTwo(details)));
            HandoverDetailedActivity.setHasGroupTwo(details, !details.itemsTwo.isEmpty());
            HandoverDetailedActivity.setAdapterThree(details, show(data.optJSONArray("MSS"), details.itemsThree, "民宿从业人员",
                    editable, HandoverDetailedActivity.getRecyclerThree(details), null));
            HandoverDetailedActivity.setHasGroupThree(details, !details.itemsThree.isEmpty());
        } else {
            ReplyCallback.toastError(details, msg);
        }
    }

    /** Fills one kind's list; the list and the gap after it go when the kind has no items. */
    private HandoverItemAdapter show(JSONArray rows, List<HandoverItem> items, String kind, boolean editable,
                                     RecyclerView list, View gap) {
        items.clear();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            items.add(new HandoverItem(row.optString("id"), row.optString("name")));
        }
        HandoverItemAdapter adapter = new HandoverItemAdapter(details, items, kind, editable);
        list.setAdapter(adapter);
        list.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        if (gap != null) {
            gap.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        }
        return adapter;
    }
}
