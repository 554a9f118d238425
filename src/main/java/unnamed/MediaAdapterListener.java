package unnamed;

/**
 * PhotoVideoListener under the name the lost-and-found form uses.
 */
public interface MediaAdapterListener extends PhotoVideoListener {
}
