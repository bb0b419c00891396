package com.valtevel.brasarex.beans;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfigEntity;
import appconfig.AppConfigStore;

/**
 * The server's experiment flags as the legacy screens read them, from the configs that the
 * experiments sync stores (AppConfigStore): the app package's flags over the default package's
 * (AppConfig.setDefaultConfig). A user listed as a developer in either config reads the _dev flags.
 * Loaded once; resetInstance makes the next getInstace load them again.
 */
public class ServerExperiments {

    private static final String DEFAULT_PACKAGE_ID = "com.melnenix.default";

    private static ServerExperiments instance;

    private final AppConfig config;
    private final List<String> developers = new ArrayList<>();

    private ServerExperiments(Context context) {
        AppConfigStore store = KoinJavaComponent.get(AppConfigStore.class);
        // Room refuses blocking reads on the main thread, where the login screen asks first: the
        // two rows are read on a worker thread, waited for.
        AppConfigEntity[] rows = new AppConfigEntity[2];
        Thread reader = new Thread(() -> {
            rows[0] = store.getAppConfig(DEFAULT_PACKAGE_ID);
            rows[1] = store.getAppConfig(context.getPackageName());
        });
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppConfig defaultConfig = read(rows[0]);
        AppConfig appConfig = read(rows[1]);
        config = appConfig != null ? appConfig : defaultConfig != null ? defaultConfig : new AppConfig();
        if (appConfig != null && defaultConfig != null) appConfig.setDefaultConfig(defaultConfig);
    }

    private AppConfig read(AppConfigEntity entity) {
        if (entity == null) return null;
        Gson gson = new Gson();
        List<String> listed = gson.fromJson(entity.getDevelopers(), new TypeToken<List<String>>() {}.getType());
        if (listed != null) developers.addAll(listed);
        return gson.fromJson(entity.getAndroidConfig(), AppConfig.class);
    }

    public static synchronized ServerExperiments getInstace(Context context) {
        if (instance == null) instance = new ServerExperiments(context.getApplicationContext());
        return instance;
    }

    public static synchronized void resetInstance(Context context) {
        instance = null;
    }

    public boolean getCleanCache(String userId) {
        return developers.contains(userId) ? config.getCleanCacheDev() : config.getCleanCache();
    }

    public boolean getWhitelist(String userId) {
        return developers.contains(userId) ? config.getWhitelistDev() : config.getWhitelist();
    }

    public boolean getVisualizations(String userId) {
        return developers.contains(userId) ? config.getVisualizationsDev() : config.getVisualizations();
    }

    public boolean getModeYdev(String userId) {
        return developers.contains(userId) ? config.getModeYdevDev() : config.getModeYdev();
    }

    public boolean getNewImageContainer(String userId) {
        return developers.contains(userId) ? config.getNewImageContainerDev() : config.getNewImageContainer();
    }
}
