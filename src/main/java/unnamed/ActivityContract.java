/*
 * Activity-side init contract, limited to ApiResponse or its subclasses as data.
 */
package unnamed;

public interface ActivityContract<T extends ApiResponse> extends ComponentInitializer<T> {
}
