package unnamed;

/**
 * 预约日历翻周：翻到的周偏移
 */
public interface MoveToListener2 {
    void onMoveTo(int weekOffset);
}
