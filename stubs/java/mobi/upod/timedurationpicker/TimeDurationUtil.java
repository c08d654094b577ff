// Stand-in for the duration picker library's mobi.upod.timedurationpicker.TimeDurationUtil: text
// formatting of a duration in milliseconds.
package mobi.upod.timedurationpicker;

import java.util.Locale;

public final class TimeDurationUtil {

    private TimeDurationUtil() {
    }

    /**
     * Formats a duration as "m:ss": total whole minutes (not capped at 59), a colon, and the
     * remaining seconds as two digits. 125000 ms gives "2:05"; 3725000 ms gives "62:05". Partial
     * seconds are dropped; a negative duration gets a leading "-".
     */
    public static String formatMinutesSeconds(long durationMillis) {
        String sign = durationMillis < 0 ? "-" : "";
        long totalSeconds = Math.abs(durationMillis / 1000L);
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return String.format(Locale.US, "%s%d:%02d", sign, minutes, seconds);
    }
}
