/*
 * Holds the fixed texts used as event categories, actions and language labels for analytics hits;
 * each constant stores one display string, and toString returns that string instead of the
 * constant's name.
 */
package unnamed;

public enum AnalyticsAction {

    /**
     * The display text need not match the constant name: NULL sends Banner, and BURMESE sends
     * Unicode.
     */
    NULL("Banner"),
    HOME("HOME_"),
    SEARCH("SEARCH_"),
    SONG_DETAILS("SONG_DETAILS_"),
    ALBUM("ALBUM_"),
    ARTIST("ARTIST_"),
    SONG("SONG_"),
    RECOMMENDED("RECOMMENDED_"),
    BANNER("BANNER_"),
    CATEGORIES("CATEGORIES_"),
    FAVOURITES_("FAVOURITES_"),

    SIGN_IN ("Sign In"),
    HOME_PAGE_TAB ("Home Page Tab"),
    HOME_SONG ("Hit Top Songs"),
    HOME_ARTIST ("Hit Home(Top Artists)"),
    HOME_RECOMMENDED ("Hit Home(Recommended)"),
    BUY ("Buy"),
    PLAY ("Play"),

    BANNER_CLICK("Click Banner"),

    FAVOURITES_BUY("Buy on Favorites"),
    FAVOURITES_PLAY("Play on Favorites"),
    FAVOURITES_DELETE("Delete on Favorites"),


    BANNER_BUY("Buy on Banner Songs"),
    BANNER_PLAY("Play on Banner Songs"),


    CATEGORIES_BUY("Buy on Categories"),
    CATEGORIES_PLAY("Play on Categories"),

    SONG_DETAILS_BUY("Buy on Song Details"),
    SONG_DETAILS_PLAY("Play on Song Details"),
    SONG_DETAILS_GIFT("Gift on Song Details"),
    SONG_DETAILS_FAVOURITES("Set favorite on Song Details"),

    FAVOURITES("Favorite"),




    HOME_SONG_BUY("Buy (Top Songs)"),
    HOME_ARTIST_BUY("Buy (Top Artists)"),
    HOME_RECOMMENDED_BUY("Buy (Recommended)"),
    HOME_SONG_PLAY("Play (Top Songs)"),
    HOME_ARTIST_PLAY("Play (Top Artists)"),
    HOME_RECOMMENDED_PLAY("Play (Recommended)"),

    SEARCH_SONG_BUY("Buy on search results"),
    SEARCH_ARTIST_BUY("Buy on Artist search results"),
    SEARCH_ALBUM_BUY("Buy on Album search results"),
    SEARCH_SONG_PLAY("Play on search results"),
    SEARCH_ARTIST_PLAY("Play on Artist search results"),
    SEARCH_ALBUM_PLAY("Play on Album search results"),
    GIFT ("Gift"),
    GIFT_SUCCESS ("Gift it"),
    CANCEL ("Cancel"),
    CHOOSE_FROM_CONTENT ("Choose from content book"),
    LANGUAGE("Language"),
    CHANGE_ENGLISH("Change English"),
    CHANGE_ZAWGYI("Change Zawgyi"),
    CHANGE_UNICODE("Change Unicode"),
    NOTIFICATION("Notification"),
    SONG_CATEGORIES("Song Categories"),

    SUBSCRIPTION ("Subscription"),
    SUBSCRIBE_CRBT ("Subscribe CRBT"),
    UNSUBSCRIBE_CRBT ("Unsubscribe CRBT"),
    SUBSCRIBE_RRBT ("Subscribe RRBT"),
    UNSUBSCRIBE_RRBT ("Unsubscribe RRBT"),

    /**
     * Analytics.sendActionLanguage finds these three by valueOf on the session language's
     * toString. Keep their names in step with those language values, or the lookup throws
     * IllegalArgumentException.
     */
    ENGLISH("English"),
    BURMESE("Unicode"),
    ZAWGYI("Zawgyi");


    /**
     * Called name but unrelated to Enum.name(), which still returns the constant name, such as
     * HOME_SONG, while this field holds text such as Hit Top Songs.
     */
    private final String name;

    private AnalyticsAction(String s) {
        name = s;
    }

    /**
     * Because of this override, string concatenation and logging show the display text, and
     * valueOf must be given the constant name, not this text: valueOf("Buy") throws, while
     * valueOf("BUY") works.
     */
    public String toString() {
        return name;
    }

}
