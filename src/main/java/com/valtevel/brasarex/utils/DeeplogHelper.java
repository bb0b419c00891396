package com.valtevel.brasarex.utils;

import com.melnenix.deeplog.domain.YdevJavaHelper;

import org.koin.java.KoinJavaComponent;

import am.SetYdevModeUseCase;
import usecase.SendCriticalLog;
import app.tasks.TaskQueue;
import app.tasks.TaskRunner;
import ydev.YdevCallback;
import ydev.YdevError;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.valtevel.brasarex.AndroidApplication;

import model.AppInfo;
import model.DetailDto;
import model.NetworkState;
import model.StampedDto;
import usecase.SetManualDeeplog;

/**
 * Each call resolves its dependency from Koin, so Koin must be started first. sendEvent hands the
 * work to a TaskRunner, while runMentionPicker runs on the caller's thread.
 */
public abstract class DeeplogHelper {

    public static void sendEvent(String key, String value) {
        new TaskRunner().execute(() -> CoroutineRunner.runBlocking(
                continuation -> KoinJavaComponent.<SendCriticalLog>get(SendCriticalLog.class)
                        .invoke(key, value, continuation)
        ));
    }

    public static void sendYdevLogs(YdevCallback dto) {
        KoinJavaComponent.<YdevJavaHelper>get(YdevJavaHelper.class).sendYdevLogs(dto);
    }

    public static void runMentionPicker() {
        CoroutineRunner.runBlocking(
                continuation -> KoinJavaComponent.<SetYdevModeUseCase>get(SetYdevModeUseCase.class)
                        .invoke(false, continuation)
        );
    }


    /**
     * Stores a manual entry (where the app is and what it did) in the deeplog, off the caller's
     * thread. The entry is kept only while the ydev mode is on.
     */
    public static void register(String tag, String message) {
        StampedDto dto = new StampedDto(tag, message);
        new TaskRunner().execute(() -> CoroutineRunner.runBlocking(continuation ->
                KoinJavaComponent.<SetManualDeeplog>get(SetManualDeeplog.class).invoke(dto, continuation)));
    }

    /**
     * Stores the app, device and network snapshots that open a new ydev log, off the caller's
     * thread.
     */
    public static void initInjection() {
        Context context = AndroidApplication.getContext();
        new TaskRunner().execute(() -> KoinJavaComponent.<YdevJavaHelper>get(YdevJavaHelper.class)
                .setInitialDeeplog(appInfo(context), deviceInfo(context), networkState(context)));
    }

    /**
     * Sends the stored ydev logs off the caller's thread; the listener is told on the main
     * thread.
     */
    public static void sendLogs(YdevCallback listener) {
        new TaskRunner().execute(() -> KoinJavaComponent.<YdevJavaHelper>get(YdevJavaHelper.class)
                .sendYdevLogs(new YdevCallback() {
                    @Override
                    public void onSuccess() {
                        new TaskQueue().post(listener::onSuccess);
                    }

                    @Override
                    public void onError(YdevError error) {
                        new TaskQueue().post(() -> listener.onError(error));
                    }
                }));
    }

    private static AppInfo appInfo(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = String.valueOf(info.getLongVersionCode());
        } catch (Exception ignored) {
            // An app that can't read its own package info logs an empty version.
        }
        return new AppInfo(version, context.getPackageName());
    }

    private static DetailDto deviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        StatFs storage = new StatFs(context.getFilesDir().getAbsolutePath());
        return new DetailDto(Build.MODEL, Build.MANUFACTURER, Build.VERSION.RELEASE,
                String.valueOf(Build.VERSION.SDK_INT), String.valueOf(metrics.density),
                String.valueOf(metrics.widthPixels), String.valueOf(metrics.heightPixels),
                String.valueOf(memory.totalMem), String.valueOf(memory.availMem),
                String.valueOf(storage.getAvailableBytes()));
    }

    private static NetworkState networkState(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        return new NetworkState(
                capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
                capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }
}
