/*
 * Remote feature flags, each read as an int where -1 means not set and resolved to a boolean on
 * first read. Every getter follows one rule: a -1 field is replaced by the same field of
 * defaultConfig, or by 0 when none is attached. The result is stored back into the field, and the
 * value then goes through CommonUtils.isTypeOne. Each flag has a "_dev" twin read the same way.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @SerializedName("clean_cache")
    protected int cleanCache;

    @SerializedName("clean_cache_dev")
    protected int cleanCacheDev;

    @SerializedName("whitelist")
    protected int whitelist;

    @SerializedName("whitelist_dev")
    protected int whitelistDev;

    @SerializedName("visualizations")
    private int visualizations;

    @SerializedName("visualizations_dev")
    private int visualizationsDev;

    @SerializedName("mode_ydev")
    private int modeYdev;

    @SerializedName("mode_ydev_dev")
    private int modeYdevDev;

    /**
     * Mapped from the "image_containers" key.
     */
    @SerializedName("image_containers")
    private int newImageContainer;

    @SerializedName("image_containers_dev")
    private int newImageContainerDev;

    /**
     * Has no SerializedName, so Gson matches it by field name; otherwise it is attached through
     * setDefaultConfig. Only the raw fields of this object are read, never its getters.
     */
    private AppConfig defaultConfig;

    /**
     * -1 on every flag marks keys missing from the JSON, since Gson keeps constructor values for
     * absent keys.
     */
    public AppConfig() {
        this.cleanCache = -1;
        this.cleanCacheDev = -1;
        this.whitelist = -1;
        this.whitelistDev = -1;

        this.visualizations = -1;
        this.visualizationsDev = -1;

        this.modeYdev = -1;
        this.modeYdevDev = -1;

        this.newImageContainer = -1;
        this.newImageContainerDev = -1;
    }

    /**
     * Example: JSON without "clean_cache" leaves -1. With a default whose cleanCache is 1, the
     * field becomes 1 and isTypeOne(1) is returned; without a default it becomes 0. Because the
     * field is overwritten, a default attached after the first call has no effect for this flag.
     * If the default's own field is -1, -1 is copied and the lookup repeats on the next call.
     */
    public boolean getCleanCache() {
        if (this.cleanCache == -1) {
            if (this.defaultConfig != null) {
                this.cleanCache = this.defaultConfig.cleanCache;
            } else {
                this.cleanCache = 0;
            }
        }

        return CommonUtils.isTypeOne(this.cleanCache);
    }

    public boolean getCleanCacheDev() {
        if (this.cleanCacheDev == -1) {
            if (this.defaultConfig != null) {
                this.cleanCacheDev = this.defaultConfig.cleanCacheDev;
            } else {
                this.cleanCacheDev = 0;
            }
        }

        return CommonUtils.isTypeOne(this.cleanCacheDev);
    }

    public boolean getModeYdev() {
        if (this.modeYdev == -1) {
            if (this.defaultConfig != null) {
                this.modeYdev = this.defaultConfig.modeYdev;
            } else {
                this.modeYdev = 0;
            }
        }

        return CommonUtils.isTypeOne(this.modeYdev);
    }

    public boolean getModeYdevDev() {
        if (this.modeYdevDev == -1) {
            if (this.defaultConfig != null) {
                this.modeYdevDev = this.defaultConfig.modeYdevDev;
            } else {
                this.modeYdevDev = 0;
            }
        }

        return CommonUtils.isTypeOne(this.modeYdevDev);
    }

    public boolean getNewImageContainer() {
        if (this.newImageContainer == -1) {
            if (this.defaultConfig != null) {
                this.newImageContainer = this.defaultConfig.newImageContainer;
            } else {
                this.newImageContainer = 0;
            }
        }

        return CommonUtils.isTypeOne(this.newImageContainer);
    }

    public boolean getNewImageContainerDev() {
        if (this.newImageContainerDev == -1) {
            if (this.defaultConfig != null) {
                this.newImageContainerDev = this.defaultConfig.newImageContainerDev;
            } else {
                this.newImageContainerDev = 0;
            }
        }

        return CommonUtils.isTypeOne(this.newImageContainerDev);
    }

    /**
     * Same resolve-and-store rule as getCleanCache, for the "visualizations" key.
     */
    public boolean getVisualizations() {
        if (this.visualizations == -1) {
            if (this.defaultConfig != null) {
                this.visualizations = this.defaultConfig.visualizations;
            } else {
                this.visualizations = 0;
            }
        }

        return CommonUtils.isTypeOne(this.visualizations);
    }

    public boolean getVisualizationsDev() {
        if (this.visualizationsDev == -1) {
            if (this.defaultConfig != null) {
                this.visualizationsDev = this.defaultConfig.visualizationsDev;
            } else {
                this.visualizationsDev = 0;
            }
        }

        return CommonUtils.isTypeOne(this.visualizationsDev);
    }

    public boolean getWhitelist() {
        if (this.whitelist == -1) {
            if (this.defaultConfig != null) {
                this.whitelist = this.defaultConfig.whitelist;
            } else {
                this.whitelist = 0;
            }
        }

        return CommonUtils.isTypeOne(this.whitelist);
    }

    public boolean getWhitelistDev() {
        if (this.whitelistDev == -1) {
            if (this.defaultConfig != null) {
                this.whitelistDev = this.defaultConfig.whitelistDev;
            } else {
                this.whitelistDev = 0;
            }
        }

        return CommonUtils.isTypeOne(this.whitelistDev);
    }

    /**
     * Must be called before the first getter of any flag still at -1, because resolved values are
     * cached in the fields.
     */
    public void setDefaultConfig(AppConfig defaultConfig) {
        this.defaultConfig = defaultConfig;
    }
}
