package com.dortefen.foundation.log.lib.format;

import java.util.IllegalFormatException;

/** Fills a message template with its arguments (String.format rules). */
public class LogFormatter {

    /** The template alone when there are no arguments or they do not fit it. */
    public String format(String template, Object... args) {
        if (template == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return template;
        }
        try {
            return String.format(template, args);
        } catch (IllegalFormatException e) {
            return template;
        }
    }
}
