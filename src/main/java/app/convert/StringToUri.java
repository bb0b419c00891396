/*
 * Converter that parses a string source into an android Uri, ignoring the options.
 */
package app.convert;

import android.net.Uri;

import request.RequestOptions;

public final class StringToUri implements Converter
{
  @Override
  public Object convert(Object source, RequestOptions options) {
    return toUri((String) source, options);
  }

  public Uri toUri(String value, RequestOptions options) {
    // Uri.parse does not validate the text, so malformed strings still produce a Uri.
    return Uri.parse(value);
  }
}
