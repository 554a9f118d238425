package unnamed;

/**
 * 弹出菜单的一项：图标和文字
 */
public class PopupMenuItem {
    final int icon;
    final String text;

    public PopupMenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
