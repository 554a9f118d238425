package unnamed;

/**
 * 预约表的点击：时段（上午 / 下午，未选派出所时为提示语）和所在列
 */
public interface SlotClickListener {
    void onItemClick(String period, int column);
}
