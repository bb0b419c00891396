package com.valtevel.brasarex.utils;

/**
 * GlideUtils under the name that list cells use for it: one class, two names.
 */
public abstract class ImageLoader extends GlideUtils {
}
