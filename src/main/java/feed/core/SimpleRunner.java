/*
 * Subtype of NamedRunner that declares no members of its own.
 */
package feed.core;

public interface SimpleRunner extends NamedRunner {
}
