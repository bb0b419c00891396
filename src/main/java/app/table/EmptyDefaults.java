/*
 * Concrete, memberless subclass that DefaultsHolder.getInstance creates as its shared instance.
 */
package app.table;

public final class EmptyDefaults extends DefaultsHolder {
}
