package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrerix.bxaq.R;

import java.util.List;

/**
 * 标题栏右侧的弹出菜单：图标加文字的列表，点击一项后关闭
 */
public class MenuPopupWindow {
    private final Activity activity;
    private final PopupWindow window;
    private final ListView listView;
    private boolean dimBackground;

    public MenuPopupWindow(Activity activity) {
        this.activity = activity;
        listView = new ListView(activity);
        listView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        window = new PopupWindow(listView);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(1f);
            }
        });
    }

    public MenuPopupWindow setWidth(int width) {
        window.setWidth(width);
        return this;
    }

    public MenuPopupWindow setHeight(int height) {
        window.setHeight(height);
        return this;
    }

    public MenuPopupWindow setFocusable(boolean focusable) {
        window.setFocusable(focusable);
        return this;
    }

    public MenuPopupWindow setOutsideTouchable(boolean touchable) {
        window.setOutsideTouchable(touchable);
        return this;
    }

    public MenuPopupWindow setDimBackground(boolean dim) {
        this.dimBackground = dim;
        return this;
    }

    /** The icons are always drawn beside the text. */
    public MenuPopupWindow showIcon(boolean show) {
        return this;
    }

    public MenuPopupWindow dimBackground(boolean dim) {
        return setDimBackground(dim);
    }

    /** The animation given by setAnimationStyle is used when it is set. */
    public MenuPopupWindow needAnimationStyle(boolean need) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public MenuPopupWindow addMenuList(List<? extends PopupMenuItem> items) {
        return setItems((List<PopupMenuItem>) items);
    }

    public MenuPopupWindow setOnMenuItemClickListener(AdapterView.OnItemClickListener listener) {
        return setOnItemClickListener(listener);
    }

    public MenuPopupWindow setAnimationStyle(int style) {
        window.setAnimationStyle(style);
        return this;
    }

    public MenuPopupWindow setItems(final List<PopupMenuItem> items) {
        listView.setAdapter(new BaseAdapter() {
            public int getCount() {
                return items.size();
            }

            public Object getItem(int position) {
                return items.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(activity).inflate(R.layout.item_popup_menu, parent, false));
                view.setText(items.get(position).text);
                view.setCompoundDrawablesWithIntrinsicBounds(items.get(position).icon, 0, 0, 0);
                return view;
            }
        });
        return this;
    }

    public MenuPopupWindow setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                window.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        return this;
    }

    public MenuPopupWindow showAsDropDown(View anchor, int x, int y) {
        if (dimBackground) {
            dim(0.7f);
        }
        window.showAsDropDown(anchor, x, y);
        return this;
    }

    private void dim(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
