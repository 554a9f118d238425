package unnamed;

/**
 * The add and remove cells at the end of the group settings' member grid.
 */
public interface MemberActionListener {
    void onAdd();

    void onRemove();
}
