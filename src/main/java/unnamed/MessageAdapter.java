package unnamed;

import android.content.Context;

import com.pelrerix.adapter.QBInfoListAdapter;

import java.util.List;

/**
 * 消息列表适配器，即 QBInfoListAdapter（类型 0：情报消息）
 */
public class MessageAdapter extends QBInfoListAdapter {

    public MessageAdapter(Context context, List<Object> messages, int infoType) {
        super(context, messages, infoType);
    }
}
