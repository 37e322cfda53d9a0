/*
 * Holds an enabled flag and an ordered list of IInitNetwork initializers, made either empty and
 * disabled by create() or through Builder. The built chain keeps the builder's own list rather
 * than a copy, and getInitializers returns that same live list, so changes through either one
 * reach the chain. Builder(from) is how to derive a new chain with a list of its own.
 */
package network.init;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个初始化工具链，持有网络初始化器
 */
public class NetworkInitializerChain {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final boolean enabled;
    private final List<IInitNetwork> initializers;

    public boolean isEnabled() {
        return enabled;
    }

    @NonNull
    public List<IInitNetwork> getInitializers() {
        return initializers;
    }

    private NetworkInitializerChain() {
        enabled = false;
        initializers = new ArrayList<>();
    }

    public static NetworkInitializerChain create() {
        // If a Robust patch is installed in changeQuickRedirect and handles this method, its
        // result is returned in place of the body below; the same check opens the other patched
        // methods here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28673, new Class[0], NetworkInitializerChain.class);
        if (proxyResult.isSupported) {
            return (NetworkInitializerChain) proxyResult.result;
        }
        return new NetworkInitializerChain();
    }

    private NetworkInitializerChain(Builder builder) {
        enabled = builder.enabled;
        // Not copied, so a later addInitializer on the same Builder also adds to this chain's
        // list.
        initializers = builder.initializers;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean enabled = false;
        private List<IInitNetwork> initializers = null;

        public Builder() {
        }

        public Builder addInitializer(IInitNetwork initializer){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{initializer}, this, changeQuickRedirect, false, 28674, new Class[]{IInitNetwork.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            if (initializers == null) {
                initializers = new ArrayList<>();
            }
            initializers.add(initializer);
            return this;
        }

        public NetworkInitializerChain build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28675, new Class[0], NetworkInitializerChain.class);
            if (proxyResult.isSupported) {
                return (NetworkInitializerChain) proxyResult.result;
            }
            // The builder's list is only made on first add, so this guarantees a non-null list and
            // getInitializers never returns null; adding A then B and building gives [A, B].
            if (initializers == null) {
                initializers = new ArrayList<>();
            }
            return new NetworkInitializerChain(this);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder(NetworkInitializerChain from){
            // A null source keeps the defaults, disabled with no list yet; a non-null one copies
            // its list so the new builder never touches the source chain.
            if(from!=null){
                this.enabled = from.enabled;
                this.initializers = new ArrayList<>(from.initializers);
            }
        }
    }
}
