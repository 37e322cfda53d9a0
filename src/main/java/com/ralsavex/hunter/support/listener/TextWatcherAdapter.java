package com.ralsavex.hunter.support.listener;

/**
 * TextWatcher with empty methods, for callers that need only one of them.
 */
public class TextWatcherAdapter extends SimpleTextWatcher {
}
