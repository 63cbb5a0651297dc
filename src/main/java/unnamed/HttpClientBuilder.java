package unnamed;

import android.content.Context;

/**
 * The app's HTTP client settings ({@link AppHttpConfig}).
 */
public class HttpClientBuilder extends AppHttpConfig {

    public HttpClientBuilder(Context context) {
        super(context);
    }
}
