package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A tone carrying the matched name and artist from a search. Equality and hashing come from Tone,
 * so only the id counts.
 */
public class SearchedTone extends Tone implements SearchedToneItem {

    @SerializedName("searchedToneName")
    private String searchedToneName;

    @SerializedName("searchedArtistName")
    private String searchedArtistName;


    public void setSearchedToneName(String searchedToneName) {
        this.searchedToneName = searchedToneName;
    }

    public void setSearchedArtistName(String searchedArtistName) {
        this.searchedArtistName = searchedArtistName;
    }


    public String getSearchedToneName() {
        return searchedToneName;
    }

    public String getSearchedArtistName() {
        return searchedArtistName;
    }
}
