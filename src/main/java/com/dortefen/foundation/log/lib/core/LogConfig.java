package com.dortefen.foundation.log.lib.core;

import com.dortefen.foundation.log.lib.format.LogFormatter;
import com.dortefen.foundation.log.lib.printer.LogPrinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Printers, formatter and level thresholds of the Logger. */
public final class LogConfig {

    final List<LogPrinter> printers;
    final LogFormatter formatter;
    final int logLevel;
    final int traceLevel;
    final boolean debug;

    private LogConfig(Builder builder) {
        this.printers = Collections.unmodifiableList(new ArrayList<>(builder.printers));
        this.formatter = builder.formatter != null ? builder.formatter : new LogFormatter();
        this.logLevel = builder.logLevel;
        this.traceLevel = builder.traceLevel;
        this.debug = builder.debug;
    }

    public List<LogPrinter> getPrinters() {
        return printers;
    }

    public LogFormatter getFormatter() {
        return formatter;
    }

    /** Lines below this priority are dropped. */
    public int getLogLevel() {
        return logLevel;
    }

    /** Stack traces are added at and above this priority. */
    public int getTraceLevel() {
        return traceLevel;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final List<LogPrinter> printers = new ArrayList<>();
        private LogFormatter formatter;
        private int logLevel = Integer.MIN_VALUE;
        private int traceLevel = Integer.MAX_VALUE;
        private boolean debug;

        /** A null printer is ignored. */
        public Builder addPrinter(LogPrinter printer) {
            if (printer != null) {
                printers.add(printer);
            }
            return this;
        }

        public Builder setFormatter(LogFormatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setTraceLevel(int traceLevel) {
            this.traceLevel = traceLevel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
