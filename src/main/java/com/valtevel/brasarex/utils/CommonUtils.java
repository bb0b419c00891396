/*
 * Static helpers for an Android app: they turn strings into styled Spannables, parse URLs, query
 * strings, file names and dates, validate emails and passwords, tint widgets, build placeholder
 * Category, CompanyArea and Banner objects, and format durations, distances and sizes. The four
 * public static color fields are shared state. applyThemeColors writes them, and tintCheckBox,
 * tintSpinner and tintEditText read them, so those tints show theme colors only after
 * applyThemeColors has run; before that the fields hold 0. Several helpers chain: htmlToPlainText
 * runs insertBreakTags, convertSpanColorsToFont and then normalizeHtmlTags with mapHtmlTag. The
 * placeholder fillers build on each other as XXX, then YYY, then ZZZ, and parseIdToken hands the
 * decoded token part to parseOpenId.
 */
package com.valtevel.brasarex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.exifinterface.media.ExifInterface;

import app.coroutines2.AutoplayState;

import com.google.gson.Gson;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.Banner;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.dto.response.ResponseOpenID;

import events.DateEventInfo;

import formatting.SpanItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mentions.MentionMatch;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import app.theme.SelectedColor;

/**
 * Every member is static, and marking the class abstract keeps it from being instantiated
 * directly.
 */
public abstract class CommonUtils {

    /**
     * Holds 0 until applyThemeColors runs. It then holds the theme color, or the colorAccent
     * resource when no valid theme color is given. tintCheckBox, tintSpinner and tintEditText read
     * it.
     */
    public static int accentColor;
    public static int textColor;
    /**
     * Takes a valid button color first. If button_color is empty it takes the theme color. If
     * button_color is non-empty but not a valid #RRGGBB value, it keeps the neutral_secondary
     * resource.
     */
    public static int outlineColor;
    /**
     * The theme color with alpha 0x40 (64 of 255). tintEditText uses it as the text selection
     * highlight.
     */
    public static int highlightColor;
    /**
     * One shared generator for randomLowercaseString and randomInRange, so callers do not create
     * their own.
     */
    public static SecureRandom random = new SecureRandom();
    private static final Pattern emailPattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    /**
     * The date is reformatted to day, newline, then abbreviated month with a period, and
     * upper-cased. The index of that newline splits the text: the day before it is bold, and the
     * month after it is drawn at 60% size. The whole header is then colored neutral_secondary.
     */
    public static SpannableString buildDateHeader(String date) {
        String rawDate = DateUtils.reformatDate(date, "dd'\n'MMM.");
        rawDate = rawDate.toUpperCase();
        SpannableString header = new SpannableString(rawDate);
        header.setSpan(new StyleSpan(Typeface.BOLD), 0, rawDate.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        header.setSpan(new RelativeSizeSpan(0.6f), rawDate.indexOf("\n"), rawDate.length(), 0);
        header.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AndroidApplication.getContext(), R.color.neutral_secondary)), 0, header.length(), 0);
        return header;
    }

    public static boolean isEmailDomainAllowed(final String email, final String domains) {
        if (!isValidEmail(email))
            return false;
        String avail_domains = domains;
        String e = email;
        avail_domains = avail_domains.toLowerCase();
        e = e.toLowerCase();
        if (!TextUtils.isEmpty(avail_domains)) {
            final String[] split = e.split("@");
            // isValidEmail already passed, and its pattern allows exactly one '@', so split always
            // has a second element here.
            final String user_domain = split[1];
            List<String> list = Arrays.asList(avail_domains.split("\\|"));
            if (list.contains(user_domain))
                return true;
        }
        return false;
    }

    public static boolean isTypeTen(int type) {
        return type == 10;
    }

    public static boolean isNeverEnabled() {
        return false;
    }

    /**
     * A type of -1 names the file after the container's last path segment plus ".zip"; any other
     * type uses the stored file name.
     */
    public static String buildDocumentFileName(final DocumentProfile d) {
        String title;

        if (d.getType() == -1) {
            title = getFileNameFromPath(d.getContainer());
            title = title + ".zip";
        } else {
            title = d.getFileName();
        }
        // Six hex digits from an MD5 of name, container and date-time go in front of the name. The
        // same name from a different container or time then gets a different prefix. An empty
        // title is returned as it is.
        if (!TextUtils.isEmpty(title)) {
            String file_md5 = null;
            file_md5 = md5(title + d.getContainer() + d.getDateTime());
            if (file_md5 != null)
                title = file_md5.substring(0, 6) + title;
        }
        return title;
    }

    public static boolean isColorDark(int color) {
        // Weights the channels by the Rec. 709 luma coefficients, on a 0 to 255 scale. Pure green
        // gives about 182.4, which is below 190 and counts as dark. Yellow (255, 255, 0) gives
        // about 236.6 and counts as light.
        double brightness = 0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color);
        if (brightness < 190) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds 20 characters. nextFloat is in [0, 1), so times 26 it truncates to 0..25, which maps
     * onto 'a'..'z'.
     */
    public static String randomLowercaseString() {
        int target_length = 5 * 4;
        StringBuilder builder = new StringBuilder(target_length);
        for (int i = 0; i < target_length; i++) {
            builder.append((char) ('a' + (char) (random.nextFloat() * 26)));
        }

        return builder.toString();
    }

    public static int randomInRange(int min, int max) {
        // Both ends are inclusive: min 3 and max 5 gives nextInt(3), which returns 0..2, so the
        // result is 3..5. If max is below min the bound is not positive and nextInt throws
        // IllegalArgumentException.
        return min + random.nextInt((max - min) + 1);
    }

    /**
     * Steps through 1..7, and 7 wraps back to 1. Any other input finds no entry, and unboxing the
     * null result throws NullPointerException.
     */
    public static int nextCyclicValue(int initial) {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 2);
        map.put(2, 3);
        map.put(3, 4);
        map.put(4, 5);
        map.put(5, 6);
        map.put(6, 7);
        map.put(7, 1);
        return map.get(initial);
    }

    /**
     * Steps back through 2..7. Input 1 maps to 0 rather than to 7, and any value outside 1..7
     * throws NullPointerException on unboxing.
     */
    public static int previousValue(int initial) {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(2, 1);
        map.put(3, 2);
        map.put(4, 3);
        map.put(5, 4);
        map.put(6, 5);
        map.put(7, 6);
        map.put(1, 0);
        return map.get(initial);
    }

    public static boolean isTypeOne(final int code_type) {
        if (code_type == 1)
            return true;
        return false;
    }

    public static boolean isFlagEnabled(int value) {
        return value == 1;
    }

    /**
     * Each match is either a parenthesized run with no nested parentheses or an email-shaped
     * token. Start and end are the Matcher offsets, with end exclusive. Null or empty text gives
     * an empty list.
     */
    public static ArrayList<MentionMatch> extractMentions(String text) {
        String pattern = "\\b(?:\\([^()]*\\)|[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6})\\b";
        Pattern MENTION_PATTERN = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

        ArrayList<MentionMatch> mentions = new ArrayList<MentionMatch>();
        if (!TextUtils.isEmpty(text)) {
            final Matcher matcher = MENTION_PATTERN.matcher(text);
            while (matcher.find()) {
                final String mention = matcher.group();
                final int start = matcher.start();
                final int end = matcher.end();
                MentionMatch m = new MentionMatch(mention, start, end);
                mentions.add(m);
            }
        }
        return mentions;
    }

    public static ArrayList<String> extractUrls(String text) {
        ArrayList<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            final Matcher matcher = Pattern.compile("\\(?\\b(http://|https://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;*]*[-A-Za-z0-9+&@#/%=~_()|]")
                    .matcher(text);
            while (matcher.find()) {
                String url = matcher.group();
                // strip the surrounding parentheses of a link written as (url)
                if (url.startsWith("(") && url.endsWith(")"))
                    url = url.substring(1, url.length() - 1);
                urls.add(url);
            }
        }
        return urls;
    }

    public static String removeHash(String name) {
        return name.replace("#", "");
    }

    public static String addHttpsIfMissing(String url) {
        return !url.startsWith("http") ? "https://" + url : url;
    }

    /**
     * XXX is filled first through replacePlaceholderX, which returns "" for an empty name or a
     * null first value; the result is then "" as well. A null replace_two leaves YYY in place.
     */
    public static String replacePlaceholdersXY(String name, String replace_one, String replace_two) {
        String name_without_hash = replacePlaceholderX(name, replace_one);
        String name_without_hash_double = name_without_hash;
        if (replace_two != null)
            name_without_hash_double = name_without_hash.replace("YYY", replace_two);
        return name_without_hash_double;
    }

    /**
     * Fills XXX and YYY as replacePlaceholdersXY does, then ZZZ. A null replace_three leaves ZZZ
     * untouched.
     */
    public static String replacePlaceholdersXYZ(String name, String replace_one, String replace_two, String replace_three) {
        String name_without_hash = replacePlaceholdersXY(name, replace_one, replace_two);
        String name_without_three_hashtag = name_without_hash;
        if (replace_three != null)
            name_without_three_hashtag = name_without_hash.replace("ZZZ", replace_three);
        return name_without_three_hashtag;
    }

    /**
     * After XXX is filled, only the first occurrence of sub_text is bolded, so an earlier copy in
     * the template would get the bold instead. If sub_text is not found, spos is -1 and setSpan
     * rejects the range.
     */
    public static Spannable boldSubstring(String text, String sub_text) {
        String formated_text = replacePlaceholderX(text, sub_text);
        String strSentence = formated_text;
        String strBold = sub_text;
        int spos = strSentence.indexOf(strBold);
        int epos = spos + strBold.length();
        Spannable sb = new SpannableString(strSentence);
        sb.setSpan(
                new StyleSpan(Typeface.BOLD),
                spos,
                epos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    public static Spanned fromHtml(String html) {
        // Flag 0 is FROM_HTML_MODE_LEGACY. This two-argument overload needs API 24 or later.
        return Html.fromHtml(html, 0);
    }

    /**
     * Pattern.matches tests the whole string, and [\S] excludes any whitespace. Level 1 needs at
     * least 4 characters. Level 2 needs at least 8 with a letter and a digit. Level 3 needs at
     * least 8 with a lowercase letter, an uppercase letter, a digit and a character from the class
     * of underscore, caret and word characters. Any other level accepts every password.
     */
    public static boolean isValidPassword(int level, String password) {
        if (level == 1) {
            if (!Pattern.matches("[\\S]{4,}", password))
                return false;
        } else if (level == 2) {
            if (!Pattern.matches("(?=.*[A-Za-z])(?=.*\\d)[\\S]{8,}", password))
                return false;
        } else if (level == 3) {
            if (!Pattern.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[_^\\w])[\\S]{8,}", password))
                return false;
        }
        return true;
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        // Reads until end of stream and does not close it, so the caller keeps ownership of
        // inputStream.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // and then we can return your byte array.
        return byteBuffer.toByteArray();
    }

    /**
     * An empty name or a null replacement gives "", not the original name. Every "XXX" is
     * replaced, not just the first.
     */
    public static String replacePlaceholderX(String name, String replace_string) {
        String name_without_hash = "";

        if (!TextUtils.isEmpty(name) && replace_string != null)
            name_without_hash = name.replace("XXX", replace_string);

        return name_without_hash;
    }

    /**
     * Both values must be non-null and present after substitution. A missing one gives an index of
     * -1, which setSpan rejects. Each bold covers only the first occurrence of its text.
     */
    public static Spannable boldTwoSubstrings(String text, String sub_text_1, String sub_text_2) {
        String formated_text = replacePlaceholdersXY(text, sub_text_1, sub_text_2);
        String strSentence = formated_text;
        int spos1 = strSentence.indexOf(sub_text_1);
        int epos1 = spos1 + sub_text_1.length();

        int spos2 = strSentence.indexOf(sub_text_2);
        int epos2 = spos2 + sub_text_2.length();

        Spannable sb = new SpannableString(strSentence);
        sb.setSpan(
                new StyleSpan(Typeface.BOLD),
                spos1,
                epos1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(
                new StyleSpan(Typeface.BOLD),
                spos2,
                epos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    /**
     * The extension is the text after the last '.'. With no dot, lastIndexOf gives -1 and the
     * whole path is compared. "a.GIF" gives true.
     */
    public static boolean isGifFile(String file_path) {
        int slash_index = file_path.lastIndexOf(".");
        String extension = file_path.substring(slash_index + 1);
        extension = extension.toLowerCase();

        String low_ext = extension.toLowerCase();
        if (low_ext.toLowerCase().equals("gif"))
            return true;
        else
            return false;
    }

    /**
     * Expects the bare extension without a dot, in any case.
     */
    public static boolean isImageExtension(String extension) {

        String low_ext = extension.toLowerCase();
        if (low_ext.equals("png") || low_ext.equals("jpg") || low_ext.equals("jpeg") || low_ext.equals("gif"))
            return true;
        else
            return false;
    }

    public static boolean isImageFile(final String name) {
        int slash_index = name.lastIndexOf(".");
        // Needs a dot after the first character, so a name like ".gif" with nothing before the dot
        // gives false.
        if (slash_index > 0) {
            String extension = name.substring(slash_index + 1);
            String lowest = extension.toLowerCase();
            if (lowest.equals("jpg") || lowest.equals("jpeg") || lowest.equals("png") || lowest.equals("gif")) {
                return true;
            }
        }
        return false;
    }
    /**
     * NFD splits an accented letter into its base letter and a combining mark, and removing all
     * non-ASCII characters then drops the mark: "é" becomes "e". Characters that do not decompose,
     * such as "ß", are removed entirely. Null or empty input gives "".
     */
    public static String removeAccents(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            text = Normalizer.normalize(text, Normalizer.Form.NFD);
            text = text.replaceAll("[^\\p{ASCII}]", "");
            return text;
        }
    }
    public static boolean isPdfExtension(String extension) {
        String lowest = extension.toLowerCase();
        if (lowest.equals("pdf"))
            return true;
        else
            return false;
    }
    /**
     * The result is still markup, the body's inner HTML, not text with tags removed. The div
     * wrapper groups the fragment. The steps run in order: breaks after headings, color spans
     * rewritten as font tags, tag renaming through Jsoup, and then tab removal.
     */
    public static String htmlToPlainText(String text){

        text = openTag("div") + text + closeTag("div");

        text = insertBreakTags(text);
        text = convertSpanColorsToFont(text);
        text = normalizeHtmlTags(text);
        text = text.replace("\t", "");
        // subSequence covers the whole string, and trimEnd drops trailing whitespace, including
        // any left after the HTML rewriting.
        return trimEnd(text.subSequence(0, text.length())).toString();
    }
    /**
     * A LinkedHashMap keeps the query's parameter order, and a repeated key keeps its last value.
     * Every part must contain '='; otherwise p is -1 and substring throws. A URL without a query
     * has a null getQuery and fails at split. For example "?a=1&b=x%20y" gives {a=1, b=x y}, and
     * URLDecoder also turns '+' into a space.
     */
    public static Map parseQueryParams(URL url) throws UnsupportedEncodingException {

        Map<String, String> map = new LinkedHashMap<String, String>();
        String[] parts = url.getQuery().split("&");

        for (String part : parts) {
            int p = part.indexOf("=");
            map.put(URLDecoder.decode(part.substring(0, p), "UTF-8"), URLDecoder.decode(part.substring(p + 1), "UTF-8"));
        }

        return map;
    }

    public static void applyThemeColors(String theme_color, String text_color, String button_color) {

        // All four colors are reset from resources first, so a call with invalid values drops
        // colors set by an earlier call.
        accentColor = ContextCompat.getColor(AndroidApplication.getContext(), R.color.colorAccent);
        SelectedColor.instance.setSelectedColor(accentColor);
        textColor = ContextCompat.getColor(AndroidApplication.getContext(), R.color.neutral_secondary);
        outlineColor = ContextCompat.getColor(AndroidApplication.getContext(), R.color.neutral_secondary);
        highlightColor = ContextCompat.getColor(AndroidApplication.getContext(), R.color.colorAccent);

        if (CommonUtils.isHexColor(theme_color)) {
            accentColor = Color.parseColor(theme_color);
            SelectedColor.instance.setSelectedColor(accentColor);
            // Puts alpha 0x40 in front of the six digits: "#1A2B3C" becomes "#401A2B3C".
            highlightColor = Color.parseColor("#40" + theme_color.substring(1));
            if (TextUtils.isEmpty(button_color))
                outlineColor = Color.parseColor(theme_color);
        }

        if (CommonUtils.isHexColor(text_color))
            textColor = Color.parseColor(text_color);

        // A valid button color replaces the outline color, whatever branch set it above.
        if (!TextUtils.isEmpty(button_color) && CommonUtils.isHexColor(button_color))
            outlineColor = Color.parseColor(button_color);

    }

    /**
     * color must be "#RRGGBB" and alpha two hex digits: ("#1A2B3C", "80") gives "#801A2B3C".
     */
    public static int parseColorWithAlpha(String color, String alpha) {
        return Color.parseColor("#" + alpha + color.substring(1));
    }

    /**
     * Drops the query, takes the text after the last '.', cuts it at any '%' or '/', and
     * lower-cases it. For example "files/doc.PDF?v=2" gives "pdf". Text with no '.' before the
     * query gives null.
     */
    public static String getExtensionFromUrl(String url) {
        String extension = url;
        if (extension.contains("?"))
            extension = extension.substring(0, extension.indexOf("?"));
        if (extension.lastIndexOf(".") == -1)
            return null;
        else {
            extension = extension.substring(extension.lastIndexOf(".") + 1);
            if (extension.contains("%"))
                extension = extension.substring(0, extension.indexOf("%"));
            if (extension.contains("/"))
                extension = extension.substring(0, extension.indexOf("/"));
            return extension.toLowerCase();
        }
    }

    public static String toDataUri(Context context, Uri inputUri, String extension) {
        String uri_str = "";
        try {
            String file_exty = extension.toLowerCase();
            // Only "jpg" and "png" take the image path, and both come out as JPEG at quality 90
            // under an image/jpeg prefix. The bitmap is loaded with 1600 as the size limit. A
            // second stream of the same uri supplies the EXIF orientation for fixImageRotation.
            if (file_exty.equals("jpg") || file_exty.equals("png")) {
                final int MAX_IMAGE_SIZE = 1600;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                Bitmap bitmap = DimenUtils.loadScaledBitmap(context, inputUri, MAX_IMAGE_SIZE);
                InputStream rotation_stream = context.getContentResolver().openInputStream(inputUri);
                Bitmap rotation_bitmap = CommonUtils.fixImageRotation(rotation_stream, bitmap);
                rotation_bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                byte[] bytes = outputStream.toByteArray();
                // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks every 76
                // characters.
                uri_str = "data:image/jpeg;base64," + Base64.encodeToString(bytes, 0);
            } else if (file_exty.equals("pdf")) {
                InputStream inputStream = context.getContentResolver().openInputStream(inputUri);
                byte[] bytes = CommonUtils.readBytes(inputStream);
                uri_str = "data:application/pdf;base64," + Base64.encodeToString(bytes, 0);
            }
        } catch (IOException error) {
            AppLogger.error("UTILS", error.getMessage(), error);
        }
        return uri_str;
    }

    /**
     * When the query parses, the result is true whenever the key is present, even with an empty
     * value, and false when it is absent.
     */
    public static boolean hasUrlParam(String url, String param){
        String query_value = "";
        try {
            Map<String, String> query_map = CommonUtils.parseQueryParams(new URL(url));
            query_value = query_map.get(param);
        } catch (Exception error) {
            Log.i("UTILS", "Cant get params from URL");
        }
        return query_value != null;
    }

    /**
     * Tests for attr as a substring of the parameter's decoded value, so "a,b" contains "b".
     */
    public static boolean urlParamContains(String url, String param, String attr) {
        String query_value = "";
        try {
            Map<String, String> query_map = CommonUtils.parseQueryParams(new URL(url));
            query_value = query_map.get(param);
        } catch (Exception error) {
            Log.i("UTILS", "Cant get params from URL");
        }
        return query_value != null && query_value.contains(attr);
    }

    /**
     * Scales the color's existing alpha rather than replacing it. Opaque 255 times 0.7 is 178.5,
     * which rounds to 179. An alpha of 128 times 0.7 is 89.6, which rounds to 90.
     */
    public static int withAlpha(int color, float alpha) {
        int alpha255 = Color.alpha(color);
        int a = Math.round(alpha * alpha255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Reads the "file_name" query value and returns the text after its last '.': "report.v2.pdf"
     * gives "pdf". A name with no dot comes back whole, because lastIndexOf gives -1 and -1 + 1 is
     * 0. Any parse failure gives null.
     */
    public static String getFileExtensionParam(String url) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            URL full_url = new URL(url);
            String[] params = full_url.getQuery().split("&");

            for (String param : params) {
                int p = param.indexOf("=");
                String key = URLDecoder.decode(param.substring(0, p), "UTF-8");
                String value = URLDecoder.decode(param.substring(p + 1), "UTF-8");
                map.put(key, value);
            }
            String file_name = map.get("file_name");
            if (file_name != null) {
                return file_name.substring(file_name.lastIndexOf(".") + 1);
            } else {
                return null;
            }
        } catch (Exception error) {
            return null;
        }
    }

    /**
     * Returns the "file_name" value up to its last '.': "report.v2.pdf" gives "report.v2". A name
     * with no dot makes substring(0, -1) throw, and that exception is caught and gives null.
     */
    public static String getFileNameParam(String url) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            URL full_url = new URL(url);
            String[] params = full_url.getQuery().split("&");

            for (String param : params) {
                int p = param.indexOf("=");
                String key = URLDecoder.decode(param.substring(0, p), "UTF-8");
                String value = URLDecoder.decode(param.substring(p + 1), "UTF-8");
                map.put(key, value);
            }
            String file_name = map.get("file_name");
            if (file_name != null) {
                file_name = file_name.substring(0, file_name.lastIndexOf("."));
                return file_name;
            } else {
                return null;
            }
        } catch (Exception error) {
            return null;
        }
    }

    /**
     * True only for "true" in any letter case. Null and every other text give false.
     */
    public static boolean parseBool(final String value) {
        return Boolean.parseBoolean(value);
    }

    public static String getHexColor(Context context, int id_ref) {
        // The mask drops the alpha byte, so 0x80FF0000 gives "#FF0000" in six uppercase hex
        // digits.
        return String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, id_ref)));
    }

    /**
     * "0" gives FOREVER and "2" gives NEVER. Anything else, including "1" and null, stays AUTO.
     * Calling equals on the literal keeps null input from throwing.
     */
    public static AutoplayState parseAutoplayState(String autoplay_value) {
        AutoplayState state = AutoplayState.AUTOPLAY_STATE_AUTO;

        if ("0".equals(autoplay_value))
            state = AutoplayState.AUTOPLAY_STATE_FOREVER;
        else if ("2".equals(autoplay_value))
            state = AutoplayState.AUTOPLAY_STATE_NEVER;

        return state;
    }

    private static boolean isHexColor(String color) {
        // Accepts exactly '#' and six hex digits, with no alpha byte and no three-digit short
        // form. Callers rely on this before the substring(1) in applyThemeColors.
        String regex = "^#([A-Fa-f0-9]{6})$";
        return Pattern.compile(regex).matcher(color).matches();
    }

    public static void tintCheckBox(final CheckBox box) {
        if (box != null) {
            // Checked and default states both map to accentColor, so the box has the same tint
            // whether checked or not.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{}
                    },
                    new int[]{
                            accentColor,
                            accentColor
                    }
            );
            CompoundButtonCompat.setButtonTintList(box, colorStateList);
        }
    }

    public static void tintSwitch(final Switch uiswitch, int color) {
        if (uiswitch != null) {
            // SRC_ATOP paints the color over the drawable's opaque pixels, and thumb and track get
            // the same color.
            if (uiswitch.getThumbDrawable() != null)
                uiswitch.getThumbDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            if (uiswitch.getTrackDrawable() != null)
                uiswitch.getTrackDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void tintSpinner(final Spinner spinner) {
        if (spinner != null) {
            // The spinner must have a background, because getBackground is used without a null
            // check.
            spinner.getBackground().setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void tintSwitchCompat(final SwitchCompat uiswitch, int unselected_color, int selected_color) {
        if (uiswitch != null) {
            // The track takes each color at 70% of its own alpha, so it is lighter than the thumb
            // in both states.
            int fill_off_color = CommonUtils.withAlpha(unselected_color, 0.7f);
            int fill_on_color = CommonUtils.withAlpha(selected_color, 0.7f);
            // A ColorStateList uses the first spec that matches. The negative attribute makes the
            // first entry match only when the switch is unchecked.
            final int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_checked}  // checked
            };

            // Thumb states
            final int[] thumbColors = new int[]{
                    unselected_color, // unchecked
                    selected_color   // checked
            };

            // Track states
            final int[] trackColors = new int[]{
                    fill_off_color, // unchecked
                    fill_on_color   // checked
            };

            DrawableCompat.setTintList(DrawableCompat.wrap(uiswitch.getThumbDrawable()),
                    new ColorStateList(states, thumbColors));
            DrawableCompat.setTintList(DrawableCompat.wrap(uiswitch.getTrackDrawable()),
                    new ColorStateList(states, trackColors));
        }
    }

    public static void tintCursor(final EditText editText, int color) {
        if (editText != null) {
            // Reads private TextView and Editor fields by reflection. Any failure, such as a field
            // the running platform does not have, is swallowed, and the method returns without
            // changing the cursor.
            try {
                // Get the cursor resource id
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                int drawableResId = field.getInt(editText);

                // Get the editor
                field = TextView.class.getDeclaredField("mEditor");
                field.setAccessible(true);
                Object editor = field.get(editText);

                // Get the drawable and set a color filter
                Drawable drawable = ContextCompat.getDrawable(editText.getContext(), drawableResId);
                Drawable[] drawables = {drawable, drawable};
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

                // Set the drawables
                field = editor.getClass().getDeclaredField("mCursorDrawable");
                field.setAccessible(true);
                field.set(editor, drawables);
            } catch (Exception ignored) {
            }
        }
    }

    public static void tintEditTextWithAlpha(final EditText edittext, int color) {
        // Uses the same color at alpha 25 of 255, about 10%, as the selection highlight.
        CommonUtils.applyEditTextTint(edittext, color, ColorUtils.setAlphaComponent(color, 25));
    }

    public static void tintEditText(final EditText edittext) {
        CommonUtils.applyEditTextTint(edittext, CommonUtils.accentColor, CommonUtils.highlightColor);
    }

    /**
     * EditTextTint.applyTint runs first. If it throws EditTextTintError, the error is logged and
     * none of the later steps run. If it throws NoSuchMethodError, only the background tint, color
     * filter and cursor are applied; the highlight and compound drawables are not.
     */
    public static void applyEditTextTint(final EditText edittext, int color, int highColor) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        if (edittext != null) {
            try {
                EditTextTint.applyTint(edittext, color);
                ViewCompat.setBackgroundTintList(edittext, colorStateList);
                edittext.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                edittext.setHighlightColor(highColor);
                CommonUtils.tintCursor(edittext, color);
                // The start drawable takes the given color, while the end drawable always takes
                // neutral_secondary whatever color was passed.
                CommonUtils.tintCompoundDrawable(edittext, EdgePosition.START, color);
                int colorNotTransparent = edittext.getContext().getResources().getColor(R.color.neutral_secondary);
                CommonUtils.tintCompoundDrawable(edittext, EdgePosition.END, colorNotTransparent);
            } catch (EditTextTint.EditTextTintError error) {
                AppLogger.error("Utils", "edittext style", error);
            } catch (NoSuchMethodError error) {
                AppLogger.error("Utils", "edittext style", error);
                ViewCompat.setBackgroundTintList(edittext, colorStateList);
                edittext.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                CommonUtils.tintCursor(edittext, color);
            }
        }
    }

    public static void tintRadioButton(final RadioButton radioButton, int color) {
        if (radioButton != null) {
            // Both states map to the same color, so checked and unchecked buttons look alike.
            final ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            color,
                            color
                    }
            );
            radioButton.setButtonTintList(colorStateList);
            radioButton.invalidate();
        }
    }

    public static void tintCompoundDrawable(EditText textview, EdgePosition side, int tint) {
        // The index follows getCompoundDrawablesRelative order: start, top, end, bottom.
        int i_side = sideToIndex(side);
        Drawable[] drawables = textview.getCompoundDrawablesRelative();
        Drawable drawable = textview.getCompoundDrawablesRelative()[i_side];
        if (drawable != null) {
            // setCompoundDrawablesRelative uses a drawable's current bounds, unlike the
            // WithIntrinsicBounds variant. So a size must be set here or the drawable may not
            // show.
            drawable.setBounds(0, 0, 110, 55);//needs an explicit size
            // mutate gives this drawable its own state, so the filter does not reach other views
            // sharing the same drawable.
            drawable.mutate().setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
            drawables[i_side] = drawable;
            textview.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    public static String md5(String s) {
        try {
            // Create MD5 Hash
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // ORing in 0x100 gives a value from 0x100 to 0x1FF, so toHexString always returns
                // three digits, and substring(1, 3) keeps two with any leading zero. Byte 0x0A
                // becomes "10a" and then "0a"; byte -1 becomes "1ff" and then "ff". The result is
                // 32 lowercase hex digits.
                hexString.append(Integer.toHexString(aMessageDigest & 0xFF | 0x100).substring(1, 3));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException error) {
            AppLogger.error("Utils", "security error", error);
        }
        // Reached only when the platform has no MD5 digest.
        return null;
    }

    public static Bitmap getVideoFrame(final String videoPath) throws Throwable {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // Passes an empty header map, and getFrameAtTime with no time returns a representative
            // frame chosen by the retriever.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            return mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            AppLogger.error("Utils", "retrive video frame", e);
            // Wraps any failure in a plain Throwable carrying the cause's message, so callers must
            // catch Throwable.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"
                    + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
                // release runs in every case, and close is called as well on API 29 and later,
                // where the retriever implements AutoCloseable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    mediaMetadataRetriever.close();
            }
        }
    }


    /**
     * Takes the last path segment, drops its extension, and fills the template's XXX with that
     * name and YYY with domain. A segment with no '.' makes substring throw, which is logged and
     * gives "". A null domain leaves YYY in the result.
     */
    public static String buildVideoThumbnailUrl(String custom, String domain) {
        try {
            int slash_index = custom.lastIndexOf("/");
            String full_name = custom.substring(slash_index + 1);
            int dot_index = full_name.lastIndexOf(".");
            String video_name = full_name.substring(0, dot_index);
            String thumb_url = "https://storage.example/storage_client/YYY/videos/XXX_thumb.jpg";
            thumb_url = CommonUtils.replacePlaceholdersXY(thumb_url, video_name, domain);

            return thumb_url;
        } catch (StringIndexOutOfBoundsException e) {
            AppLogger.error("Utils", "get video id", e);
        }
        return "";
    }

    public static double parseDoubleSafe(String val) {
        // Accepts a decimal comma, so "3,5" gives 3.5. "1,234.5" becomes "1.234.5", which fails to
        // parse and gives 0. val must not be null, because replace runs before the try.
        val = val.replace(",", ".");
        try {
            return Double.parseDouble(val);
        } catch (NumberFormatException error) {
            return 0;
        }
    }

    public static ArrayList<Category> filterContentCategories(ArrayList<Category> categories) {
        ArrayList<Category> filtered = new ArrayList<>();
        for (Category category : categories) {
            // Keeps categories of type 5, 6 or 7, in their original order.
            if (category.getType() == 7 || category.getType() == 6 || category.getType() == 5)
                filtered.add(category);
        }
        return filtered;
    }

    /**
     * Types 4 to 7 each have singular and plural keys. Any other type gives the DETAIL text
     * whatever the plural flag says.
     */
    public static String getTypeTitle(boolean plural, int type) {
        if (type == 4)
            return plural ? Localizer.getText("SURVEYS") : Localizer.getText("SURVEY");
        if (type == 5)
            return plural ? Localizer.getText("PUBLICATIONS") : Localizer.getText("PUBLICATION");
        if (type == 6)
            return plural ? Localizer.getText("SUGGESTIONS") : Localizer.getText("SUGGESTION");
        if (type == 7)
            return plural ? Localizer.getText("IDEAS") : Localizer.getText("IDEA");
        return Localizer.getText("DETAIL");
    }

    public static String formatMicros(String micros) {
        String value = "";
        int divider = 1000000;
        // Converts a whole count of millionths to units: "1234567" gives 1.234567, formatted as
        // "1.23". "#0.00" keeps at least one integer digit and always two decimals, so "500000"
        // gives "0.50". Non-numeric input throws NumberFormatException to the caller.
        double converted_value = Long.parseLong(micros) * (1.0 / (double) divider);
        DecimalFormat df = new DecimalFormat("#0.00");
        value = df.format(converted_value);
        return value;
    }

    public static int scaleProportion(int initial, int old_dimen, int new_dimen) {
        // Multiplies before dividing so the integer result loses less: (100, 300, 200) gives 20000
        // / 300, which is 66 after truncation. old_dimen 0 throws ArithmeticException.
        return (initial * new_dimen) / old_dimen;
    }

    public static float scaleFactor(int dp_value) {
        // Multiplies by a fixed factor: 100 gives about 33.98.
        float points = dp_value * 0.33980582524275f;
        return points;
    }

    /**
     * Scales size by new_ratio / ratio in floating point and then clamps the result to size / 4
     * through size * 2. Size 100 with ratio 4 and new_ratio 3 gives 75. With new_ratio 20 it would
     * be 500, which is clamped to 200.
     */
    public static int computeScaledSize(int size, int ratio, int new_ratio) {
        int real_size = (int) ((double) new_ratio / ratio * size);
        int min_size = size / 4;
        int max_size = size * 2;
        real_size = real_size < min_size ? min_size : real_size;
        real_size = real_size > max_size ? max_size : real_size;
        return real_size;
    }

    /**
     * Start, top, end and bottom map to 0, 1, 3 and 2, matching the order of relative compound
     * drawables. Any other value leaves -1.
     */
    private static int sideToIndex(final EdgePosition edgePosition) {
        int i_side = -1;
        switch (edgePosition) {
            case START:
                i_side = 0;
                break;
            case END:
                i_side = 3;
                break;
            case TOP:
                i_side = 1;
                break;
            case BOTTOM:
                i_side = 2;
                break;
        }
        return i_side;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating about the origin and then letting createBitmap fit the result means width and
        // height swap for 90 and 270 degrees. The true flag turns on filtering, and the result is
        // a new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Prevents incorrect image rotation by checking its EXIF orientation tag.
     * Rotates and returns image if rotated.
     *
     * @return new rotate Bitmap or original if unneeded
     */
    public static Bitmap fixImageRotation(InputStream stream, Bitmap original_bitmap) {
        // Only the three plain rotations are handled. Flipped and transposed orientations, and
        // images without the tag, return the original bitmap. The stream is read here but not
        // closed.
        int rotation = 0;
        try {
            ExifInterface ei = new ExifInterface(stream);
            rotation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateBitmap(original_bitmap, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateBitmap(original_bitmap, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateBitmap(original_bitmap, 270);
                default:
                    return original_bitmap; // no rotation
            }
        } catch (IOException ioe) {
            AppLogger.error("Utils", "image rotation", ioe);
        }
        return original_bitmap;
    }

    /**
     * Placeholder categories such as this one carry negative ids and build their names from
     * localized texts. This one uses -5 for both id and type.
     */
    public static Category createGroupsCategory() {
        Category category = new Category();
        category.setName(Localizer.getText("MY_PERSONAL_GROUPS"));
        category.setImage("");
        category.setId(String.valueOf(-5));
        category.setType(-5);
        category.setInteractiveEnabled(1);
        return category;
    }

    /**
     * Uses id -7 but type 5, so type checks treat it like a publication category, for example in
     * filterContentCategories, while its id stays distinct.
     */
    public static Category createHomeCategory() {
        Category category = new Category();
        category.setName(Localizer.getText("HOME"));
        category.setImage("");
        category.setId(String.valueOf(-7));
        category.setType(5);
        category.setInteractiveEnabled(1);
        category.setCreateEnabled(1);
        category.setHelpMsg("");
        return category;
    }

    /**
     * Id -2 with type 5. It is the only placeholder category whose help message is set to a
     * localized text.
     */
    public static Category createNetworkCategory() {
        Category category = new Category();
        category.setName(Localizer.getText("MY_NETWORK"));
        category.setImage("");
        category.setId(String.valueOf(-2));
        category.setType(5);
        category.setInteractiveEnabled(1);
        category.setCreateEnabled(1);
        category.setHelpMsg(Localizer.getText("EMPTY_NETWORK_TEXT"));
        return category;
    }

    public static CompanyArea createHomeArea(String url) {
        CompanyArea area = new CompanyArea();
        area.setId(String.valueOf(-7));
        area.setType(String.valueOf(-7));
        area.setName(Localizer.getText("HOME"));
        // The icon field holds either a drawable resource id written as a decimal string or the
        // given url, so readers must handle both forms.
        if (TextUtils.isEmpty(url))
            area.setIcon(String.valueOf(R.drawable.grouppickercell_icon_home));
        else
            area.setIcon(url);
        area.setCategories(new ArrayList<>());
        area.setInteractiveEnabled(1);
        return area;
    }

    /**
     * Id -11 with type 26, with interaction and creation both switched off.
     */
    public static Category createPrivatePostsCategory() {
        Category category = new Category();
        category.setName(Localizer.getText("PRIVATE_POSTS"));
        category.setImage("");
        category.setId(String.valueOf(-11));
        category.setType(26);
        category.setInteractiveEnabled(0);
        category.setCreateEnabled(0);
        category.setInteractiveEnabled(0);
        category.setHelpMsg("");
        return category;
    }

    /**
     * Id and type are both -6. Creation is left at the Category default.
     */
    public static Category createSettingsCategory() {
        Category category = new Category();
        category.setName(Localizer.getText("SETTINGS"));
        category.setImage("");
        category.setId(String.valueOf(-6));
        category.setType(-6);
        category.setInteractiveEnabled(1);
        return category;
    }

    /**
     * Id and type are both -8, interactive but with creation left at its default.
     */
    public static Category createConversationsCategory() {
        Category category = new Category();
        category.setName(Localizer.getText("CONVERSATIONS"));
        category.setImage("");
        category.setId(String.valueOf(-8));
        category.setType(-8);
        category.setInteractiveEnabled(1);
        return category;
    }

    /**
     * Id and type are both -10, with interaction and creation switched on.
     */
    public static Category createSurveysCategory() {
        Category category = new Category();
        category.setName(Localizer.getText("MY_SURVEYS"));
        category.setImage("");
        category.setId(String.valueOf(-10));
        category.setType(-10);
        category.setInteractiveEnabled(1);
        category.setCreateEnabled(1);
        return category;
    }

    /**
     * Id and type are both -9, with interaction and creation switched on.
     */
    public static Category createEventsCategory() {
        Category category = new Category();
        category.setName(Localizer.getText("MY_EVENTS"));
        category.setImage("");
        category.setId(String.valueOf(-9));
        category.setType(-9);
        category.setInteractiveEnabled(1);
        category.setCreateEnabled(1);
        return category;
    }

    //Areas groups picker
    public static CompanyArea createGroupsArea() {
        CompanyArea area = new CompanyArea();
        area.setId(String.valueOf(-5));
        area.setName(Localizer.getText("MY_PERSONAL_GROUPS"));
        area.setIcon(String.valueOf(R.drawable.grouppickercell_icon_groups));
        area.setInteractiveEnabled(1);
        return area;
    }

    /**
     * The only placeholder area with every interaction flag switched on. Its type is "5", like the
     * network category.
     */
    public static CompanyArea createNetworkArea() {
        CompanyArea area = new CompanyArea();
        area.setId(String.valueOf(-2));
        area.setName(Localizer.getText("MY_NETWORK"));
        area.setIcon(String.valueOf(R.drawable.grouppickercell_icon_network));
        area.setInteractiveEnabled(1);
        area.setInteractiveReaction(1);
        area.setInteractiveComment(1);
        area.setInteractiveLike(1);
        area.setInteractiveShare(1);
        area.setType(String.valueOf(5));
        return area;
    }

    /**
     * The one placeholder area with a positive id, 4.
     */
    public static CompanyArea createScheduleArea() {
        CompanyArea area = new CompanyArea();
        area.setId(String.valueOf(4));
        area.setName(Localizer.getText("SCHEDULE_REGISTRY"));
        area.setIcon(String.valueOf(R.drawable.menu_icon_wh));
        area.setInteractiveEnabled(1);
        return area;
    }

    /**
     * Shares the HOME name text with createHomeArea but has its own id, type -11 and icon, and
     * every interaction flag is switched off.
     */
    public static CompanyArea createPrivatePostsArea() {
        CompanyArea area = new CompanyArea();
        area.setId(String.valueOf(-11));
        area.setType(String.valueOf(-11));
        area.setName(Localizer.getText("HOME"));
        area.setIcon(String.valueOf(R.drawable.whatsup_icon_private_post));
        area.setCategories(new ArrayList<>());
        area.setInteractiveEnabled(0);
        area.setInteractiveReaction(0);
        area.setInteractiveComment(0);
        area.setInteractiveLike(0);
        area.setInteractiveShare(0);
        return area;
    }

    public static CompanyArea createConversationsArea() {
        CompanyArea area = new CompanyArea();
        area.setId(String.valueOf(-8));
        area.setName(Localizer.getText("CONVERSATIONS"));
        area.setIcon(String.valueOf(R.drawable.grouppickercell_icon_conversations));
        area.setInteractiveEnabled(1);
        return area;
    }

    public static CompanyArea createSurveysArea() {
        CompanyArea area = new CompanyArea();
        area.setId(String.valueOf(-10));
        area.setName(Localizer.getText("MY_SURVEYS"));
        area.setIcon(String.valueOf(R.drawable.grouppickercell_icon_surveys));
        area.setInteractiveEnabled(1);
        return area;
    }

    public static CompanyArea createEventsArea() {
        CompanyArea area = new CompanyArea();
        area.setId(String.valueOf(-9));
        area.setName(Localizer.getText("MY_EVENTS"));
        area.setIcon(String.valueOf(R.drawable.grouppickercell_icon_events));
        area.setInteractiveEnabled(1);
        return area;
    }

    public static Banner createUpdateReminder() {
        Banner reminder = new Banner();
        // getHexColor drops the alpha, so the banner color is a plain #RRGGBB string.
        reminder.setColor(getHexColor(AndroidApplication.getContext(), R.color.danger_dark_base));
        reminder.setText(Localizer.getText("UPDATE_AVAILABLE"));
        reminder.setImageSmall("update_banner");
        reminder.setUrl("market://details?id=com.example.app");
        reminder.setCustomBanner(true);
        reminder.setType(Banner.BANNER_TYPE_UPDATE);
        return reminder;
    }

    public static Banner createWhitelistReminder() {
        Banner reminder = new Banner();
        // Id -2 and dismissable. The update banner has neither an id nor a dismissable flag set.
        reminder.setId(String.valueOf(-2));
        reminder.setColor(getHexColor(AndroidApplication.getContext(), R.color.profile_private_post_p));
        reminder.setText(Localizer.getText("WHITELIST_WARNING"));
        reminder.setImageSmall("push_banner");
        reminder.setUrl("");
        reminder.setDismissable(1);
        reminder.setCustomBanner(true);
        reminder.setType(Banner.BANNER_TYPE_WHITELIST);
        return reminder;
    }

    /**
     * The badge is the day of month, a newline, then the upper-cased short day name, or the today
     * text. For day 5 the bold span covers 0..1, and the 60% size span runs from 2 to the end.
     * Today's badge is white; other days use neutral_secondary.
     */
    public static SpannableString buildDayBadge(final String datetime_str, boolean isToday) {
        Calendar cal = Calendar.getInstance();
        Date parsed_date = DateUtils.parseDate(datetime_str);
        cal.setTime(parsed_date);

        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        int day_name_id = cal.get(Calendar.DAY_OF_WEEK);
        String day_name = getShortDayName(day_name_id);
        String time_label = isToday ? Localizer.getText("TODAY_CALENDAR") : day_name;
        time_label = time_label.toUpperCase();

        SpannableString label = new SpannableString(day + "\n" + time_label);

        label.setSpan(new StyleSpan(Typeface.BOLD), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setSpan(new RelativeSizeSpan(0.6f), day.length() + 1, day.length() + time_label.length() + 1, 0);
        if (isToday) {
            label.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AndroidApplication.getContext(), R.color.white_100)), 0, label.length(), 0);
        } else {
            label.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AndroidApplication.getContext(), R.color.neutral_secondary)), 0, label.length(), 0);
        }
        return label;
    }

    /**
     * Calendar numbers Sunday 1 to Saturday 7. The keys are numbered so that Monday reads
     * DAYNAME_SHORT_1 and Sunday DAYNAME_SHORT_7. Any other index gives "".
     */
    private static String getShortDayName(int index) {
        String day_name = "";
        if (index == 2)
            day_name = Localizer.getText("DAYNAME_SHORT_1");
        else if (index == 3)
            day_name = Localizer.getText("DAYNAME_SHORT_2");
        else if (index == 4)
            day_name = Localizer.getText("DAYNAME_SHORT_3");
        else if (index == 5)
            day_name = Localizer.getText("DAYNAME_SHORT_4");
        else if (index == 6)
            day_name = Localizer.getText("DAYNAME_SHORT_5");
        else if (index == 7)
            day_name = Localizer.getText("DAYNAME_SHORT_6");
        else if (index == 1)
            day_name = Localizer.getText("DAYNAME_SHORT_7");
        return day_name;
    }

    public static int parseIntOrDefault(String val, int default_value) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well, so null gives the
            // default. Surrounding spaces are not trimmed, so " 5" also gives the default.
            return Integer.parseInt(val);
        } catch (NumberFormatException error) {
            return default_value;
        }
    }

    /**
     * The count comes first, then one of the three words: 1 takes single, anything above 1 takes
     * more, and 0 or a negative takes none. For example 3 gives "3 " followed by more.
     */
    public static String formatQuantity(String none, String single, String more, int amount) {
        StringBuilder builder = new StringBuilder();
        builder.append(amount).append(" ");
        if (amount == 1)
            builder.append(single);
        else if (amount > 1)
            builder.append(more);
        else
            builder.append(none);
        return builder.toString();
    }

    public static String getMimeTypeFromPath(String url) {

        String type = null;
        if (url != null) {
            // Uses the text after the last '.', or the whole string when there is none, and passes
            // it as the extension.
            String extension = url.substring(url.lastIndexOf(".") + 1);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }

        return type;
    }

    public static String getMimeType(String url) {
        String type = null;
        // MimeTypeMap extracts the extension from the URL itself; no extension found leads to a
        // null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static DateEventInfo parseDateParts(final String raw_value) {
        // The pattern puts '-' between day, month abbreviation and time, so the split gives those
        // three parts in that order, such as "07", the month with its period, and "14:30".
        String formated_date = DateUtils.reformatDate(raw_value, "dd-MMM.-HH:mm");
        String[] date_parts = formated_date.split("-");
        return new DateEventInfo(date_parts[0], date_parts[1], date_parts[2]);
    }

    public static String formatTime(int hours_of_day, int minutes) {
        // Each part is padded to two digits, so 9 and 5 give "09:05".
        return padTwoDigits(hours_of_day) + ":" + padTwoDigits(minutes);
    }

    public static String trimTrailingBreaks(String body) {
        String new_body = body;
        // Each pass removes one trailing "<br/>" or newline and trims whitespace, so mixed runs go
        // away together. "Hi<br/> \n<br/>" becomes "Hi<br/>" and then "Hi". Only the exact "<br/>"
        // form is matched.
        while (new_body.endsWith("<br/>") || new_body.endsWith("\n")) {
            if (new_body.endsWith("<br/>"))
                new_body = new_body.substring(0, new_body.length() - 5).trim();
            else if (new_body.endsWith("\n"))
                new_body = new_body.substring(0, new_body.length() - 1).trim();
        }
        return new_body;
    }

    public static long roundToMinute(long val) {
        // Rounds to the nearest whole minute, with 30 seconds rounding up: 89 gives 60 and 90
        // gives 120.
        long remainder = val % 60;
        if (remainder >= 30)
            return val + (60 - remainder);
        else
            return val - remainder;
    }

    /**
     * Rounds to the minute first, so seconds never show. 3720 gives "1h 2m", 3600 gives "1h", 1500
     * gives "25min", and 29 rounds to 0 and gives "0min".
     */
    public static String formatDuration(long init_seconds) {
        init_seconds = roundToMinute(init_seconds);
        long hours = TimeUnit.SECONDS.toHours(init_seconds);
        long remainMinute = init_seconds - TimeUnit.HOURS.toSeconds(hours);
        long minutes = TimeUnit.SECONDS.toMinutes(remainMinute);
        long remainSeconds = remainMinute - TimeUnit.MINUTES.toSeconds(minutes);
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        if (hours > 0 && minutes > 0)
            return df.format((float) hours) + "h " + df.format((float) minutes) + "m";
        else if (hours > 0)
            return df.format((float) hours) + "h";
        else
            return df.format((float) minutes) + "min";
    }

    public static int getTimezoneOffsetHours() {
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        // Includes daylight saving in effect now. Integer division drops half-hour parts, so +5:30
        // gives 5.
        return tz.getOffset(now.getTime()) / 3600000;
    }

    /**
     * No rounding, so seconds are dropped: 3725 gives "01:02". Hours above 99 print more than two
     * digits.
     */
    public static String formatHoursMinutes(long init_seconds) {
        long hours = TimeUnit.SECONDS.toHours(init_seconds);
        long remainMinute = init_seconds - TimeUnit.HOURS.toSeconds(hours);
        long minutes = TimeUnit.SECONDS.toMinutes(remainMinute);
        long remainSeconds = remainMinute - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * Values below 10 get a leading "0": 7 gives "07" and 12 gives "12".
     */
    public static String padTwoDigits(int value) {
        String padded_value = "0" + value;
        String normal_value = String.valueOf(value);
        return (value < 10) ? padded_value : normal_value;
    }

    public static float getFreeSpaceMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The cast to long comes before the multiply so that large volumes do not overflow int.
        // Dividing by 1048576 gives mebibytes.
        long bytesAvailable = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        return bytesAvailable / 1048576f;
    }

    public static String formatDistance(double lat, double lon, double lat2, double lon2) {
        String distance = "";
        Location loc1 = new Location("");
        loc1.setLatitude(lat);
        loc1.setLongitude(lon);

        Location loc2 = new Location("");
        loc2.setLatitude(lat2);
        loc2.setLongitude(lon2);

        double distanceInMeters = loc1.distanceTo(loc2);
        // Math.round returns a whole number, but it is stored back in a double, so 250 metres
        // prints as "250.0m". Below 1 m gives "". 1234 m becomes 1.234 and prints as "1.23km",
        // with the default locale's decimal separator.
        distanceInMeters = Math.round(distanceInMeters);
        if (distanceInMeters < 1)
            distance = "";
        else if (distanceInMeters < 1000)
            distance = distanceInMeters + "m";
        else {
            distanceInMeters = distanceInMeters / 1000;
            distance = String.format("%.2f", distanceInMeters) + "km";
        }

        return distance;
    }

    /**
     * Text after the last '/': no slash gives the whole string, and a trailing slash gives "".
     */
    public static String getLastPathSegment(String file_path) {
        int slash_index = file_path.lastIndexOf("/");
        return file_path.substring(slash_index + 1);
    }

    public static String getFileNameFromPath(String file_path) {
        // split drops trailing empty strings, so "a/b/" gives "b" here, where getLastPathSegment
        // gives "".
        String[] path_parts = file_path.split("/");
        return path_parts[path_parts.length - 1];
    }

    /**
     * Same result as getLastPathSegment, except that null or empty input gives "".
     */
    public static String getLastPathPart(String raw_path) {
        String lastPart = "";
        if (!TextUtils.isEmpty(raw_path)) {
            int slash_index = raw_path.lastIndexOf("/");
            lastPart = raw_path.substring(slash_index + 1);
        }
        return lastPart;
    }

    /**
     * Items are joined with newlines between them but not after the last one. Each bold span
     * covers only its item's text, so ["A" bold, "BC"] gives "A\nBC" with 0..1 bold.
     */
    public static Spannable buildBoldLines(List<SpanItem> items) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < items.size(); i++) {
            SpanItem item = items.get(i);
            int start = builder.length();
            builder.append(item.getText());
            if (i != items.size() - 1)
                builder.append("\n");
            if (item.isBold()) {
                int end = item.getText().length() + start;
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * "Name: Ann\nAge: 5" bolds 0..5 ("Name:"). The next line starts at 10, after the newline at
     * 9; its colon is at 13, so 10..14 ("Age:") is bolded. No further newline follows, so the loop
     * stops. Text with no colon gets no spans.
     */
    public static SpannableString boldLabels(StringBuilder text) {
        SpannableString spannable = new SpannableString(text);
        int colon_pos = text.indexOf(":");
        if (colon_pos != -1) {
            int line_start = 0;
            // bold every line from its start up to and including its first ':'
            while (line_start != -1 && colon_pos != -1) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), line_start, colon_pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                line_start = text.indexOf("\n", colon_pos);
                if (line_start != -1)
                    line_start++;
                colon_pos = text.indexOf(":", line_start);
            }
        }
        return spannable;
    }

    public static String toHexColor(int colorInt) {
        // The mask drops alpha, giving six uppercase hex digits, the same format as getHexColor.
        return String.format("#%06X", (0xFFFFFF & colorInt));
    }

    public static String encodeUrlBraces(String url) {
        String encoded_url = url;
        boolean has_url = true;
        int start_pos = 0;
        int end_pos = 0;

        while (has_url) {
            // Searching always happens in the unchanged url while edits go to encoded_url, so
            // replacements cannot shift the scan positions.
            int http_start = url.indexOf("http", end_pos);
            int www_start = url.indexOf("www", end_pos);

            if (http_start != -1 && (http_start < www_start || www_start == -1))
                start_pos = http_start;
            else
                start_pos = www_start;

            if (start_pos != -1) {

                List<Integer> endPositions = new ArrayList<Integer>();
                // The start character is never a separator, so end_pos always moves past start_pos
                // and the loop is sure to advance to the next run.
                int pos1 = indexOfOrEnd(url, " ", start_pos);
                endPositions.add(pos1);
                int pos2 = indexOfOrEnd(url, "\n", start_pos);
                endPositions.add(pos2);
                int pos3 = indexOfOrEnd(url, "\t", start_pos);
                endPositions.add(pos3);
                Collections.sort(endPositions);
                end_pos = endPositions.get(0);
                String wep_url = url.substring(start_pos, end_pos);
                String encoded_url_part = wep_url.replace("{", "%5b").replace("}", "%5d");
                // Replaces every copy of the same run in the whole text, not only this position.
                encoded_url = encoded_url.replace(wep_url, encoded_url_part);

            } else has_url = false;

        }

        return encoded_url;
    }

    private static int indexOfOrEnd(String source, String query, int index) {
        // Using the text length instead of -1 lets the sort below pick the nearest separator that
        // really occurs. If none occurs, the run goes to the end.
        int response = source.indexOf(query, index);
        if (response == -1)
            response = source.length();
        return response;
    }

    private static String insertBreakTags(String parsedHtml) {

        // Two breaks follow each closing heading h1 to h5. Other tags are not changed.
        parsedHtml = parsedHtml.replace("</h1>", "</h1><br/><br/>");
        parsedHtml = parsedHtml.replace("</h2>", "</h2><br/><br/>");
        parsedHtml = parsedHtml.replace("</h3>", "</h3><br/><br/>");
        parsedHtml = parsedHtml.replace("</h4>", "</h4><br/><br/>");
        parsedHtml = parsedHtml.replace("</h5>", "</h5><br/><br/>");

        return parsedHtml;
    }

    private static String openTag(String tag) {
        return "<" + tag + ">";
    }

    private static String closeTag(String tag) {
        return "</" + tag + ">";
    }

    private static String normalizeHtmlTags(String html) {
        // Jsoup wraps the fragment in html, head and body. Returning the body's inner HTML drops
        // those again, while the div added earlier stays.
        Document document = Jsoup.parse(html);
        for (Element element : document.getAllElements()) {
            element.tagName(mapHtmlTag(element.tagName()));
        }
        return document.body().html();
    }

    public static String readAssetFile(AssetManager assets, String fileName) {
        InputStream stream = null;
        byte[] buffer = null;
        try {
            stream = assets.open(fileName);
            // The buffer is sized from available(), and the bytes are decoded with the platform
            // default charset, which is UTF-8 on Android. Null comes back only when the asset
            // could not be opened.
            buffer = new byte[stream.available()];
            while (stream.read(buffer) > 0) {
            }
        } catch (IOException error) {
            AppLogger.error("Utils", "inputstream error", error);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (buffer != null)
            return new String(buffer);
        return null;
    }

    public static boolean isContentUri(String uri) {
        return uri.contains("content://");
    }

    public static boolean isValidEmail(String email) {
        Matcher matcher = emailPattern.matcher(email);
        // The pattern is anchored, so find() matches only the whole string.
        return matcher.find();
    }

    /**
     * Each pass rewrites the first color span: the closing "</span>" (7 characters) becomes
     * "</font>", and then the opening tag text between spanStart and its '>' is rewritten. The
     * closing tag comes after spanEnd, so replacing it first leaves both indices valid. For
     * example <span style="color:red;">x</span> becomes <font color='red'>x</font>.
     */
    private static String convertSpanColorsToFont(String parsedHtml) {
        // Each pass removes one occurrence of the searched text, so the loop ends once no color
        // span remains.
        while (parsedHtml.contains("span style=\"color:")) {
            int spanStart = parsedHtml.indexOf("span style=\"color:");
            int spanEnd = parsedHtml.indexOf(">", spanStart);
            int spanClose = parsedHtml.indexOf("</span>", spanEnd);
            String spanCloseReplaced = parsedHtml.substring(0, spanClose) + "</font>" + parsedHtml.substring(spanClose + 7);
            String horridSpanTag = spanCloseReplaced.substring(spanStart, spanEnd);
            String fontInsert = horridSpanTag.replace("span style=\"color:", "font color='").replace(";\"", "'").replace("\"", "'");
            parsedHtml = spanCloseReplaced.substring(0, spanStart) + fontInsert + spanCloseReplaced.substring(spanEnd);
        }
        return parsedHtml;
    }

    /**
     * Null and all-whitespace input give "". Otherwise the result is a subSequence of the input,
     * so it keeps the input's CharSequence type.
     */
    public static CharSequence trimEnd(CharSequence string) {
        if (string == null) {
            return "";
        }
        for (int index = string.length() - 1; index >= 0; index--) {
            if (!Character.isWhitespace(string.charAt(index))) {
                return string.subSequence(0, index + 1);
            }
        }
        return "";
    }

    public static SpannableString linkifySpanned(final Spanned textWithUrl) {
//        first get separate spans
        URLSpan[] urls = textWithUrl.getSpans(0, textWithUrl.length(),
                URLSpan.class);

//        then linkify it together
        SpannableString spannable = new SpannableString(textWithUrl);
        // Linkify.addLinks removes URLSpans already present in the spannable before adding the
        // links it finds. That is why the original spans are collected above and set again below.
        Linkify.addLinks(spannable, Linkify.ALL);

//        then add span each link separately
        for (URLSpan span : urls) {
            int startPos = textWithUrl.getSpanStart(span);
            int endPos = textWithUrl.getSpanEnd(span);
            // The copy has the same text as the source, so span positions taken from the source
            // apply to it unchanged.
            spannable.setSpan(span, startPos, endPos, 0);
        }

        return spannable;

    }

    /**
     * Wraps the text so colorLinks can be used on a plain string.
     */
    public static SpannableString colorLinksInString(String text, int color) {
        final SpannableString spannable = new SpannableString(text);
        return colorLinks(spannable, color);
    }

    /**
     * Each detected web link's URLSpan is replaced by a color span over the same range, so links
     * are colored but no longer clickable. URLSpans already in the text are removed the same way.
     */
    public static SpannableString colorLinks(Spanned text, int color) {
        final SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        Object[] spans = spannable.getSpans(0,spannable.length(),URLSpan.class);
        for (Object s : spans) {
            URLSpan urlSpan = (URLSpan)s;
            final int spanStart = spannable.getSpanStart(urlSpan);
            final int spanEnd = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);
            spannable.setSpan(new ForegroundColorSpan(color), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * A new map is built on every call. List tags li, ul and ol get the names shown, and headings
     * h1 to h5 gain a "span" suffix.
     */
    private static Map getHtmlTagMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("li", "ra");
        map.put("ul", "rb");
        map.put("ol", "rc");
        map.put("h1", "h1span");
        map.put("h2", "h2span");
        map.put("h3", "h3span");
        map.put("h4", "h4span");
        map.put("h5", "h5span");
        return map;
    }

    private static String mapHtmlTag(String tag) {
        // Tag names not in the map are returned unchanged.
        return (String) getHtmlTagMap().getOrDefault(tag, tag);
    }

    /**
     * Two or more words give the first letters of the first two: "ann marie lee" gives "AM". One
     * word gives its first two letters, or its only letter: "bo" gives "BO" and "x" gives "X".
     * Null or empty input gives "".
     */
    public static String getInitials(final String name) {
        String initials = "";
        if (!TextUtils.isEmpty(name)) {
            name_loop:
            {
                String clean_name = name;
                clean_name = clean_name.trim();
                final String[] split = clean_name.split(" ");
                if (split.length > 1) //two or more names
                {
                    String first_init = "";
                    String second_init = "";
                    if (!TextUtils.isEmpty(split[0]))
                        first_init = split[0].substring(0, 1);
                    // A double space leaves an empty second element, which then adds nothing, so
                    // "ann  lee" gives "A".
                    if (!TextUtils.isEmpty(split[1]))
                        second_init = split[1].substring(0, 1);

                    initials = first_init + second_init;

                } else //single name
                {
                    if (split[0].length() > 1)
                        initials = split[0].substring(0, 2);
                    else
                        initials = split[0].substring(0, 1);
                }
            }
        }
        initials = initials.toUpperCase();
        return initials;
    }

    /**
     * Parse the response from OpenID
     */
    public static ResponseOpenID parseIdToken(String token) {
        ResponseOpenID res = null;

        // Splits on '.' and Base64-decodes each part in order, skipping any part that does not
        // decode. The first decoded text containing "employee_number" or "sub" is parsed, and if
        // none does the result is null.
        final String[] token_data_array = token.split("\\.");
        for (String chunk : token_data_array) {
            try {
                byte[] decoded_bytes = Base64.decode(chunk, Base64.DEFAULT);
                String decoded_chunk = new String(decoded_bytes, StandardCharsets.UTF_8);
                if (decoded_chunk.contains("employee_number") || decoded_chunk.contains("sub")) {
                    res = parseOpenId(decoded_chunk);
                    break;
                }
            } catch (IllegalArgumentException error) {
                Log.i("OPENID", "Token part was not able to be decoded.");
            }
        }
        return res;
    }

    /**
     * Parses the text as JSON into ResponseOpenID with Gson. Any exception during parsing is
     * logged and gives null.
     */
    static public ResponseOpenID parseOpenId(String id_token) {

        ResponseOpenID res = null;

        try {
            Gson gson = new Gson();
            res = gson.fromJson(id_token, ResponseOpenID.class);
        } catch (Exception error) {
            Log.i("OPENID", "Can not convert text into ResponseOpenID.");
        }
        return res;
    }
}
