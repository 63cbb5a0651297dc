package unnamed;

/**
 * Row actions of the special-user list, with the row position and its record.
 */
public interface ToneListener {
    void onEdit(int position, ToneRecord record);

    void onDelete(int position, ToneRecord record);
}
