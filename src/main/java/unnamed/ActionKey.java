package unnamed;

/**
 * Key of a request or event; RequestType is its implementation.
 */
public interface ActionKey {
}
