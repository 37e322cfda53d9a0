/*
 * Pairs a section id with a click-tracking opt-out flag, which the one-argument constructor sets
 * to false.
 */
package com.ralsavex.zpm

class SectionTrackConfig(
    val sectionId: String?,
    val disableClickTrack: Boolean
) {
    constructor(sectionId: String?) : this(sectionId, false)
}
