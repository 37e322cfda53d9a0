// Stand-in of the app's servers: the TLS side of the proxy. A CA made at start (and written to the trust store file
// that javax.net.ssl.trustStore names) signs one certificate per host that the app asks a tunnel to.
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

class Certificates {

    static final char[] PASSWORD = "changeit".toCharArray();
    private final KeyPair caKeys;
    private final X509Certificate ca;
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());

    Certificates(File trustStore) throws Exception {
        caKeys = newKeys();
        ca = sign("stub server CA", caKeys, caKeys.getPrivate(), new X500Name("CN=stub server CA"), true);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stub-ca", ca);
        trustStore.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            trust.store(out, PASSWORD);
        }
    }

    SSLContext contextFor(String host) {
        return contexts.computeIfAbsent(host, h -> {
            try {
                KeyPair keys = newKeys();
                X509Certificate cert = sign(h, keys, caKeys.getPrivate(), new X500Name(ca.getSubjectX500Principal().getName()), false);
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                store.setKeyEntry("host", keys.getPrivate(), PASSWORD, new Certificate[]{cert, ca});
                // the JDK's own provider: the app's host (Robolectric) puts Conscrypt first
                KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                factory.init(store, PASSWORD);
                SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
                context.init(factory.getKeyManagers(), null, null);
                return context;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static KeyPair newKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private X509Certificate sign(String name, KeyPair keys, PrivateKey signer, X500Name issuer, boolean isCa) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(serial.incrementAndGet()),
                new Date(now - 86_400_000L), new Date(now + 30L * 86_400_000L), new X500Name("CN=" + name), keys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(isCa));
        if (!isCa) {
            builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.dNSName, name)));
        }
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)));
    }
}
