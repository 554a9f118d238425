package unnamed;

import com.pelrerix.bxaq.R;

/**
 * 气泡控件的属性（attrs_bubble.xml 的 BubbleView）
 */
public class BubbleViewStyleable {
    public static final int[] BubbleView = R.styleable.BubbleView;
    public static final int BubbleView_arrowWidth = R.styleable.BubbleView_arrowWidth;
    public static final int BubbleView_arrowHeight = R.styleable.BubbleView_arrowHeight;
    public static final int BubbleView_angle = R.styleable.BubbleView_angle;
    public static final int BubbleView_arrowPosition = R.styleable.BubbleView_arrowPosition;
    public static final int BubbleView_bubbleColor = R.styleable.BubbleView_bubbleColor;
    public static final int BubbleView_arrowLocation = R.styleable.BubbleView_arrowLocation;
}
