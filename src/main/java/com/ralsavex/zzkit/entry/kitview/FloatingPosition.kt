/*
 * Holds a mutable point giving a floating view's location.
 */
package com.ralsavex.zzkit.entry.kitview

import android.graphics.Point

internal class FloatingPosition(locationPoint: Point) {

    var location: Point = locationPoint

}
