/*
 * Holds the one shared ApkChannelProvider; its package-private constructor keeps creation within
 * this package.
 */
package f.j.e.channel.impl;

import f.j.e.channel.api.ChannelSource;
import app.util2.UtilsRegistry;

public interface ChannelProviderHolder extends UtilsRegistry {

    ChannelSource channelSource = new ApkChannelProvider();
}
