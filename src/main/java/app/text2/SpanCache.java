/*
 * Reuses link spans per annotation or link: each getter returns the span already stored for an
 * equal key, or builds one, stores it and returns it. The three caches are WeakHashMaps, so an
 * entry is dropped once its key is no longer strongly reachable.
 */
package app.text2;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;

import java.util.Map;
import java.util.WeakHashMap;

import app.text.CharBuffer;
import app.text.LinkAction;
import app.text.UrlLink;

public final class SpanCache {
    private final WeakHashMap plainUrlCache = new WeakHashMap();
    private final WeakHashMap actionUrlCache = new WeakHashMap();
    private final WeakHashMap clickableCache = new WeakHashMap();

    public final ClickableSpan getClickableSpan(CharBuffer.LinkAnnotation linkAnnotation) {
        Map spans = this.clickableCache;
        Object span = spans.get(linkAnnotation);

        if (span == null) {
            // The action must be a LinkAction; the span calls its invoke on each click.
            span = new ClickableLinkSpan((LinkAction) linkAnnotation.getAction());
            spans.put(linkAnnotation, span);
        }

        return (ClickableSpan) span;
    }

    public final URLSpan getUrlSpan(CharBuffer.LinkAnnotation linkAnnotation) {
        Map spans = this.actionUrlCache;
        Object span = spans.get(linkAnnotation);

        if (span == null) {
            // The annotation's action must be a LinkAction.UrlAction, or this cast throws
            // ClassCastException.
            span = new URLSpan(((LinkAction.UrlAction) linkAnnotation.getAction()).getUrl());
            spans.put(linkAnnotation, span);
        }

        return (URLSpan) span;
    }

    public final URLSpan getPlainUrlSpan(UrlLink urlLink) {
        Map spans = this.plainUrlCache;
        Object span = spans.get(urlLink);

        if (span == null) {
            span = new URLSpan(urlLink.getUrl());
            spans.put(urlLink, span);
        }

        return (URLSpan) span;
    }

}
