package unnamed;

/**
 * A uniform initialization mechanism for activities.
 *
 */

public interface ComponentInitializer<T extends ApiResponse> extends Initializable<T> {
}
