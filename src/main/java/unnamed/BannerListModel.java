package unnamed;

/**
 * The banner screen's name for a page of banners and tones; its state is in TonePageData.
 */
public class BannerListModel extends TonePageData {
}
