package com.valtevel.brasarex.ui.wall.detail_post;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lacasadelascarcasas.casebook.R;
import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.valtevel.brasarex.AppTestRunner;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.JsonResponseParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.cache4.DbHelper;
import stubserver.CompanyServer;

/** B3: a post opened from the wall shows, with its comments, as the server has it. */
@RunWith(AppTestRunner.class)
public class DetailPostActivityTest {
    private CompanyServer server;

    @Before
    public void signIn() throws Exception {
        server = CompanyServer.start(0);
        ((ConfigJavaHelper) KoinJavaComponent.get(ConfigJavaHelper.class)).updateHost(server.baseUrl() + "/");
        Context context = ApplicationProvider.getApplicationContext();
        String session = post("/api/login", "{\"user\":\"ana@casebook.test\",\"pass\":\"ana-secret\"}");
        ResponseLogin login = JsonResponseParser.parseLogin(session);
        ResponseLogin.storeLogin(DbHelper.getInstance(context), login);
        post("/api/add_comment", "{\"session_id\":\"" + login.getSessionId() + "\",\"post_id\":\"900\",\"body\":\"See you there\"}");
    }

    @After
    public void close() {
        ResponseLogin.clearInstance();
        server.close();
    }

    @Test
    public void postDetailShowsThePostAndItsComment() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DetailPostActivity.class)
                .putExtra("postId", "900");
        ActivityController<DetailPostActivity> controller = Robolectric.buildActivity(DetailPostActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.detail_post_list);
        assertNotNull(list);

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !(shows(list, "Quarterly meeting on Friday") && shows(list, "See you there"))) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 4000);
            Thread.sleep(50);
        }
        assertTrue("the post's title shows", shows(list, "Quarterly meeting on Friday"));
        assertTrue("its comment shows", shows(list, "See you there"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
