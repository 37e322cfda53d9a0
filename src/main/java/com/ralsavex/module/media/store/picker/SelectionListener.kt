/*
 * Callback that receives either the picked files or a cancellation.
 */
package com.ralsavex.module.media.store.picker

interface SelectionListener {
    fun onFilesSelected(files: MediaPickResult)

    fun onCancel()
}
