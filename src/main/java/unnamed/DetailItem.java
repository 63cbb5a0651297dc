/*
 * A serializable holder of one result's fields, read through getters only; nothing in the class
 * sets them.
 */
package unnamed;

import java.io.Serializable;

/**
 * One artist or album of a search result with its number of songs.
 */
public class DetailItem implements Serializable {

    private long id;
    private String title;
    private String artistName;
    private String albumName;
    private String songName;
    private String songCount;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getSongName() {
        return songName;
    }

    /**
     * The song count is kept and returned as a string, not a number.
     */
    public String getCount() {
        return songCount;
    }
}
