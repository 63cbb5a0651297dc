package unnamed;

/**
 * A list item that rows can play or act on: a tone with its name, artist and preview image.
 */
public interface ListItemEvent extends ListItem {

    String getToneName();

    String getArtistName();

    String getPreviewImageUrl();
}
