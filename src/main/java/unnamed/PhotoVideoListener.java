package unnamed;

/**
 * Told when the "add" cell of a photo grid is tapped (the screen opens the picker).
 */
public interface PhotoVideoListener {
    void onAddPicClick();
}
