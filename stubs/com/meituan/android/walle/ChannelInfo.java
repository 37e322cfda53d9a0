// Stand-in for Meituan Walle (not served by any registry here): no channel block is read from the APK.
package com.meituan.android.walle;

import java.util.Map;

public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() { return channel; }
    public Map<String, String> getExtraInfo() { return extraInfo; }
}
