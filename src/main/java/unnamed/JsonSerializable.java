package unnamed;

/**
 * A value that writes itself as JSON.
 */
public interface JsonSerializable {

    String toJsonValue();
}
