/*
 * Turns a source object into another type, given request options.
 */
package app.convert;

import request.RequestOptions;

public interface Converter {
  Object convert(Object source, RequestOptions options);
}
