package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.Intelligence;
import com.pelrerix.view.xiaoxi.MmessagesFragment;

/**
 * 点击消息：打开该情报的回复详情
 */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    private final MmessagesFragment fragment;

    public MessageItemClickListener(MmessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intelligence intelligence = (Intelligence) MmessagesFragment.getMessages(fragment).get(position);
        fragment.openReply(intelligence.getQBID(), intelligence.getQBZL());
    }
}
