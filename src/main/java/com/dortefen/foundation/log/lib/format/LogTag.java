package com.dortefen.foundation.log.lib.format;

/** Tag of a log line. */
public final class LogTag {

    private final String name;

    public LogTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
