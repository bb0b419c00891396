/*
 * Abstract class with no members; it cannot be instantiated and adds nothing to subclasses.
 */
package com.valtevel.brasarex.utils;

public abstract class BaseUtils {
}
