/*
 * Empty marker interface: implementing it requires no methods.
 */
package app.util;

public interface Tagged { }
