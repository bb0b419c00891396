/*
 * Joins list elements into text: joinToString$default fills in defaults picked by a bit mask,
 * joinToString supplies a StringBuilder, joinTo writes the prefix, the separated elements, an
 * optional truncation marker and the postfix, and appendElement turns each element into
 * characters. Checked exceptions from the Appendable are rethrown unchanged and undeclared through
 * sneakyThrow. fail is a separate helper that always throws UnsupportedOperationException.
 */
package app.util4;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class CollectionJoinerKt {
    /**
     * Chooses the conversion in order: a transform wins if present; null and CharSequence go
     * straight to append; a Character is appended as a char; anything else goes through
     * String.valueOf. The transform's result must be a CharSequence or the cast throws.
     */
    private static final  void appendElement(Appendable $this$appendElement, Object element, Function1 transform) throws IOException {
        if (transform != null) {
            $this$appendElement.append((CharSequence)transform.invoke(element));
        } else if (element == null ? true : element instanceof CharSequence) {
            $this$appendElement.append((CharSequence)element);
        } else if (element instanceof Character) {
            $this$appendElement.append((((Character)element).charValue()));
        } else {
            $this$appendElement.append(String.valueOf(element));
        }

    }

    private static final  Appendable joinTo(List list, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform) {
        try {
            buffer.append(prefix);
            int size = list.size();
            int count = 0;
            for (int index = 0; index < size; index++) {
                Object element = list.get(index);
                // The separator is written before the limit check, so a cut-off list ends with a
                // separator ahead of the marker. Example with [a, b, c], limit 2, ", " and "...":
                // a, then ", b", then count 3 appends ", " and breaks, giving "a, b, ..." between
                // prefix and postfix.
                if (++count > 1) {
                    buffer.append(separator);
                }
                // A negative limit means no limit. With limit 0 and one element only the marker is
                // written, giving "..."; an empty list never reaches the marker.
                if (limit >= 0 && count > limit) {
                    break;
                }
                appendElement(buffer, element, transform);
            }
            if (limit >= 0 && count > limit) {
                buffer.append(truncated);
            }
            buffer.append(postfix);
            return buffer;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Each set bit of mask replaces the matching parameter with its default value.
    public static String joinToString$default(List list, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Bits 1, 2, 4, 8, 16 and 32 select the defaults for separator, prefix, postfix, limit,
        // truncated and transform in that order; mask 9 (1 | 8) gives ", " and no limit (-1) while
        // keeping the caller's other values.
        CharSequence separatorValue;
        if ((mask & 1) != 0) {
            separatorValue = ", ";
        } else {
            separatorValue = separator;
        }

        CharSequence prefixValue;
        if ((mask & 2) != 0) {
            prefixValue = "";
        } else {
            prefixValue = prefix;
        }

        CharSequence postfixValue;
        if ((mask & 4) != 0) {
            postfixValue = "";
        } else {
            postfixValue = postfix;
        }

        int limitValue;
        if ((mask & 8) != 0) {
            limitValue = -1;
        } else {
            limitValue = limit;
        }

        CharSequence truncatedValue;
        if ((mask & 16) != 0) {
            truncatedValue = "...";
        } else {
            truncatedValue = truncated;
        }

        Function1 transformValue;
        if ((mask & 32) != 0) {
            transformValue = null;
        } else {
            transformValue = transform;
        }

        return joinToString(list, separatorValue, prefixValue, postfixValue, limitValue, truncatedValue, transformValue);
    }
    public static final  String joinToString(List $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform) {
        StringBuilder stringBuilder = (StringBuilder) joinTo($this$joinToString, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform);
        return stringBuilder.toString();
    }

    /**
     * Always throws UnsupportedOperationException carrying the given message.
     */
    public static final  void fail(String failureMessage)  {
        throw new UnsupportedOperationException(failureMessage);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast makes the compiler treat any Throwable as the declared T; the method
        // never returns normally, and callers write throw sneakyThrow(...) so flow analysis sees
        // the branch end.
        throw (T) thrown;
    }
}
