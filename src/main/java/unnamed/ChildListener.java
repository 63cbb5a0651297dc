package unnamed;

/**
 * Parent side of the child screen protocol.
 */
public interface ChildListener {

    /**
     * Called when a child screen has been created and its view is ready.
     */
    void onFragmentCreated(ClickHandler fragment);

    /**
     * An event from a child: args[0] is the key, args[1] a tag or payload, an optional args[2] a
     * Bundle.
     */
    void onChildNotify(Object... args);
}
