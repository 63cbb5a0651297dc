/*
 * View contract for an activity's root view, typed to ApiResponse subclasses.
 */
package unnamed;

public interface ActivityViewContract <T extends ApiResponse> extends ViewContract<T> {

}
