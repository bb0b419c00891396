package com.valtevel.brasarex.utils;

/**
 * ContextUtils under the name that many screens use for it (dp/px, app version and language,
 * screen size): one class, two names.
 */
public abstract class DimenUtils extends ContextUtils {
}
