/*
 * Empty marker interface that declares no methods.
 */
package app.form;

public interface FieldMarker {
}
