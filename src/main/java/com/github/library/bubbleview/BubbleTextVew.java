/*
 * Draws a speech bubble behind a TextView's text. Attributes are read at construction, and the
 * padding is widened on the arrow side so the text clears the arrow. The bubble drawable is
 * rebuilt from the fields after every layout pass and every non-zero size change. Unlike the
 * layout version, the bubble rect spans the whole view, from (0,0) to (width,height), and the
 * drawable is painted directly in onDraw instead of being set as the background.
 */
package com.github.library.bubbleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ArrowLocation;
import unnamed.BubbleDrawable;
import unnamed.BubbleDrawableBuilder;
import unnamed.BubbleViewStyleable;
import unnamed.FillType;

public class BubbleTextVew extends TextView {

    private BubbleDrawable bubbleDrawable;

    public BubbleTextVew(Context context) {
        super(context);

        // readAttributes runs even with no attributes, so applyArrowPadding still reapplies the
        // current padding, and with a null arrow location it adds nothing.
        readAttributes(null);
    }

    public BubbleTextVew(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public BubbleTextVew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void updateBubbleSize() {
        updateBubble(getWidth(), getHeight());
    }

    private void updateBubble(int w, int h) {
        // Uses the full view bounds, so padding does not shrink the bubble; the arrow-side padding
        // only keeps the text off the arrow area.
        buildBubble(0, w, 0, h);
    }

    private void buildBubble(int left, int right, int top, int bottom) {
        // There is no size check here, so a zero width or height gives an empty rect and the
        // builder is still called.
        RectF r = new RectF(left, top, right, bottom);
        bubbleDrawable =
                new BubbleDrawableBuilder()
                        .rect(r)
                        .arrowLocation(arrowLocation)
                        .fillType(FillType.COLOR)
                        .angle(angle)
                        .arrowHeight(arrowHeight)
                        .arrowWidth(arrowWidth)
                        .bubbleColor(bubbleColor)
                        .arrowPosition(arrowPosition)
                        .build();
    }

    private int   bubbleColor;
    private float arrowHeight;
    private float arrowWidth;
    private float angle;
    private ArrowLocation arrowLocation;
    private float arrowPosition;

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, BubbleViewStyleable.BubbleView);

            arrowWidth = typedArray.getDimension(BubbleViewStyleable.BubbleView_arrowWidth, BubbleDrawableBuilder.DEFAULT_ARROW_WIDTH);
            arrowHeight = typedArray.getDimension(BubbleViewStyleable.BubbleView_arrowHeight, BubbleDrawableBuilder.DEFAULT_ARROW_HEIGHT);
            angle = typedArray.getDimension(BubbleViewStyleable.BubbleView_angle, BubbleDrawableBuilder.DEFAULT_ANGLE);
            arrowPosition = typedArray.getDimension(BubbleViewStyleable.BubbleView_arrowPosition, BubbleDrawableBuilder.DEFAULT_ARROW_POSITION);
            bubbleColor = typedArray.getColor(BubbleViewStyleable.BubbleView_bubbleColor, BubbleDrawableBuilder.DEFAULT_BUBBLE_COLOR);
            arrowLocation = ArrowLocation.fromValue(typedArray.getInt(BubbleViewStyleable.BubbleView_arrowLocation, 0));

            typedArray.recycle();
        }
        // Runs after the fields are set, so arrowWidth and arrowHeight are known when the padding
        // is widened.
        applyArrowPadding();
    }

    private void applyArrowPadding() {
        int left   = getPaddingLeft();
        int right  = getPaddingRight();
        int top    = getPaddingTop();
        int bottom = getPaddingBottom();

        //Apply padding for Arrow
        if (arrowLocation != null) {
            // The compound assignment truncates the float: a left padding of 8 with an arrowWidth
            // of 12.5 becomes 20.
            switch (arrowLocation) {
                case LEFT:
                    left += arrowWidth;
                    break;
                case RIGHT:
                    right += arrowWidth;
                    break;
                case TOP:
                    top += arrowHeight;
                    break;
                case BOTTOM:
                    bottom += arrowHeight;
                    break;
            }
        }
        // Padding already read from the XML style is kept, and only the arrow side grows.
        setPadding(left, top, right, bottom);
    }

    /**
     * Rebuilds the bubble after every layout, even when the size is unchanged, using the width and
     * height just set by super.layout.
     */
    @Override public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        updateBubbleSize();
    }

    @Override protected void onDraw(Canvas canvas) {
        // Painting before super.onDraw keeps the bubble under the text; until a drawable exists,
        // only the text is drawn.
        if (bubbleDrawable != null) {
            bubbleDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            updateBubble(w, h);
        }
    }
}
