package com.valtevel.brasarex.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Decoration;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.login.login.LoginActivity;

import app.base.BaseActivity;
import app.splash.SplashImageLoader;

/**
 * The launcher. Shows the splash decoration of the stored login, if any, for its duration, then
 * hands the launch on to LoginActivity with its action, data, type and extras (a push's
 * identifiers, a shared item, a deep link), so that they reach the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_splash, null);
        setContentView(root);

        ResponseLogin login = getCurrentLogin();
        Decoration decoration = login != null && login.getConfig() != null ? login.getConfig().getDecoration() : null;
        if (decoration != null && decoration.getSplashApp().isEmpty()) decoration = null;
        SplashImageLoader.showSplash((ImageView) root.findViewById(R.id.image_splash), decoration, this);

        long delay = decoration == null ? 0L : decoration.getSplashAppDuration() * 1000L;
        new Handler(Looper.getMainLooper()).postDelayed(this::openLogin, delay);
    }

    private void openLogin() {
        if (isFinishing()) return;
        Intent launch = getIntent();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setAction(launch.getAction());
        intent.setDataAndType(launch.getData(), launch.getType());
        if (launch.getExtras() != null) intent.putExtras(launch.getExtras());
        startActivity(intent);
        finish();
    }
}
