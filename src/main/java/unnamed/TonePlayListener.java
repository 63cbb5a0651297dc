package unnamed;

/**
 * Receives the state changes of a TonePlayer preview.
 */
public interface TonePlayListener {

    void onLoadStart();

    void onRefresh();

    void onReset();

    void onError(int errorcode, int errorText);

    void onRelease();

    void hideOptions();
}
