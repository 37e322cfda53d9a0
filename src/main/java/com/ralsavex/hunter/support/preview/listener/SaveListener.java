package com.ralsavex.hunter.support.preview.listener;

/**
 * Replaces the previewer's own "save image" action.
 */
public interface SaveListener {
    void save();
}
