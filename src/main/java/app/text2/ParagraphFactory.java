/*
 * Creates paragraphs and resolves text direction settings. createParagraph passes its arguments
 * straight to a ParagraphImpl. isLeftToRight reports whether a sizing's font family differs from
 * the default family id. resolveTextDirection maps a direction value onto one of four integer
 * codes, falling back to locale directionality when the value is unspecified or inherit.
 */
package app.text2;

import app.font.FontFamilyResolver;

import java.util.List;
import java.util.Locale;

import app.graphics.TextDirections;
import app.intl.TextLocaleProvider;
import app.bidi.LocaleUtils;
import app.locale.LocaleList;
import app.text.FontFamilyName;
import app.text.FontSpanInfo;
import app.text.Paragraph;
import app.text.Sizing;
import app.text.SpanHolder;

public abstract class ParagraphFactory {

    public static final Paragraph createParagraph(
            String text,
            Sizing sizing,
            List sizings,
            List sizings2,
            LocaleList localeList,
            FontFamilyResolver.FontLoaderListener fontLoaderListener)
    {
        // The constructor takes the font loader listener before the locale list, the reverse of
        // this method's parameter order.
        ParagraphImpl textParagraph =
                new ParagraphImpl(
                        text,
                        sizing,
                        sizings,
                        sizings2,
                        fontLoaderListener,
                        localeList);
        return textParagraph;
    }

    public static final boolean isLeftToRight(Sizing sizing) {
        return computeLeftToRight(sizing);
    }

    private static final boolean computeLeftToRight(Sizing sizing) {
        SpanHolder spanHolder = sizing.getSpanHolder();
        FontSpanInfo fontSpanInfo =spanHolder !=null? spanHolder.getFontSpanInfo() : null;
        FontFamilyName familyName = fontSpanInfo !=null? FontFamilyName.from(fontSpanInfo.getFamilyName()) : null;
        int defaultId = FontFamilyName.Companion.getDefaultId();
        // A missing span holder, font info or family name each leave matchesDefault false.
        boolean matchesDefault = familyName != null ? FontFamilyName.matches(familyName.getName(), defaultId) : false;

        // The result is therefore true unless a family name exists and matches the default id;
        // with no span holder it is true.
        return matchesDefault == false;
    }

    public static final int resolveTextDirection(
            int textDirection,
            TextLocaleProvider textLocaleProvider) {

        int direction;

        boolean isUnspecified;
        boolean isInherit;

        // Each explicit direction gets a fixed code: ltr 2, rtl 3, content 0, contentOrRtl 1.
        if (TextDirections.matches(textDirection, TextDirections.TYPES.getLtr())) {
            direction = 2;
        } else if (TextDirections.matches(textDirection, TextDirections.TYPES.getRtl())) {
            direction = 3;
        } else if (TextDirections.matches(textDirection, TextDirections.TYPES.getContent())) {
            direction = 0;
        } else if (TextDirections.matches(textDirection, TextDirections.TYPES.getContentOrRtl())) {
            direction = 1;
        } else {
            isUnspecified = TextDirections.matches(textDirection, TextDirections.TYPES.getUnspecified());
            isInherit = TextDirections.matches(textDirection, TextDirections.TYPES.getInherit());
            if (!isUnspecified && !isInherit) {
                // Any value outside the six TextDirections types checked here is rejected.
                throw new IllegalStateException("Invalid TextDirection.");
            }

            // falls back to the direction of the first locale, or the default one
            Locale locale = textLocaleProvider!= null? textLocaleProvider.getLocaleAt(0).getLocale() : null;

            // Example: with a null provider the default locale is used; directionality 1 yields 3,
            // and 0 or any other value yields 2.
            int directionality = LocaleUtils.getDirectionality(locale != null? locale : Locale.getDefault());
            if (directionality != 0) {
                if (directionality != 1) {
                    direction = 2;
                } else {
                    direction = 3;
                }
            } else {
                direction = 2;
            }
        }

        return direction;
    }


}
