/*
 * Converter that gives the string form of a Url source.
 */
package app.convert;

import request.RequestOptions;

import app.http2.Url;

public final class ObjectToText implements Converter
{

    @Override
    public Object convert(Object source, RequestOptions options) {
        // Only Url sources are accepted; other types throw ClassCastException.
        return this.toText((Url)source, options);
    }

    public String toText(Url source, RequestOptions options) {
        // The options argument is ignored.
        return source.toString();
    }

}
