/*
 * Declares no members of its own, so subclasses must supply close and flush from Closeable and
 * Flushable.
 */
package app.http2;

import java.io.Closeable;
import java.io.Flushable;

public abstract class CloseableSink implements Closeable, Flushable {
}
