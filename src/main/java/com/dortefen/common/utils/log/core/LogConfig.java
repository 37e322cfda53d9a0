package com.dortefen.common.utils.log.core;

import com.dortefen.common.utils.log.printer.DebugLogPrinter;
import com.dortefen.common.utils.log.writer.LogWriter;

/** Where LogUtil sends its lines and from which priority on. */
public final class LogConfig {

    final boolean debug;
    final int printLevel;
    final int writeLevel;
    final DebugLogPrinter printer;
    final LogWriter writer;

    private LogConfig(Builder b) {
        debug = b.debug;
        printLevel = b.printLevel;
        writeLevel = b.writeLevel;
        printer = b.printer;
        writer = b.writer;
    }

    public static class Builder {
        private boolean debug;
        private int printLevel = Integer.MAX_VALUE;
        private int writeLevel = Integer.MAX_VALUE;
        private DebugLogPrinter printer;
        private LogWriter writer;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Lines at or above this priority go to the printer. */
        public Builder setPrintLevel(int level) {
            this.printLevel = level;
            return this;
        }

        /** Lines at or above this priority go to the writer. */
        public Builder setWriteLevel(int level) {
            this.writeLevel = level;
            return this;
        }

        public Builder setPrinter(DebugLogPrinter printer) {
            this.printer = printer;
            return this;
        }

        public Builder setWriter(LogWriter writer) {
            this.writer = writer;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
