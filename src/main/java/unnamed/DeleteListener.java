/*
 * Callback through which a deleted tone's list position is reported.
 */
package unnamed;

public interface DeleteListener {
	void onPositionDeleted(int position);
}
