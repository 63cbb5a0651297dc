package unnamed;

/**
 * The tone player used by the tune lists: preview URLs may hold spaces, which are encoded before
 * the URL reaches the media player.
 */
public class UrlSpaceEncoder extends TonePlayer {

    @Override
    public void play(String url) {
        super.play(url.trim().replace(" ", "%20"));
    }
}
