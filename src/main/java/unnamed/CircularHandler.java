package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.GonGao;
import com.pelrerix.view.xiaoxi.CircularFragment;

import java.util.List;

/**
 * 协查通报列表的消息处理：替换列表与总条数，结束刷新，失败时提示（消息同 AnnouncementHandler）
 */
public class CircularHandler extends Handler {
    private final CircularFragment fragment;

    public CircularHandler(CircularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == AnnouncementHandler.SUCCESS) {
            CircularFragment.announcements.clear();
            CircularFragment.announcements.addAll((List<GonGao>) msg.obj);
            CircularFragment.itemCount = CircularFragment.announcements.size();
            CircularFragment.getAdapter(fragment).notifyDataSetChanged();
        } else if (msg.what == AnnouncementHandler.FAILURE) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
        } else if (msg.what == AnnouncementHandler.REFUSED) {
            Toast.makeText(fragment.getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
        CircularFragment.getRefreshLayout(fragment).finishRefreshing();
        CircularFragment.getRefreshLayout(fragment).finishLoadmore();
    }
}
