/*
 * Search result model with no @SerializedName, so any JSON decoding matches fields by name. It has
 * a title and separate lists for Tone and SearchedTone entries.
 */
package unnamed;

import java.util.List;

/**
 * One group of search results. subResults nests further groups of the same type. pageSize and
 * pageNo are only stored here and are 0 until set.
 */
public class SearchResult extends BaseModel{
    /**
     * Title of this group; null until set.
     */
    private String title;
    /**
     * tones holds plain Tone entries and searchedTones holds SearchedTone entries. The two lists
     * are set and read separately, and neither is built from the other.
     */
    private List<Tone> tones;
    private List<SearchResult> subResults;
    private List<SearchedTone> searchedTones;

    private int pageSize;

    private int pageNo;

    public String getTitle() {
        return title;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTones(List<Tone> tones) {
        this.tones = tones;
    }

    public List<Tone> getTones() {
        return tones;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setSubResults(List<SearchResult> subResults) {
        this.subResults = subResults;
    }

    public List<SearchResult> getSubResults() {
        return subResults;
    }

    public void setSearchedTones(List<SearchedTone> searchedTones) {
        this.searchedTones = searchedTones;
    }

    public List<SearchedTone> getSearchedTones() {
        return searchedTones;
    }
}
