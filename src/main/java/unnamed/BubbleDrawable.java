package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 气泡：圆角矩形，箭头从一边伸出（arrowPosition 为箭头离该边起点的距离），箭头那边让出箭头的宽或高
 */
public class BubbleDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    BubbleDrawable(BubbleDrawableBuilder b) {
        paint.setColor(b.bubbleColor);
        RectF r = new RectF(b.rect);
        float w = b.arrowWidth, h = b.arrowHeight, p = b.arrowPosition;
        switch (b.arrowLocation) {
            case LEFT:
                r.left += w;
                path.moveTo(r.left, r.top + p);
                path.lineTo(b.rect.left, r.top + p + h / 2);
                path.lineTo(r.left, r.top + p + h);
                break;
            case RIGHT:
                r.right -= w;
                path.moveTo(r.right, r.top + p);
                path.lineTo(b.rect.right, r.top + p + h / 2);
                path.lineTo(r.right, r.top + p + h);
                break;
            case TOP:
                r.top += h;
                path.moveTo(r.left + p, r.top);
                path.lineTo(r.left + p + w / 2, b.rect.top);
                path.lineTo(r.left + p + w, r.top);
                break;
            case BOTTOM:
                r.bottom -= h;
                path.moveTo(r.left + p, r.bottom);
                path.lineTo(r.left + p + w / 2, b.rect.bottom);
                path.lineTo(r.left + p + w, r.bottom);
                break;
        }
        path.close();
        path.addRoundRect(r, b.angle, b.angle, Path.Direction.CW);
        setBounds((int) b.rect.left, (int) b.rect.top, (int) b.rect.right, (int) b.rect.bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
