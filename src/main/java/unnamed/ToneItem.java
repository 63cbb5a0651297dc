/*
 * Adds tone fields and a favourite flag to ListItem and ListItemEvent. Tone implements it, and the
 * lists pass their rows as ToneItem.
 */
package unnamed;

public interface ToneItem extends ListItem, ListItemEvent {
    long getToneId();

    String getToneName();

    String getArtistName();

    String getPreviewImageUrl();

    void setFavourite(boolean favourite);

    String getToneUrl();

    String getAlbumName();

    boolean isFavourite();

    String getPrice();

    String getFormattedExpiryDate();
}
