/*
 * Reads the channel name stored in the installed APK and caches the parsed result for the process.
 * getChannel asks loadChannelInfo, which returns the cached ChannelInfo or reads it once from the
 * APK file at the application's sourceDir; getChannel then maps an empty channel to "unknown".
 */
package f.j.d.channel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class ChannelHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Once set it is never reset, so a placeholder stored after a null context or an empty read is
     * returned on every later call.
     */
    private static ChannelInfo cachedInfo;

    @NonNull
    public static String getChannel(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20402, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String channel = loadChannelInfo(context).getChannel();
        return TextUtils.isEmpty(channel) ? "unknown" : channel;
    }

    @NonNull
    private static ChannelInfo loadChannelInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20400, new Class[]{Context.class}, ChannelInfo.class);
        if (proxy.isSupported) {
            return (ChannelInfo) proxy.result;
        }
        if (cachedInfo != null) {
            return cachedInfo;
        }
        if (context != null) {
            cachedInfo = ChannelReader.get(new File(context.getApplicationInfo().sourceDir));
        }
        // ChannelReader.get can give null when the APK carries no channel data; the placeholder
        // keeps getChannel from dereferencing null.
        if (cachedInfo == null) {
            cachedInfo = new ChannelInfo("unknown", null);
        }
        return cachedInfo;
    }
}
