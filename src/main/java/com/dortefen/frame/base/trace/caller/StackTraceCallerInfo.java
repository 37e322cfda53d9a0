package com.dortefen.frame.base.trace.caller;

/** Caller described by a stack trace frame. */
public class StackTraceCallerInfo implements CallerInfo {

    private final StackTraceElement element;

    public StackTraceCallerInfo(StackTraceElement element) {
        this.element = element;
    }

    @Override
    public String getDescription() {
        if (element == null) {
            return "unknown";
        }
        String className = element.getClassName();
        String simple = className.substring(className.lastIndexOf('.') + 1);
        return simple + "." + element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
