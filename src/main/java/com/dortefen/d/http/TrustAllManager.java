/*
 * X509 trust manager that logs each check and hands it to the platform's default trust manager, so
 * chains are accepted or rejected as the system decides. HttpClientManager.initSsl installs it in
 * the default TLS context.
 */
package com.dortefen.d.http;

import com.dortefen.device.DeviceUtil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    // 系统默认的证书校验
    private final X509TrustManager systemTrustManager;

    TrustAllManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore loads the system trust store. A failure in the factory calls surfaces as
        // GeneralSecurityException, which initSsl catches.
        factory.init((KeyStore) null);
        systemTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        DeviceUtil.logDebug("HttpClientManager", "_setHttpsSSL checkClientTrusted authType:" + authType);
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        DeviceUtil.logDebug("HttpClientManager", "_setHttpsSSL checkServerTrusted authType:" + authType);
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
