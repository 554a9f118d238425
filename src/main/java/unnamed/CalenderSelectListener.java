package unnamed;

/**
 * 预约日历选中某天某时段
 */
public interface CalenderSelectListener {
    void onSelect(String date, String period);
}
