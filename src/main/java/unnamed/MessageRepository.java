package unnamed;

import android.content.Context;

import com.pelrerix.dbService.PersonDao;

/**
 * 消息页使用的本地消息库，即 PersonDao（情报表 intelligence）
 */
public class MessageRepository extends PersonDao {

    public MessageRepository(Context context) {
        super(context);
    }
}
