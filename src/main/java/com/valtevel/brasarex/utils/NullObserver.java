/*
 * Final class with no members whose only trait is implementing HelperMarker.
 */
package com.valtevel.brasarex.utils;

public final class NullObserver implements HelperMarker {
}
