/*
 * Declares an empty class with no members; SpotlightView holds an optional instance of it.
 */
package com.ralsavex.uilib.spotlight

class SpotlightTarget
