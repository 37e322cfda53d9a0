/*
 * Works out the app's channel name once per instance, trying three sources in turn and caching the
 * first answer. getChannel asks HumeSDK, then ChannelHelper, and only if both give "unknown" does
 * it call readChannelFromApk to scan the installed APK for a META-INF marker entry. The answer,
 * including "unknown", is kept in channelCache, so later calls skip all three lookups.
 */
package f.j.e.channel.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.hume.readapk.HumeSDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.ResourceProvider;

import f.j.d.channel.ChannelHelper;
import f.j.e.channel.api.ChannelSource;
import app.util2.UtilsRegistry;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkChannelProvider implements ChannelSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String channelCache;
    private final String defaultChannel;

    ApkChannelProvider() {
        defaultChannel = "unknown";
    }

    @Override // f.j.e.channel.api.ChannelSource
    @NonNull
    public String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20624, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(this.channelCache)) {
            ResourceProvider provider = UtilsRegistry.resourceProvider;
            String channel = HumeSDK.getChannel(provider.getAppContext());
            // An empty HumeSDK answer is treated like "unknown"; ChannelHelper itself maps empty
            // to "unknown", so the next step only needs to compare against that one string.
            if (TextUtils.isEmpty(channel) || TextUtils.equals(channel, "unknown")) {
                channel = ChannelHelper.getChannel(provider.getAppContext());
            }
            this.channelCache = TextUtils.equals(channel, "unknown") ? readChannelFromApk() : channel;
        }
        return this.channelCache;
    }

    private String readChannelFromApk() {
        String channel;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20625, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String sourceDir = UtilsRegistry.resourceProvider.getAppContext().getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        String channelEntry = "";
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry nextElement = entries.nextElement();
                String name = nextElement.getName();
                // Only the first entry with this prefix counts; scanning stops there.
                if (name.startsWith("META-INF/zzchannel")) {
                    channelEntry = name;
                    break;
                }
            }
        } catch (Exception e) {
            // On any failure opening or scanning the zip, channelEntry stays "" and the method
            // falls through to return "unknown".
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The channel is whatever follows the first '_' of the marker entry name.
        String[] split = channelEntry.split("_");
        // Example: "META-INF/zzchannel_abc_2" splits with first part "META-INF/zzchannel", so the
        // substring is "abc_2"; an empty name or "META-INF/zzchannel_" yields fewer than two parts
        // and gives "unknown".
        if (split == null || split.length < 2) {
            channel = "unknown";
        } else {
            channel = channelEntry.substring(split[0].length() + 1);
        }
        return channel;
    }
}
