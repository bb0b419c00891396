/*
 * Carries the device's model, maker and OS level as strings for reporting.
 */
package com.valtevel.brasarex.utils

data class DeviceInfo(
    val model: String,
    val manufacturer: String,
    val androidVersion: String,
    val sdk: String
)
