package unnamed;

import java.util.List;

/**
 * Model pairing a page's tones with its banners. Both lists are only stored and returned, and are
 * null until set.
 */
public class TonePageData extends BaseModel {

    private List<Tone> tones;

    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Tone> getTones() {
        return tones;
    }

    public void setTones(List<Tone> tones) {
        this.tones = tones;
    }
}
