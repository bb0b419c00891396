/*
 * Marker interface with no methods; IntValue implements it.
 */
package com.valtevel.brasarex.utils;

public interface HelperMarker {}
