/*
 * Entry points for loading fonts. fetchFonts builds a Typeface from entries that are already
 * resolved. fetchFontFamily converts a FontQuery and asks FontProvider for matching entries.
 * requestFont hands queries to FontFamilyBuilder, either blocking or asynchronous.
 * FontFamilyResult carries a status code and one or more arrays of entries, with the first array
 * primary and later ones fallbacks. FontRequest describes a single font file. FontCallback
 * receives the outcome on the Handler the caller supplies.
 */
package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import compat.FontRequestConverter;

import util.Preconditions;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import typeface.FontFetcher;

public abstract class FontsContract {

    public static class FontFamilyResult {

        private final int statusCode;
        /**
         * Each array holds one family's entries. Index 0 is the primary family, read by getFonts,
         * and any further arrays are fallbacks, as hasFallbacks counts them.
         */
        private final List<FontRequest[]> fonts;
        static FontFamilyResult create(int statusCode, List<FontRequest[]> fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }
        static FontFamilyResult create(int statusCode, FontRequest[] fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }

        /**
         * A single array is wrapped as a one-element list, so hasFallbacks is false and getFonts
         * returns that array.
         */
        public FontFamilyResult(int statusCode, FontRequest[] fonts) {
            this.statusCode = statusCode;
            this.fonts = Collections.singletonList(fonts);
        }

        FontFamilyResult(int statusCode, List<FontRequest[]> fonts) {
            this.statusCode = statusCode;
            this.fonts = fonts;
        }

        /**
         * Returns only the primary array. An empty list makes get(0) throw an
         * IndexOutOfBoundsException.
         */
        public FontRequest[] getFonts() {
            return fonts.get(0);
        }

        boolean hasFallbacks() {
            return fonts.size() > 1;
        }

        public List<FontRequest[]> getFontList() {
            return fonts;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * A single font entry: its URI, TTC index, weight, style, variation settings and result code.
     */
    public static class FontRequest {
        private final Uri uri;
        private final int ttcIndex;
        private final int weight;
        private final boolean italic;
        private final String variationSettings;
        private final int resultCode;
        public FontRequest(String systemFontFamilyName, String variationSettings) {
            this.uri = new Uri.Builder().scheme("systemfont")
                    .authority(systemFontFamilyName).build();
            this.ttcIndex = 0;
            this.weight = 400;
            this.italic = false;
            this.variationSettings = variationSettings;
            this.resultCode = 0;
        }
        /**
         * Same as the full constructor, but with no variation settings.
         */
        public FontRequest(Uri uri, int ttcIndex,
                           int weight, boolean italic, int resultCode) {
            this(uri, ttcIndex, weight, italic, null, resultCode);
        }
        static FontRequest create(
                Uri uri,
                int ttcIndex,
                int weight,
                boolean italic,
                int resultCode) {
            return new FontRequest(uri, ttcIndex, weight, italic, resultCode);
        }
        public FontRequest(
                Uri uri,
                int ttcIndex,
                int weight,
                boolean italic,
                String variationSettings,
                int resultCode) {
            this.uri = Preconditions.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.resultCode = resultCode;
        }

        /**
         * Objects.equals makes a URI with no scheme count as not a system font, without throwing.
         */
        public boolean isSystemFont() {
            return Objects.equals(uri.getScheme(), "systemfont");
        }

        /**
         * Returns null for entries that don't use the systemfont scheme.
         */
        public String getSystemFontFamily() {
            return isSystemFont() ? uri.getAuthority() : null;
        }

        public Uri getUri() {
            return uri;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }

        public String getVariationSettings() {
            return variationSettings;
        }

        public int getResultCode() {
            return resultCode;
        }
    }

    public static abstract class FontCallback {

        /**
         * Receives the typeface once the requested font is ready.
         *
         * @param typeface an instance of resultant typeface.
         */
        public abstract void onFontRetrieved(Typeface typeface);

        /**
         * Receives a reason code when the font couldn't be fetched.
         */
        public abstract void onFontRequestFailed(int reason);
    }

    /**
     * Passes the entries straight to FontFetcher.buildTypeface, with a fixed last argument of 0.
     */
    public static Typeface fetchFonts(Context context, CancellationSignal cancellationSignal, FontRequest[] requests) {
        return FontFetcher.buildTypeface(context, cancellationSignal, requests, 0);
    }

    /**
     * The query is converted with FontRequestConverter before FontProvider is asked. A
     * PackageManager.NameNotFoundException reaches the caller unchanged.
     */
    public static FontFamilyResult fetchFontFamily(Context context,
                                                   CancellationSignal cancellationSignal, FontQuery query)
            throws PackageManager.NameNotFoundException {
        return FontProvider.getFontFamilyResult(context, FontRequestConverter.convert(query), cancellationSignal);
    }

    public static Typeface requestFont(final Context context, List<FontQuery> requests, final int style, final boolean isBlocking,
                               final int timeout, final Handler handler, final FontCallback callback) {

        // The callback is wrapped with an executor that posts to the given handler, so results
        // reach the caller on that handler's thread.
        HandlerFontCallback handlerFontCallback = new HandlerFontCallback(callback, RequestExecutor.createHandlerExecutor(handler));

        // Blocking mode takes exactly one query. More than one throws an IllegalArgumentException,
        // and an empty list fails at requests.get(0). The timeout applies only to this path.
        if (isBlocking) {
            if (requests.size() > 1) {
                throw new IllegalArgumentException("Fallbacks with blocking fetches are not supported for performance reasons");
            }

            return FontFamilyBuilder.requestFontSync(context, requests.get(0), handlerFontCallback, style, timeout);
        } else {
            // The asynchronous path passes every query, so fallbacks are allowed here.
            return FontFamilyBuilder.requestFontAsync(context, requests, style, null, handlerFontCallback);
        }
    }
}
