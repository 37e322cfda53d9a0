/*
 * Network init step that installs the single shared dispatching listener on an OkHttp client
 * builder, so clients built from it send their events to the shared HttpEventDispatcher.
 */
package app.network.events;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import okhttp3.OkHttpClient;

public class EventListenerInstaller implements IInitNetwork {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork
    public void init(OkHttpClient.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 28667, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // This replaces any event listener already set on this builder.
        builder.eventListener(HttpEventDispatcher.getInstance().getDispatcher());
    }
}
