package unnamed;

/**
 * 预约表里的一格：行（1 上午，2 下午）和列（1 到 7 为日期）
 */
public class SlotCell {
    private final int row;
    private final int column;

    public SlotCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
