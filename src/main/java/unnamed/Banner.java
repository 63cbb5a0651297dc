/*
 * Gson model of one banner: image path, type, display order and a search key. bannerOrder is kept
 * as the raw string. setSearchKey is the only setter, so code can replace the key after decoding.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName("bannerPath")
    private String bannerPath;

    @SerializedName("searchKey")
    private String searchKey;

    @SerializedName("type")
    private String type;

    @SerializedName("bannerOrder")
    private String bannerOrder;

    public String getBannerPath() {
        return bannerPath;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getType() {
        return type;
    }

    public String getBannerOrder() {
        return bannerOrder;
    }
}
