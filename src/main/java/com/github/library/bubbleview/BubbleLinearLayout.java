/*
 * Paints a speech-bubble background behind a LinearLayout. Styled attributes are read once at
 * construction into fields, and each time the view gets a non-zero size a new bubble drawable is
 * built from those fields and installed as the background. The bubble rectangle is the view's
 * bounds minus its padding, so the padding decides where the bubble sits. The drawable is rebuilt
 * only in onSizeChanged, so any later change to the fields shows up only after the next size
 * change.
 */
package com.github.library.bubbleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ArrowLocation;
import unnamed.BubbleDrawable;
import unnamed.BubbleDrawableBuilder;
import unnamed.BubbleViewStyleable;
import unnamed.FillType;

public class BubbleLinearLayout extends LinearLayout {

    /**
     * With no attributes, every bubble field keeps its Java default: zero sizes, color 0 and a
     * null arrow location, all passed to the builder.
     */
    public BubbleLinearLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private BubbleDrawable bubbleDrawable;

    /**
     * Insets the bubble by the padding: a 200×100 view with 10 px padding on each side yields the
     * rect (10, 10, 190, 90).
     */
    private void updateBubble(int w, int h) {
        buildBubble(getPaddingLeft(), w - getPaddingRight(), getPaddingTop(), h - getPaddingBottom());
        // If buildBubble returned early, this installs the drawable built earlier, or null on the
        // first call.
        setBackgroundDrawable(bubbleDrawable);
    }

    private void buildBubble(int left, int right, int top, int bottom) {
        // Skips building when the padding is larger than the view, which would give an inverted
        // rect.
        if (right < left || bottom < top) return;
        RectF r = new RectF(left, top, right, bottom);
        bubbleDrawable =
                new BubbleDrawableBuilder()
                        .rect(r)
                        .arrowLocation(arrowLocation)
                        .fillType(FillType.COLOR)
                        .angle(angle)
                        .arrowHeight(arrowHeight)
                        .arrowWidth(arrowWidth)
                        .arrowPosition(arrowPosition)
                        .bubbleColor(bubbleColor)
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

            // Recycled only after every value has been copied into a field.
            typedArray.recycle();
        }
    }


    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero-sized passes are ignored, so no bubble is built before the view has real
        // dimensions.
        if (w > 0 && h > 0) {
            updateBubble(w, h);
        }
    }
}
