package unnamed;

/**
 * Opens the contact book (asking for READ_CONTACTS first) so a number can be picked for a gift or
 * an assignment.
 */
public interface ContactPicker {
    void requestContactPermission();
}
