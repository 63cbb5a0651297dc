/*
 * Outcome codes that DAO and API calls set on their result objects.
 */
package unnamed;

public enum ResultCode {

	FAILURE,
	DUPLICATE_ENTRY,
	SUCCESS,
	NO_ENTRY, SQLFeature, LIMIT_EXCEED
}
