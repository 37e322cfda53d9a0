/*
 * Global enabled flag, true by default, changeable only within this object.
 */
package com.ralsavex.module.media.store.picker

object PickerConfig {

    var isEnabled = true
        private set
}
