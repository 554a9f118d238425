package unnamed;

/**
 * Told when a member is checked (true) or unchecked (false) in the member picker.
 */
public interface MemberSelectionListener {
    void updateSelectedCount(boolean operation);
}
