/*
 * Callback for removing a group member, given its list position and item.
 */
package unnamed;

public interface GroupMemberListener {
    void onDelete(int position, ToneItem data);
}
