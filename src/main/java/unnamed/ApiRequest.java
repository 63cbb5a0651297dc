package unnamed;

/**
 * A request run by the processor.
 */
public interface ApiRequest extends Runnable {

    void cancel();
}
