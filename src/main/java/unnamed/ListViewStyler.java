package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 列表长按弹出菜单：长按一行时在该行上方显示菜单项，下方带一个指向该行的三角指示
 */
public class ListViewStyler {
    private Context context;
    private List<String> titles;
    private ListStyleCallback callback;
    private View indicator;
    private int menuColor = Color.DKGRAY;

    /**
     * 绑定列表与菜单项，点击菜单项时交给 callback
     */
    public void bind(Context context, ListView listView, List<String> titles, ListStyleCallback callback) {
        this.context = context;
        this.titles = titles;
        this.callback = callback;
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ListViewStyler.this.callback.showPopup(view, position)) {
                    return false;
                }
                show(view, position);
                return true;
            }
        });
    }

    /**
     * 生成三角指示（宽、高单位 dp，颜色同菜单背景）
     */
    public View createStyle(int width, int height, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        int w = (int) (width * density);
        int h = (int) (height * density);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w / 2f, h);
        path.close();
        ShapeDrawable triangle = new ShapeDrawable(new PathShape(path, w, h));
        triangle.getPaint().setColor(color);
        View view = new View(context);
        view.setBackground(triangle);
        view.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        menuColor = color;
        return view;
    }

    public void applyStyle(View indicator) {
        this.indicator = indicator;
    }

    private void show(final View anchor, final int position) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout items = new LinearLayout(context);
        items.setBackgroundColor(menuColor);
        content.addView(items);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(titles.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            int padding = (int) (12 * density);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    callback.onPopupClick(anchor, position, index);
                }
            });
            items.addView(item);
        }
        if (indicator != null) {
            if (indicator.getParent() != null) {
                ((ViewGroup) indicator.getParent()).removeView(indicator);
            }
            content.addView(indicator);
        }
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = -anchor.getHeight() - content.getMeasuredHeight() + anchor.getHeight() / 2;
        popup.showAsDropDown(anchor, x, y);
    }
}
