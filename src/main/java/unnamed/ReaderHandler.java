package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pelrerix.utils.NFCReaderHelper;
import com.pelrerix.view.find.PeopleCheckFragment;

/**
 * 读卡器的消息：每开始读一张卡计一次
 */
public class ReaderHandler extends Handler {
    private final PeopleCheckFragment fragment;

    public ReaderHandler(PeopleCheckFragment fragment, Activity activity) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == NFCReaderHelper.MSG_READING) {
            PeopleCheckFragment.incrementReadCount(fragment);
        }
    }
}
