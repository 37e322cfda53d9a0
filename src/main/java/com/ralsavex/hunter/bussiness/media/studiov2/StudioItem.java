/*
 * Marker interface with no members, shared by studio items.
 */
package com.ralsavex.hunter.bussiness.media.studiov2;

public interface StudioItem {
}
