package com.dortefen.foundation.log.lib.printer;

import androidx.annotation.Nullable;

import com.dortefen.foundation.log.lib.format.LogTag;

/** Receives the formatted log lines at or above the configured level. */
public interface LogPrinter {

    /** level is an android.util.Log priority. */
    void print(int level, @Nullable LogTag tag, String messageTemplate);
}
