package unnamed;

import android.view.View;

import com.pelrerix.model.Intelligence;
import com.pelrerix.view.xiaoxi.MmessagesFragment;

import java.util.List;

/**
 * 消息列表长按菜单：选中后从本地消息库删除这条消息（含回复）并刷新列表
 */
public class ListStyleCallback {
    private final MmessagesFragment fragment;

    public ListStyleCallback(MmessagesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 只对消息行弹出菜单
     */
    public boolean showPopup(View view, int position) {
        return position >= 0 && position < MmessagesFragment.getMessages(fragment).size();
    }

    public void onPopupClick(View view, int position, int menuIndex) {
        List messages = MmessagesFragment.getMessages(fragment);
        Intelligence intelligence = (Intelligence) messages.get(position);
        MmessagesFragment.getMessageRepository(fragment).delete(intelligence.getQBID());
        MmessagesFragment.loadMessages(fragment, "");
    }
}
