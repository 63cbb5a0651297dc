package unnamed;

/**
 * One row of the special-user list: type 1 is a special caller, type 2 a caller group.
 */
public interface ToneRecord {
    int getType();

    long getId();

    String getMsisdnB();
}
