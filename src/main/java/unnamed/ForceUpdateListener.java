package unnamed;

/**
 * Told when the user accepts the forced update.
 */
public interface ForceUpdateListener {

    void onForceUpdate();
}
