package com.dortefen.frame.base.trace.caller;

/** Where a call came from. */
public interface CallerInfo {

    /** "Class.method(File:line)" of the caller. */
    String getDescription();
}
