/*
 * Empty deprecated marker interface that types opt into simply by implementing it.
 */
package com.ralsavex.module.coreutils.interf;

@Deprecated
public interface LegacyMarker{
}
