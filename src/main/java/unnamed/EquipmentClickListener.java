package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pelrerix.view.function.SpaceImageDetailActivity;

/**
 * 点击设备照片：放大显示（SpaceImageDetailActivity 读 "bitmap"）
 */
public class EquipmentClickListener implements PictureAdapter.OnItemClickListener {
    private final Activity activity;

    public EquipmentClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        Intent intent = new Intent(activity, SpaceImageDetailActivity.class);
        intent.putExtra("bitmap", bitmap);
        activity.startActivity(intent);
    }
}
