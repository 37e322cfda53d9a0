/*
 * Marker interface that adds nothing beyond what BaseMarker declares.
 */
package app.util;

public interface ContinuationMarker extends BaseMarker {
}
