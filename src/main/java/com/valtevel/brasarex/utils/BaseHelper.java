/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.valtevel.brasarex.utils;

public abstract class BaseHelper {
}
