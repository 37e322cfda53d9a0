package com.dortefen.foundation.log.lib.printer;

import android.util.Log;

import androidx.annotation.Nullable;

import com.dortefen.foundation.log.lib.format.LogTag;

/** Prints log lines to logcat. */
public class ConsolePrinter implements LogPrinter {

    private static final String DEFAULT_TAG = "ZLog";

    @Override
    public void print(int level, @Nullable LogTag tag, String messageTemplate) {
        Log.println(level, tag == null ? DEFAULT_TAG : tag.getName(), String.valueOf(messageTemplate));
    }
}
