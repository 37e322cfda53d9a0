/*
 * Empty listener type; Wormhole.setListener stores one only while tracing is enabled.
 */
package app.wormhole;

public interface WormholeListener {
}
