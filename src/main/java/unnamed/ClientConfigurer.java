package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * The app's HTTP client settings ({@link AppHttpConfig}) with a fixed retry-on-connection-failure flag.
 */
public class ClientConfigurer extends AppHttpConfig {

    private final boolean retry;

    public ClientConfigurer(Context context, boolean retry) {
        super(context);
        this.retry = retry;
    }

    @Override
    protected void configureClient(OkHttpClient.Builder client) {
        super.configureClient(client);
        client.retryOnConnectionFailure(retry);
    }
}
