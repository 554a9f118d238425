package unnamed;

/**
 * 气泡箭头所在的边（属性 arrowLocation 的取值 0-3）
 */
public enum ArrowLocation {
    LEFT, RIGHT, TOP, BOTTOM;

    public static ArrowLocation fromValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : LEFT;
    }
}
