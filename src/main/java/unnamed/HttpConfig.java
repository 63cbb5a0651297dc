/*
 * Sets up an OkHttp builder in two steps and hands out clients from it. configure creates the
 * builder. When openCertificate returns a stream, it builds a key store holding that one X.509
 * certificate and installs a TLS socket factory whose trust manager uses it as the root.
 * configureClient then receives the same builder. build must follow configure, because the builder
 * field stays null until then.
 */
package unnamed;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp client: HTTPS trusts the certificate from {@link #openCertificate()} when one
 * is given; subclasses add their settings in {@link #configureClient(OkHttpClient.Builder)}.
 */
public abstract class HttpConfig {
    private static final Logger LOG = Logger.getLogger(HttpConfig.class);

    private OkHttpClient.Builder builder;

    public abstract InputStream openCertificate();

    protected abstract void configureClient(OkHttpClient.Builder client);

    /**
     * Each call starts a fresh builder, so settings from an earlier configure are dropped.
     */
    public void configure() {
        builder = new OkHttpClient.Builder();
        InputStream certificate = openCertificate();
        if (certificate != null) {
            try {
                Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(certificate);
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null parameters creates an empty key store, which must happen
                // before an entry can be set.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tmf.getTrustManagers(), null);
                // The cast assumes the first trust manager is an X509TrustManager, as it is with
                // the default algorithm; OkHttp needs it alongside the factory.
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0]);
                certificate.close();
            } catch (Exception e) {
                // A failure in the trust setup is only logged, and configureClient still runs
                // afterwards.
                LOG.error(e);
            }
        }
        configureClient(builder);
    }

    /**
     * Each call builds a new client from the shared builder; called before configure, it throws
     * NullPointerException.
     */
    public OkHttpClient build() {
        return builder.build();
    }
}
