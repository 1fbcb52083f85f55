package jsc.kit.org.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for JSCKit's time helpers: formats epoch milliseconds for the server.
 */
public class TimeUtils {

    /**
     * Formats as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    public static String getTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
