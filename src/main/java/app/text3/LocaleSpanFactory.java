/*
 * Turns a g5.e_2 list into Android locale objects. Each element's a() result is gathered, in
 * order, into a Locale array, which is wrapped in a LocaleList. toLocaleSpan returns that
 * LocaleList as a LocaleSpan for styling text. applyLocales sets it on the given paint through
 * setTextLocales. Both methods repeat the same gathering steps.
 */
package app.text3;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import app.text2.i_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import yh0.v_2;

public final class LocaleSpanFactory {
    /**
     * Single shared instance; the private constructor stops other instances from being created.
     */
    public static final LocaleSpanFactory INSTANCE = new LocaleSpanFactory();

    private LocaleSpanFactory() {

    }

    public final Object toLocaleSpan(g5.e_2 localeList) {
        Collection locales = new ArrayList<>(v_2.z(localeList, 10));
        Iterator iterator = localeList.iterator();
        while (iterator.hasNext()) {
            locales.add(((g5.d_2) iterator.next()).a());
        }
        // toArray with a zero-length Locale array returns an array sized to the collection; a
        // value that is not a Locale would raise ArrayStoreException here.
        Locale[] localesArray = (Locale[]) locales.toArray(new Locale[0]);
        return new LocaleSpan(new LocaleList(Arrays.copyOf(localesArray, localesArray.length)));
    }

    public final void applyLocales(i_2 paint,
                             g5.e_2 localeList) {
        Collection locales = new ArrayList<>(v_2.z(localeList, 10));
        Iterator iterator = localeList.iterator();
        while (iterator.hasNext()) {
            locales.add(((g5.d_2) iterator.next()).a());
        }
        Locale[] localesArray = (Locale[]) locales.toArray(new Locale[0]);
        paint.setTextLocales(new LocaleList(Arrays.copyOf(localesArray, localesArray.length)));
    }
}
