package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.GonGao;
import com.pelrerix.view.xiaoxi.AnnouncementFragment;

import java.util.List;

/**
 * 公告列表的消息处理：替换列表与总条数，结束刷新，失败时提示
 */
public class AnnouncementHandler extends Handler {
    static final int SUCCESS = 1;
    static final int FAILURE = 2;
    static final int REFUSED = 3;

    private final AnnouncementFragment fragment;

    public AnnouncementHandler(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == SUCCESS) {
            AnnouncementFragment.announcements.clear();
            AnnouncementFragment.announcements.addAll((List<GonGao>) msg.obj);
            AnnouncementFragment.itemCount = AnnouncementFragment.announcements.size();
            AnnouncementFragment.getAdapter(fragment).notifyDataSetChanged();
        } else if (msg.what == FAILURE) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
        } else if (msg.what == REFUSED) {
            Toast.makeText(fragment.getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
        AnnouncementFragment.getRefreshLayout(fragment).finishRefreshing();
        AnnouncementFragment.getRefreshLayout(fragment).finishLoadmore();
    }
}
