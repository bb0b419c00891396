/*
 * Parses date strings by trying SimpleDateFormat patterns chosen from the string's separators,
 * then formats the parsed Date in a locale built from a language string. reformatDate chains
 * parseDate and formatDate, and any failure gives an empty string rather than an exception.
 * formatEpochMillis separately formats epoch milliseconds with java.time.
 */
package app.date

import locale.LocaleMapper
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Tried in order with the offset forms first, because parse(String) may stop before the end of the
 * text, so the bare form would accept input that still has an offset and drop it.
 */
private val ISO_PATTERNS = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSX",
    "yyyy-MM-dd'T'HH:mm:ssX",
    "yyyy-MM-dd'T'HH:mm:ssZ",
    "yyyy-MM-dd'T'HH:mm:ssz",
    "yyyy-MM-dd'T'HH:mm:ss",
)

private val DATE_TIME_PATTERNS = listOf(
    "yyyy-MM-dd HH:mm:ss",
    "yyyy-MM-dd HH:mm",
)

private val DATE_PATTERNS = listOf(
    "yyyy-MM-dd",
    "MM-dd",
)

private val TIME_PATTERNS = listOf(
    "HH:mm",
)

// Picks the candidate parse patterns from the separators found in the string.
fun patternsFor(dateString: String): List<String> = when {
    "T" in dateString -> ISO_PATTERNS
    "-" in dateString && ":" in dateString -> DATE_TIME_PATTERNS
    "-" in dateString && ":" !in dateString -> DATE_PATTERNS
    ":" in dateString && "-" !in dateString -> TIME_PATTERNS
    else -> ISO_PATTERNS + DATE_TIME_PATTERNS + DATE_PATTERNS + TIME_PATTERNS
}

/**
 * Any exception, such as an invalid pattern, turns into an empty string. The output locale comes
 * from LocaleMapper.
 */
fun Date.formatDate(pattern: String, language: String): String = try {
    SimpleDateFormat(pattern, LocaleMapper.toLocale(language)).format(this)
} catch (e: Exception) {
    ""
}

/**
 * Returns an empty string when no candidate pattern parses the receiver.
 */
fun String.reformatDate(outPattern: String, language: String): String = parseDate()?.let { it.formatDate(outPattern, language) }.orEmpty()

/**
 * Input is always parsed in Locale.ENGLISH, whatever the output language, and the first pattern
 * that succeeds wins. Returns null when none succeed.
 */
fun String.parseDate(): Date? = patternsFor(this).firstNotNullOfOrNull { p ->
    try {
        SimpleDateFormat(p, Locale.ENGLISH).parse(this)
    } catch (e: Exception) {
        // A mismatch throws ParseException, which is caught here so the next pattern is tried.
        null
    }
}

/**
 * Uses the system default zone, so the same millis can show differently from device to device. An
 * invalid pattern throws here.
 */
fun formatEpochMillis(millis: Long, pattern: String = "dd/MM/yyyy HH:mm"): String {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return Instant.ofEpochMilli(millis)
        .atZone(ZoneId.systemDefault())
        .format(formatter)
}
