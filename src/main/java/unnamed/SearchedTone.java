/*
 * Tone with extra search-specific name fields decoded by Gson, implementing the SearchedToneItem
 * marker. Equality and hashing come from Tone, so only the tone id matters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class SearchedTone extends Tone implements SearchedToneItem {

    @SerializedName("searchedToneName")
    private String searchedToneName;

    @SerializedName("searchedArtistName")
    private String searchedArtistName;

    /**
     * An artist or album row's name; Tone.getTitle returns it, so it keys the search the row opens.
     */
    public void setSearchedTitle(String searchedTitle) {
        setTitle(searchedTitle);
    }

    /**
     * Stores the value in the inherited description. Tone.getSubtitle still returns the artist
     * name, not this value.
     */
    public void setSearchedSubtitle(String searchedSubtitle) {
        setDescription(searchedSubtitle);
    }

    public void setSearchedToneName(String searchedToneName) {
        this.searchedToneName = searchedToneName;
    }

    public void setSearchedArtistName(String searchedArtistName) {
        this.searchedArtistName = searchedArtistName;
    }


    /**
     * Returns the value of the searchedToneName key, which is separate from getToneName.
     */
    public String getSearchedToneName() {
        return searchedToneName;
    }

    public String getSearchedArtistName() {
        return searchedArtistName;
    }
}
