/*
 * Serializable holder for two Gson-decoded lists, album details and artist details, read from the
 * albumDetailList and artistDetailList keys. Either list is null when its key is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CountDetails implements Serializable {
    @SerializedName("albumDetailList")
    private List<DetailItem> albumDetails;

    public List<DetailItem> getAlbumDetails() {
        return albumDetails;
    }

    @SerializedName("artistDetailList")
    private List<DetailItem> artistDetails;

    public List<DetailItem> getArtistDetails() {
        return artistDetails;
    }
}
