/*
 * Annotation kept at runtime with no members; only its presence can be read.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SkipMarker {
}
