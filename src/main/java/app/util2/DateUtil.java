/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call.
 */
package app.util2;

import com.ralsavex.module.coreutils.interf.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil implements TimeFormatter {

    DateUtil() {
    }

    @Override
    public String formatTime(long time, String format) {
        // Uses the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }
}
