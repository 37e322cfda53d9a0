// Stand-in for the Tencent Cloud COS SDK (not served by any registry here): an upload copies the file into a local folder, no network.
package com.tencent.cos.xml;

import android.content.Context;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import java.io.File;

/**
 * The "bucket store": objects are files under a local root, <root>/<bucket>/<cosPath>. The root is
 * the system property {@value #ROOT_PROPERTY}, else <files dir>/cos, else <java.io.tmpdir>/cos.
 */
public class CosXmlService {
    public static final String ROOT_PROPERTY = "cos.local.dir";

    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public QCloudCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    public File getLocalRoot() {
        String root = System.getProperty(ROOT_PROPERTY);
        if (root != null && !root.isEmpty()) {
            return new File(root);
        }
        File filesDir = context != null ? context.getFilesDir() : null;
        return new File(filesDir != null ? filesDir : new File(System.getProperty("java.io.tmpdir")), "cos");
    }

    /** The URL COS would give the object: https://<bucket>.cos.<region>.myqcloud.com/<cosPath>. */
    public String getAccessUrl(String bucket, String cosPath) {
        String path = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        return (config.isHttps() ? "https" : "http") + "://" + bucket + ".cos." + config.getRegion() + ".myqcloud.com/" + path;
    }
}
