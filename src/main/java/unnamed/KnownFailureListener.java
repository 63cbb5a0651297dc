package unnamed;

/**
 * Listener for the known failure codes (401, 430) reported by {@link KnownFailureHandler}.
 */
public interface KnownFailureListener extends FailureListener {
}
