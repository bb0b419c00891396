/*
 * Glide configuration module that plugs an OkHttp-based loader into the registry for HttpRequest
 * models.
 */
package com.valtevel.brasarex.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import httpclient.CallFactory;

import java.io.InputStream;

import model.HttpRequest;

import app.glide.config.AppConfigModule;

import network.HttpClientProvider;

public final class BaseAppGlideModule extends AppConfigModule {

    // Image requests are loaded through the app's shared HTTP client.
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        CallFactory client = HttpClientProvider.getClient();
        // Maps HttpRequest models to InputStream data through OkHttpUrlLoader.Factory; the client
        // is fetched once, at registration.
        registry.r(HttpRequest.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

}
