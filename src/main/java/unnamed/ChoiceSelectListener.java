package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 单选列表：选中项写入文本框并关闭对话框
 */
public class ChoiceSelectListener implements DialogInterface.OnClickListener {
    private final TextView target;
    private final String[] items;

    public ChoiceSelectListener(Activity activity, TextView target, String[] items) {
        this.target = target;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.setText(items[which]);
        dialog.dismiss();
    }
}
