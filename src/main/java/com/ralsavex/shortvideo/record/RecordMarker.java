/*
 * Empty marker interface with no members, so implementing it adds nothing.
 */
package com.ralsavex.shortvideo.record;

public interface RecordMarker {
}
