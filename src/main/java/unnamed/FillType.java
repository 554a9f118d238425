package unnamed;

/**
 * 气泡的填充方式：纯色
 */
public enum FillType {
    COLOR
}
