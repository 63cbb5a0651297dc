package unnamed;

/**
 * An item shown in a list row.
 */
public interface ListItem {

    long getId();

    String getTitle();

    String getSubtitle();

    String getImageUrl();

    RequestType getFeature();

    String getDescription();

    /**
     * The display name; by default the title.
     */
    default String getName() {
        return getTitle();
    }
}
