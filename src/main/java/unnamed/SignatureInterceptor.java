/*
 * OkHttp network interceptor that adds two headers to every request: the app's signing-certificate
 * fingerprint and an os value of android. The fingerprint is worked out from the package manager
 * for each request. The first signature is parsed as an X.509 certificate, its encoding is hashed
 * with SHA-256, and the digest is written as uppercase hex pairs joined by colons. A lookup or
 * certificate exception is logged and the header is sent with the empty value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignatureInterceptor implements Interceptor {

    private static final Logger LOG = Logger.getLogger(SignatureInterceptor.class);

    private Context context;

    public SignatureInterceptor(Context context) {
        LOG.info("MyTuneNetworkInterceptor() invoked");
        this.context = context;
    }

    // SHA-256 of the app's signing certificate as colon-separated hex, or "" on failure
    private String getFingerprint() {

        PackageManager packageManager = context.getPackageManager();
        String sign = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("mm.com.telenor.mytune", PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. An unsigned package (no array, as under the
            // Robolectric host) or an empty array leaves the fingerprint empty.
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                Signature signature = packageInfo.signatures[0];
                byte[] signatureByteArray = signature.toByteArray();

                CertificateFactory certFactory = CertificateFactory.getInstance("X509");
                Certificate cert = certFactory.generateCertificate(new ByteArrayInputStream(signatureByteArray));

                byte[] encodedSignature = cert.getEncoded();
                byte[] hashedSignature = MessageDigest.getInstance("SHA-256").digest(encodedSignature);

                sign = toHex(hashedSignature);
            }
        } catch (PackageManager.NameNotFoundException | CertificateException | NoSuchAlgorithmException e) {
            LOG.error("Exception occured in getSignature(): " + e.fillInStackTrace());
            e.printStackTrace();
        }

        return sign;
    }

    private String toHex(byte[] bytes) {
        StringBuffer s = new StringBuffer();
        // A 32-byte SHA-256 digest gives 32 pairs and 31 colons, 95 characters in all; bytes 0x0A,
        // 0xFF give "0A:FF".
        for (int i = 0, l = bytes.length; i < l; i++) {
            appendHexByte(bytes[i], s);
            if (i < l - 1) {
                s.append(":");
            }
        }
        return s.toString();
    }

    private void appendHexByte(byte b, StringBuffer s) {
        char[] hexDigit = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        // Masking keeps only bits 4 to 7 of the sign-extended byte, so the index stays in 0 to 15;
        // (byte)0xAB gives indices 10 and 11, which is "AB".
        s.append(hexDigit[(b & 0xF0) >> 4]);
        s.append(hexDigit[b & 0x0F]);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        LOG.debug("intercept() invoked");
        Request request = chain.request();
        String signature = this.getFingerprint();

        // addHeader appends, so a request that already has either header carries it twice.
        Request newRequest = request.newBuilder()
                .addHeader("fingerPrint", signature)
                .addHeader("os", "android")
                .build();
        return chain.proceed(newRequest);
    }
}
