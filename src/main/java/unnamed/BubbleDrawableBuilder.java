package unnamed;

import android.graphics.RectF;

/**
 * 气泡图形的参数，未设置的取默认值
 */
public class BubbleDrawableBuilder {
    public static final float DEFAULT_ARROW_WIDTH = 25;
    public static final float DEFAULT_ARROW_HEIGHT = 25;
    public static final float DEFAULT_ANGLE = 20;
    public static final float DEFAULT_ARROW_POSITION = 50;
    public static final int DEFAULT_BUBBLE_COLOR = 0xFF397EE2;

    RectF rect;
    ArrowLocation arrowLocation = ArrowLocation.LEFT;
    FillType fillType = FillType.COLOR;
    float angle = DEFAULT_ANGLE;
    float arrowHeight = DEFAULT_ARROW_HEIGHT;
    float arrowWidth = DEFAULT_ARROW_WIDTH;
    float arrowPosition = DEFAULT_ARROW_POSITION;
    int bubbleColor = DEFAULT_BUBBLE_COLOR;

    public BubbleDrawableBuilder rect(RectF rect) {
        this.rect = rect;
        return this;
    }

    public BubbleDrawableBuilder arrowLocation(ArrowLocation arrowLocation) {
        if (arrowLocation != null) {
            this.arrowLocation = arrowLocation;
        }
        return this;
    }

    public BubbleDrawableBuilder fillType(FillType fillType) {
        this.fillType = fillType;
        return this;
    }

    public BubbleDrawableBuilder angle(float angle) {
        this.angle = angle;
        return this;
    }

    public BubbleDrawableBuilder arrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        return this;
    }

    public BubbleDrawableBuilder arrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        return this;
    }

    public BubbleDrawableBuilder arrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        return this;
    }

    public BubbleDrawableBuilder bubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        return this;
    }

    public BubbleDrawable build() {
        return new BubbleDrawable(this);
    }
}
