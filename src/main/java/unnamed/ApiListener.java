package unnamed;

/**
 * Marker for listeners that an {@link ApiErrorHandler} reports to.
 */
public interface ApiListener {
}
