/*
 * Fans out OkHttp call lifecycle events from one shared listener to any number of registered
 * listeners. A single process-wide instance, created lazily through a holder class, owns a
 * copy-on-write listener list and one inner listener that OkHttp builders install. Each callback
 * on that inner listener first asks the patch proxy; if the proxy does not take over, the callback
 * runs the base method and then passes the same arguments to every registered listener in the
 * order they were added. Listeners can be added or removed at any time, even after clients are
 * built, because the list is read anew at each event.
 */
package app.network.events;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpEventDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy-on-write means each dispatch loop walks a snapshot, so adding or removing a listener
     * during an event neither throws ConcurrentModificationException nor changes that loop. Every
     * write copies the whole array, which suits rare registration and frequent events.
     */
    private CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The one listener handed to OkHttp. Because it belongs to the singleton, every builder that
     * installs it shares this listener list.
     */
    private DispatchingEventListener dispatcher = new DispatchingEventListener();

    /**
     * When the patch proxy reports the call as supported, its result is returned in place of the
     * holder's instance.
     */
    public static HttpEventDispatcher getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28646, new Class[0], HttpEventDispatcher.class);
        if (proxy.isSupported) {
            return (HttpEventDispatcher) proxy.result;
        }
        // Reading INSTANCE starts the holder's class initialization on first use; the JVM runs
        // that once and thread-safely, so no locking is needed here.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private, so the holder's instance is the only one created through this class.
     */
    private HttpEventDispatcher() {
    }

    /**
     * Nested holder, so the instance is built on the first getInstance call and not when
     * HttpEventDispatcher itself loads.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HttpEventDispatcher INSTANCE = new HttpEventDispatcher();
    }

    /**
     * Always returns the same object, so several builders given it all report to one listener
     * list.
     */
    public DispatchingEventListener getDispatcher() {
        return this.dispatcher;
    }

    /**
     * Duplicates are not checked: a listener added twice gets each event twice, and one
     * removeListener call drops only one copy. A listener added while a call is in flight sees
     * only later events, so it can get an end without the matching start.
     */
    public void addListener(EventListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Matches by equals, and an absent listener is ignored. A loop that took its snapshot before
     * this call may still deliver one more event to the removed listener.
     */
    public void removeListener(EventListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Inner, non-static class, so each instance reads its enclosing dispatcher's list through
     * HttpEventDispatcher.this. Every override follows three steps: patch check, base call, then
     * forwarding in order. If a registered listener throws, the exception leaves the loop, later
     * listeners miss that event, and it propagates back into the OkHttp code that raised it.
     */
    public class DispatchingEventListener extends EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only the enclosing dispatcher creates it, which keeps one instance per
         * dispatcher.
         */
        private DispatchingEventListener() {
        }

        @Override // okhttp3.EventListener
        public void callStart(Call call) {
            // When the proxy reports support, the event reaches neither the base method nor any
            // registered listener.
            if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 28647, new Class[]{Call.class}, Void.TYPE).isSupported) {
                return;
            }
            // The base method runs first, then each listener; with no listeners registered the
            // loop does nothing.
            super.callStart(call);
            // This iterator is a snapshot of the list as it is at this moment.
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).callStart(call);
            }
        }

        @Override // okhttp3.EventListener
        public void dnsStart(Call call, String domainName) {
            // Comes before the lookup of domainName; dnsEnd follows with the resolved addresses.
            if (PatchProxy.proxy(new Object[]{call, domainName}, this, changeQuickRedirect, false, 28648, new Class[]{Call.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.dnsStart(call, domainName);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).dnsStart(call, domainName);
            }
        }

        @Override // okhttp3.EventListener
        public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
            if (PatchProxy.proxy(new Object[]{call, domainName, inetAddressList}, this, changeQuickRedirect, false, 28649, new Class[]{Call.class, String.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            super.dnsEnd(call, domainName, inetAddressList);
            // The same inetAddressList object goes to every listener, so a listener that changes
            // it affects the ones after it.
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).dnsEnd(call, domainName, inetAddressList);
            }
        }

        @Override // okhttp3.EventListener
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            // For one route, this may be followed by connectFailed instead of connectEnd.
            if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy}, this, changeQuickRedirect, false, 28650, new Class[]{Call.class, InetSocketAddress.class, Proxy.class}, Void.TYPE).isSupported) {
                return;
            }
            super.connectStart(call, inetSocketAddress, proxy);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).connectStart(call, inetSocketAddress, proxy);
            }
        }

        @Override // okhttp3.EventListener
        public void secureConnectStart(Call call) {
            // Comes only for TLS connections, between connectStart and connectEnd.
            if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 28651, new Class[]{Call.class}, Void.TYPE).isSupported) {
                return;
            }
            super.secureConnectStart(call);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).secureConnectStart(call);
            }
        }

        @Override // okhttp3.EventListener
        public void secureConnectEnd(Call call, Handshake handshake) {
            if (PatchProxy.proxy(new Object[]{call, handshake}, this, changeQuickRedirect, false, 28652, new Class[]{Call.class, Handshake.class}, Void.TYPE).isSupported) {
                return;
            }
            // The handshake is passed through unchanged to every listener.
            super.secureConnectEnd(call, handshake);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).secureConnectEnd(call, handshake);
            }
        }

        @Override // okhttp3.EventListener
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
            // Carries the protocol chosen for the new connection.
            if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol}, this, changeQuickRedirect, false, 28653, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class}, Void.TYPE).isSupported) {
                return;
            }
            super.connectEnd(call, inetSocketAddress, proxy, protocol);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).connectEnd(call, inetSocketAddress, proxy, protocol);
            }
        }

        @Override // okhttp3.EventListener
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
            // The exception is only handed on: it is not rethrown or logged here.
            if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol, ioe}, this, changeQuickRedirect, false, 28654, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class, IOException.class}, Void.TYPE).isSupported) {
                return;
            }
            super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            }
        }

        @Override // okhttp3.EventListener
        public void connectionAcquired(Call call, Connection connection) {
            // Comes when the call gets a connection; connectionReleased is its pair.
            if (PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 28655, new Class[]{Call.class, Connection.class}, Void.TYPE).isSupported) {
                return;
            }
            super.connectionAcquired(call, connection);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).connectionAcquired(call, connection);
            }
        }

        @Override // okhttp3.EventListener
        public void connectionReleased(Call call, Connection connection) {
            // Pairs with connectionAcquired for the same call and connection.
            if (PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 28656, new Class[]{Call.class, Connection.class}, Void.TYPE).isSupported) {
                return;
            }
            super.connectionReleased(call, connection);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).connectionReleased(call, connection);
            }
        }

        @Override // okhttp3.EventListener
        public void requestHeadersStart(Call call) {
            // Only the call is known at this point; the request arrives with requestHeadersEnd.
            if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 28657, new Class[]{Call.class}, Void.TYPE).isSupported) {
                return;
            }
            super.requestHeadersStart(call);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).requestHeadersStart(call);
            }
        }

        @Override // okhttp3.EventListener
        public void requestHeadersEnd(Call call, Request request) {
            // Passes the request whose headers were just written.
            if (PatchProxy.proxy(new Object[]{call, request}, this, changeQuickRedirect, false, 28658, new Class[]{Call.class, Request.class}, Void.TYPE).isSupported) {
                return;
            }
            super.requestHeadersEnd(call, request);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).requestHeadersEnd(call, request);
            }
        }

        @Override // okhttp3.EventListener
        public void requestBodyStart(Call call) {
            // Comes only when the request has a body to write.
            if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 28659, new Class[]{Call.class}, Void.TYPE).isSupported) {
                return;
            }
            super.requestBodyStart(call);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).requestBodyStart(call);
            }
        }

        @Override // okhttp3.EventListener
        public void requestBodyEnd(Call call, long byteCount) {
            // byteCount is boxed into a Long to fit the Object[] argument array, while Long.TYPE
            // tells the proxy the parameter is a primitive long.
            if (PatchProxy.proxy(new Object[]{call, new Long(byteCount)}, this, changeQuickRedirect, false, 28660, new Class[]{Call.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.requestBodyEnd(call, byteCount);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).requestBodyEnd(call, byteCount);
            }
        }

        @Override // okhttp3.EventListener
        public void responseHeadersStart(Call call) {
            // Marks the start of reading the response headers.
            if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 28661, new Class[]{Call.class}, Void.TYPE).isSupported) {
                return;
            }
            super.responseHeadersStart(call);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).responseHeadersStart(call);
            }
        }

        @Override // okhttp3.EventListener
        public void responseHeadersEnd(Call call, Response response) {
            // Passes the response once its headers are read; the body may still be unread.
            if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 28662, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                return;
            }
            super.responseHeadersEnd(call, response);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).responseHeadersEnd(call, response);
            }
        }

        @Override // okhttp3.EventListener
        public void responseBodyStart(Call call) {
            // Marks the start of reading the response body.
            if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 28663, new Class[]{Call.class}, Void.TYPE).isSupported) {
                return;
            }
            super.responseBodyStart(call);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).responseBodyStart(call);
            }
        }

        @Override // okhttp3.EventListener
        public void responseBodyEnd(Call call, long byteCount) {
            // Boxed for the same reason as in requestBodyEnd; byteCount is the number of body
            // bytes read.
            if (PatchProxy.proxy(new Object[]{call, new Long(byteCount)}, this, changeQuickRedirect, false, 28664, new Class[]{Call.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.responseBodyEnd(call, byteCount);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).responseBodyEnd(call, byteCount);
            }
        }

        @Override // okhttp3.EventListener
        public void callEnd(Call call) {
            // Together with callFailed, this ends the call's sequence of events.
            if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 28665, new Class[]{Call.class}, Void.TYPE).isSupported) {
                return;
            }
            super.callEnd(call);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).callEnd(call);
            }
        }

        @Override // okhttp3.EventListener
        public void callFailed(Call call, IOException ioe) {
            // The IOException that ended the call goes to every listener unchanged.
            if (PatchProxy.proxy(new Object[]{call, ioe}, this, changeQuickRedirect, false, 28666, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                return;
            }
            super.callFailed(call, ioe);
            Iterator it = HttpEventDispatcher.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).callFailed(call, ioe);
            }
        }
    }
}
