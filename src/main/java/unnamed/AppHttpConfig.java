/*
 * Supplies the HTTP settings for the OkHttp client: a certificate read from the app's assets, a
 * network interceptor that adds the app's signing fingerprint to each request, and connect and
 * read timeouts in seconds taken from app properties.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppHttpConfig extends HttpConfig {

    protected Context context = null;

    public AppHttpConfig(Context context) {
        this.context = context;
    }

    @Override
    public InputStream openCertificate() {

        AssetManager assetManager = context.getAssets();

        InputStream inputStream = null;
        try {
            // Returns null if the asset cannot be opened; otherwise the caller gets the open
            // stream.
            inputStream = new BufferedInputStream(assetManager.open("certificate_Telenor.cer"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return inputStream;
    }

    @Override
    protected void configureClient(OkHttpClient.Builder client) {

        client.addNetworkInterceptor(new SignatureInterceptor(context));

        // Each property must be an integer string, so "30" gives 30 seconds; a missing or
        // non-numeric value makes parseInt throw NumberFormatException.
        client.connectTimeout(
                Integer.parseInt(
                        AppProperties.getProperties(context).getProperty("MWConnectionTimeout")
                ), TimeUnit.SECONDS);

        client.readTimeout(
                Integer.parseInt(
                        AppProperties.getProperties(context).getProperty("MWReadTimeout")
                ), TimeUnit.SECONDS);
    }
}
