/*
 * Shows the private-posts screen by placing a HomeFragment, set up with the private-posts category
 * and area from CommonUtils, under a toolbar titled with the session's PRIVATE_POSTS text. Each
 * time the activity stops, it checks a per-user server experiment flag. If the flag is on, it runs
 * the SendIxbeNo use case through TaskRunner.
 */
package com.valtevel.brasarex.ui.profile.privateposts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.binding.PrivatePostBinding;

import app.base.BaseActivity;

import app.home.HomeFragment;

import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.CoroutineRunner;
import com.valtevel.brasarex.utils.SessionStore;

import metrics.SendIxbeNo;

import org.koin.java.KoinJavaComponent;

import app.tasks.TaskRunner;

public class PrivatePostActivity extends BaseActivity {

    private PrivatePostBinding binding;

    public static Intent createIntent(Context context) {
        return new Intent(context, PrivatePostActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = PrivatePostBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        this.setTitleAndColor(SessionStore.getText("PRIVATE_POSTS"), 0);
        this.setupToolbar(binding.toolbar);

        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores the one it already holds, and adding here again would stack a second copy.
        if (savedInstanceState == null) {
            addPostsFragment();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        final Context context = this;

        ServerExperiments serverExperiments = ServerExperiments.getInstace(context);
        ResponseLogin userData = ResponseLogin.getInstance(context);

        // The null check on userData comes before getId, so with no logged-in user nothing is
        // sent.
        if (userData != null && serverExperiments.getVisualizations(userData.getId())) {
            // CoroutineRunner.runBlocking waits for the suspend call to finish, so the whole call
            // is handed to TaskRunner instead of being run inline inside onStop.
            new TaskRunner().execute(() -> CoroutineRunner.runBlocking(continuation -> {
                SendIxbeNo sendIxbeNo = KoinJavaComponent.get(SendIxbeNo.class);
                return sendIxbeNo.invoke(true, continuation);
            }));
        }
    }

    private void addPostsFragment() {
        // The trailing true is passed through to HomeFragment unchanged.
        HomeFragment postsFragment = HomeFragment.newInstanceInProfile(CommonUtils.createPrivatePostsCategory(), CommonUtils.createPrivatePostsArea(), true);

        // The fragment goes into the binding's container view by its id.
        getSupportFragmentManager().beginTransaction().add(binding.fragmentContainer.getId(), postsFragment).commit();
    }
}
