package com.ralsavex.module.media.store.web_ability.file_converter

import com.ralsavex.module.media.store.picker.MediaPickResult

/**
 * A step applied to each picked file before it is uploaded; returns the file to use instead.
 */
interface FileConverter {
    suspend fun convert(file: MediaPickResult.PickedFile): MediaPickResult.PickedFile
}
