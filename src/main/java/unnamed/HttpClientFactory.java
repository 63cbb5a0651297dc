/*
 * Builds a new OkHttp client on each call through ClientConfigurer, passing it the context and the
 * retry flag.
 */
package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;

public class HttpClientFactory extends MyToneRequester {

    private static final Logger LOG = Logger.getLogger(HttpClientFactory.class);

    private final boolean retry;

    public HttpClientFactory(Context context, boolean retry) {
        super(context);
        this.retry = retry;
        LOG.debug("MyToneAPIConstructor() invoked");
    }

    @Override
    public OkHttpClient createHttpClient() {

        LOG.debug("getHttpClient() invoked");

        // A new configurer and client are made on every call, and nothing is cached between calls.
        ClientConfigurer clientConfigurer = new ClientConfigurer(context, this.retry);
        clientConfigurer.configure();

        return clientConfigurer.build();
    }
}
