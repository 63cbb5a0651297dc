package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Access to the request processor ({@link MyToneProcessor}) and the keys its requests run under.
 */
public abstract class ServiceLocator {

    private static final AtomicLong requestIds = new AtomicLong();

    public static MyToneProcessor getInstance(Context context) {
        return MyToneProcessor.getInstance(context);
    }

    /**
     * @return a new key for one request
     */
    public static long getRequestId() {
        return requestIds.incrementAndGet();
    }
}
