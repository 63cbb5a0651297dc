package unnamed;

/**
 * Receives the state changes of a TonePlayer preview.
 */
public interface TonePlayListener {

    void onLoadStart();

    void onRefresh();

    void onReset();

    void onError(int what, int extra);

    void onRelease();

    void hideOptions();
}
