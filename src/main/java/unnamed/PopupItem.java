package unnamed;

/**
 * PopupMenuItem under the staff records screen's name.
 */
public class PopupItem extends PopupMenuItem {

    public PopupItem(int icon, String text) {
        super(icon, text);
    }
}
