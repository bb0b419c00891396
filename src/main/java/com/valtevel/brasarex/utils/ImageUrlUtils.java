/*
 * Rewrites storage URLs into image URLs by replacing the storage path segment with
 * utilities/image/<id>/<variant>; empty or null input gives an empty string.
 */
package com.valtevel.brasarex.utils;

import android.text.TextUtils;

import app.network.http.ApiClient;

public abstract class ImageUrlUtils {

    private static final String STORAGE = "storage";
    private static final String STORAGE_CLIENT = "storage_client";
    private static final String IMAGE_URL = "utilities/image/";

    public static String buildImageUrl(String avatarURL, String imageId) {
        if (TextUtils.isEmpty(avatarURL)) {
            return "";
        }

        // Only URLs that contain ApiClient.httpScheme() and come with a non-null id are rewritten;
        // all others pass through unchanged.
        if (imageId != null && avatarURL.contains(ApiClient.httpScheme())) {
            // storage_client must be replaced first because storage is its prefix; in the other
            // order, a/storage_client/x would become a/utilities/image/7/original_client/x.
            avatarURL = avatarURL.replace(STORAGE_CLIENT, IMAGE_URL + imageId + "/original");
            avatarURL = avatarURL.replace(STORAGE, IMAGE_URL + imageId + "/original");
        }
        return avatarURL;
    }

    public static String buildImageUrlWithSize(String emblemUrl, String imageId, String size) {
        if (TextUtils.isEmpty(emblemUrl)) {
            return "";
        }

        if (imageId != null && size != null && emblemUrl.contains(ApiClient.httpScheme())) {
            // Every # is removed from the size, so #120 becomes 120 in the path.
            size = size.replace("#", "");
            emblemUrl = emblemUrl.replace(STORAGE_CLIENT, IMAGE_URL + imageId + "/" + size);
            emblemUrl = emblemUrl.replace(STORAGE, IMAGE_URL + imageId + "/" + size);
        }
        return emblemUrl;
    }

}
