/*
 * Chooses a CalendarFormatter implementation by Android API level, and formats milliseconds
 * through a cached best-fit pattern for a skeleton and locale.
 */
package material3.internal;

import android.os.Build;
import android.text.format.DateFormat;

import java.util.Locale;
import java.util.Map;

public abstract class DateFormatterKt {
    public static final CalendarFormatter createFormatter(Locale locale) {
        return Build.VERSION.SDK_INT >= 26 ? new z2.h_2(locale) : new z2.u_2(locale);
    }

    public static final String formatMillis(long millis, String skeleton, Locale locale, Map cache) {
        // Skeleton and language tag are joined without a separator, e.g. skeleton yMMMd with en-US
        // gives the key S:yMMMden-US.
        String key = "S:" + skeleton + locale.toLanguageTag();
        Object bestDateTimePattern = cache.get(key);
        if (bestDateTimePattern == null) {
            bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, skeleton);
            cache.put(key, bestDateTimePattern);
        }
        String obj = bestDateTimePattern.toString();
        // Uses the same API 26 split as createFormatter, and passes along the same locale and
        // cache.
        return Build.VERSION.SDK_INT >= 26 ? z2.h_2.e.a(millis, obj, locale, cache) : z2.u_2.e.a(millis, obj, locale, cache);
    }
}
