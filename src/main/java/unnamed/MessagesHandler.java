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
        if (msg.what == SUCCESS) {
            MessageRepository repository = MmessagesFragment.getMessageRepository(fragment);
            List<Object> pending = MmessagesFragment.getPendingMessages(fragment);
            String username = PreferenceStore.getInstance().getString("username");
            synchronized (pending) {
                for (Object o : pending) {
                    Intelligence intelligence = (Intelligence) o;
                    // 本人的回复在发送成功时已存入本地（FKID 由本机生成，服务器不知道），不再保存
                    if (!intelligence.getFKID().isEmpty() && intelligence.getSJH().equals(username)) {
                        continue;
                    }
                    // 本地已有的记录（同一情报编号、同一 FKID）不再重复保存（本地记的种类是功能名，如“社情采集”，服务器记的是“社情”）
                    if (!isStored(repository, intelligence)) {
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

    /** 本地是否已有这条记录：首条记录的 FKID 为空，每条回复有自己的 FKID */
    private static boolean isStored(MessageRepository repository, Intelligence intelligence) {
        for (Object o : repository.queryqbid(intelligence.getQBID())) {
            if (intelligence.getFKID().equals(((Intelligence) o).getFKID())) {
                return true;
            }
        }
        return false;
    }
}
