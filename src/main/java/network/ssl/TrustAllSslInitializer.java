/*
 * Configures an OkHttp client builder so TLS connections accept any server certificate chain and
 * any hostname: a TLS SSLContext is set up with a trust manager whose checks never throw, and a
 * hostname verifier that returns true is installed with it.
 */
package network.ssl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 全信任证书
 */
public class TrustAllSslInitializer implements IInitNetwork {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(OkHttpClient.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 28668, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Both check methods are empty, so every chain passes; getAcceptedIssuers returns an
            // empty array rather than null.
            X509TrustManager xTrustManager = new X509TrustManager() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[]{};
                }
            };
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    xTrustManager
            };

            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a new SecureRandom seeds
            // the context.
            context.init(null, trustAllCerts, new SecureRandom());
            SSLSocketFactory sslSocketFactory = context.getSocketFactory();
            builder.followSslRedirects(true);
            // OkHttp takes the trust manager with the factory; it is the same object the context
            // was set up with.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        } catch (Exception e) {
            // If getInstance or init fails, the builder is left untouched since nothing was set on
            // it yet; the error is only printed.
            e.printStackTrace();
        }
    }
}
