/*
 * Two-valued enum that tells a filled field style from an outlined one.
 */
package material3.internal;

public enum FieldVariant {
    Filled,
    Outlined
}
