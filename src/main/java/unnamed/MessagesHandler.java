package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Intelligence;
import com.pelrerix.view.xiaoxi.MmessagesFragment;

import java.util.List;

/**
 * 消息页的消息处理：保存新消息到本地消息库，再从本地库显示第一页
 */
public class MessagesHandler extends Handler {
    static final int SUCCESS = 1;
    static final int FAILURE = 2;
    static final int REFUSED = 3;

    private final MmessagesFragment fragment;

    public MessagesHandler(MmessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (msg.what == SUCCESS) {
            MessageRepository repository = MmessagesFragment.getMessageRepository(fragment);
            List<Object> pending = MmessagesFragment.getPendingMessages(fragment);
            synchronized (pending) {
                for (Object o : pending) {
                    Intelligence intelligence = (Intelligence) o;
                    // 本地已有的情报不再重复保存（本地记的种类是功能名，如“社情采集”，服务器记的是“社情”）
                    if (repository.queryqbid(intelligence.getQBID()).isEmpty()) {
                        repository.insert(intelligence);
                    }
                }
                pending.clear();
            }
        } else if (msg.what == FAILURE) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
        } else if (msg.what == REFUSED) {
            Toast.makeText(fragment.getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
        // 无论请求结果如何，都显示本地保存的消息（首条记录的 FKID 为空）
        MmessagesFragment.loadMessages(fragment, "");
    }
}
