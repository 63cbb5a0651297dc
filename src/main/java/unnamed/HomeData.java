package unnamed;

import java.util.Map;

/**
 * What the home screen's requests report: a searched tone list, the banners or the featured
 * categories (TopTen, TopArtists, Recommendations in tab order), told apart by the feature.
 */
public class HomeData extends BaseModel {
    private ToneList toneList;

    private TonePageData bannerList;

    private Map<String, ToneListResponse> featuredCategories;

    public ToneList getToneList() {
        return toneList;
    }

    public void setToneList(ToneList toneList) {
        this.toneList = toneList;
    }

    public TonePageData getBannerList() {
        return bannerList;
    }

    public void setBannerList(TonePageData bannerList) {
        this.bannerList = bannerList;
    }

    public Map<String, ToneListResponse> getFeaturedCategories() {
        return featuredCategories;
    }

    public void setFeaturedCategories(Map<String, ToneListResponse> featuredCategories) {
        this.featuredCategories = featuredCategories;
    }
}
