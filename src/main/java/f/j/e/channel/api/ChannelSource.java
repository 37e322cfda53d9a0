/*
 * Contract for any component that supplies a channel name as a string.
 */
package f.j.e.channel.api;

public interface ChannelSource {
    String getChannel();
}
