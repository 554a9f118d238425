package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.model.Intelligence;
import com.pelrerix.view.xiaoxi.SupplementaryActivity;

import java.util.List;

/**
 * 补充信息提交结果：成功后把证件号和联系电话补进本地采集记录
 * （内容格式：采集内容&land@#true#&land@证件号&land@联系电话），再回到情报页
 */
public class SupplementaryHandler extends Handler {
    static final int SUCCESS = 1;

    private final SupplementaryActivity activity;

    public SupplementaryHandler(SupplementaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Dialog dialog = SupplementaryActivity.getLoadingDialog(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (msg.what != SUCCESS) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        String[] parts = SupplementaryActivity.getRecordContent(activity).split("&land@");
        String content = parts[0] + "&land@" + parts[1] + "&land@" + parts[2] + "&land@#true#&land@"
                + SupplementaryActivity.getNameValue(activity) + "&land@" + SupplementaryActivity.getPhoneValue(activity);
        // 本地没有单条改写的方法：取出该情报的全部记录，删除后按原顺序写回，其中这条（FKID 相同）换成新内容
        MessageRepository repository = SupplementaryActivity.getDataRepository(activity);
        String recordId = SupplementaryActivity.getRecordId(activity);
        List<Intelligence> rows = repository.queryItem(recordId);
        repository.delete(recordId);
        for (Intelligence row : rows) {
            if (SupplementaryActivity.getRecordName(activity).equals(row.getFKID())) {
                row.setQBNR(content);
            }
            repository.insert(row);
        }
        SupplementaryActivity.setRecordContent(activity, content);
        Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        activity.back();
    }
}
