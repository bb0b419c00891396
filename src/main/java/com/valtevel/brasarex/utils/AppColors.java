package com.valtevel.brasarex.utils;

/**
 * CommonUtils under the name that many screens use for it (the theme colours and the shared
 * helpers): one class, two names.
 */
public abstract class AppColors extends CommonUtils {
}
