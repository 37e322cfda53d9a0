package network.http;

import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;
import com.ralsavex.module.network.okhttpwrapper.init.InitManager;

import network.init.NetworkInitializerChain;
import okhttp3.OkHttpClient;

/**
 * The app's shared OkHttpClient. init builds it with the framework's initializers (InitManager's
 * inner and other lists) and every initializer of the chain (when the chain is enabled); before
 * init a plain client is used.
 */
public final class DefaultHttpClient {

    private static volatile OkHttpClient client;

    private DefaultHttpClient() {
    }

    public static synchronized void init(NetworkInitializerChain chain) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        InitManager manager = new InitManager();
        for (IInitNetwork initializer : manager.innerInitList()) {
            initializer.init(builder);
        }
        for (IInitNetwork initializer : manager.otherInitList()) {
            initializer.init(builder);
        }
        if (chain != null && chain.isEnabled() && chain.getInitializers() != null) {
            for (IInitNetwork initializer : chain.getInitializers()) {
                initializer.init(builder);
            }
        }
        client = builder.build();
    }

    public static void initialize(NetworkInitializerChain chain) {
        init(chain);
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (DefaultHttpClient.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }

    public static OkHttpClient getDefaultClient() {
        return getClient();
    }
}
