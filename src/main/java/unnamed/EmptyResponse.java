/*
 * Adds nothing to BaseModel; it only gives such replies their own type.
 */
package unnamed;

public class EmptyResponse extends BaseModel {
}
