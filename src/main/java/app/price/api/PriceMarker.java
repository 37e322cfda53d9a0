/*
 * Declares an interface with no methods, so it serves only as a type.
 */
package app.price.api;

public interface PriceMarker {}
