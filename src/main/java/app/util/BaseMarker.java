package app.util;

/**
 * Marker interface with no members; types tag themselves with it.
 */
public interface BaseMarker {
}
