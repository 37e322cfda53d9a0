package com.ralsavex.module.image.editor.logic

/** Outcome of saving the edited picture. */
sealed class SaveResult {
    class Success(val filePath: String) : SaveResult()

    class Failure(val exception: Exception) : SaveResult()
}
