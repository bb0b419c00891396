/*
 * Supplies fixed build settings for dependency injection, with debug hard-coded off.
 */
package com.melnenix.core.common.utils

import common.BuildConfig

import org.koin.core.annotation.Single

@Single
class DefaultBuildConfig: BuildConfig {
    override val isDebug: Boolean
        get() = false
    override val flavor: String
        get() = "brasarex"
    override val appId: String
        get() = "com.example.staffapp"
    /**
     * isDebug is always false, so this always returns the production admin host rather than the
     * pre host.
     */
    override val url: String
        get() =
            if (isDebug) {
                "https://pre-admin.workspace.example"
            } else {
                "https://admin.workspace.example"
            }
}
