/*
 * An empty interface, so implementing it adds only this type.
 */
package app.http2;

public interface Marker {
}
