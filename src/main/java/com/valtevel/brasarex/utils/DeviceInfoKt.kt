/*
 * Collects device, display, memory, storage and network readings into report objects. The memory,
 * network and display getters resolve the Android Context from Koin, so a Context must be
 * registered before they run. getDeviceReport merges the identity, display and memory readings
 * into one DetailDto. Network state and app info are fetched by separate calls.
 */
package com.valtevel.brasarex.utils

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.os.StatFs
import dto.AppInfo
import dto.DetailDto
import dto.NetworkState
import org.koin.java.KoinJavaComponent.get

fun getDeviceReport(): DetailDto {
    val displayInfo = getDisplayInfo()
    val memoryInfo = getMemoryInfo()
    val deviceInfo = getDeviceInfo()

    // Every numeric field arrives already converted to a string by the helpers.
    return DetailDto(
        device = deviceInfo.model,
        manufacturer = deviceInfo.manufacturer,
        systemVersion = deviceInfo.androidVersion,
        sdk = deviceInfo.sdk,
        dp = displayInfo.dp,
        widthPx = displayInfo.widthPx,
        heightPx = displayInfo.heightPx,
        ram = memoryInfo.ram,
        disc = memoryInfo.disk,
        storage = memoryInfo.storage
    )
}

/**
 * Returns constant values and reads nothing from the package; getDefaultAppInfo returns the same
 * values.
 */
fun getAppInfo(): AppInfo {
    return AppInfo(
        appVersion = "389",
        appId = "com.example.app"
    )
}

fun getDefaultAppInfo(): AppInfo {
    return getAppInfo()
}

fun getDeviceInfo(): DeviceInfo {
    val model = Build.MODEL
    val manufacturer = Build.MANUFACTURER
    val osVersion = Build.VERSION.RELEASE
    // The API level becomes its decimal string, so 33 becomes "33".
    val sdk = Build.VERSION.SDK_INT.toString()
    return DeviceInfo(model, manufacturer, osVersion, sdk)
}

fun getMemoryInfo(): MemoryInfo {
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager: ActivityManager =
        get<Context>(Context::class.java).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.getMemoryInfo(memoryInfo)

    // Dividing by 0x100000 (1,048,576) turns bytes into whole MB with truncation; 3,221,225,472
    // bytes gives 3072.
    val availableMemory = memoryInfo.availMem / 0x100000L
    val totalMemory = memoryInfo.totalMem / 0x100000L

    // Available space on the shared storage volume, in MB
    val stat = StatFs(Environment.getExternalStorageDirectory().path)
    // Free bytes equal block size times free blocks, so 4096 × 262,144 gives 1,073,741,824 bytes,
    // which the next line reduces to 1024.
    val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong
    val megAvailable = bytesAvailable / (1024 * 1024)

    return MemoryInfo(
        totalMemory.toString(),
        availableMemory.toString(),
        megAvailable.toString()
    )
}


fun getNetworkState(): NetworkState {
    return queryNetworkState()
}

fun queryNetworkState(): NetworkState {

    val cm = get<Context>(Context::class.java).getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager
    // With no active network, capabilities can be null; the == true comparisons then report both
    // flags as false.
    val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
    val state = NetworkState(
        isWifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true,
        isCellular = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    )
    return state
}

fun getDisplayInfo(): DisplayInfo {
    // density is a scale factor such as 2.625, not a dp count; width and height are in pixels.
    val metrics = get<Context>(Context::class.java).resources.displayMetrics
    return DisplayInfo(
        dp = metrics.density.toString(),
        widthPx = metrics.widthPixels.toString(),
        heightPx = metrics.heightPixels.toString()
    )
}
