package com.ralsavex.module.image.editor.logic

import android.view.MotionEvent

/** Events of the photo editor. */
interface PhotoEditorListener {
    /** A touch on the editor view. */
    fun onTouchView(event: MotionEvent)

    fun onStartViewChangeListener(viewType: ViewType)

    /** Content was added; [numberOfAddedViews] is how many items stand now. */
    fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int)

    fun onStopViewChangeListener(viewType: ViewType)

    /** Content was removed; [numberOfAddedViews] is how many items stand now. */
    fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int)
}
