/*
 * Shows the user's process list under a collapsing toolbar styled with the accent colour. onCreate
 * requests content transitions before setting the layout, then styles the toolbar. When the
 * "start_animated" extra is present, the list fragment is added only after the shared-element
 * enter transition ends; otherwise it is added at once on a fresh creation. Back and the home
 * arrow both restore a plain toolbar through resetToolbarStyle and then finish with the return
 * transition. onResume tints the back arrow white each time.
 */
package com.valtevel.brasarex.ui.wall.process;

import androidx.core.graphics.ColorUtils;

import androidx.core.content.ContextCompat;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import binding.ActivityProcessListBinding;
import app.wall.process.ProcessListFragment;

public class ProcessListActivity extends BaseActivity {

    private ActivityProcessListBinding binding;

    /**
     * Se ejecuta cuando el activity va a cerrarse y necesitamos que se regrese el estilo a su estado anterior.
     */
    private void resetToolbarStyle() {
        // Undoes the white arrow set by applyBackIconTint and the accent scrims set by
        // setupCollapsingToolbar, then hides the toolbar, before the exit transition starts.
        Drawable backIcon = getResources().getDrawable(R.drawable.ic_keyboard_backspace);
        backIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        binding.collapsingToolbar.setStatusBarScrimColor(ContextCompat.getColor(binding.getRoot().getContext() ,R.color.transparent));
        binding.collapsingToolbar.setContentScrimColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.transparent));
        binding.toolbar.setVisibility(View.GONE);
    }

    /**
     * Se ejecuta cuando la transición del startactivity termina.
     *
     * @param activity Activity donde se va a cargar el Fragment.
     */
    static void loadFragmentAfterTransition(ProcessListActivity activity) {
        // Static and given the activity explicitly, so the posted Runnable in onCreate can call it
        // with ProcessListActivity.this.
        activity.loadProcessFragment();
    }

    /**
     * Carga el fragment requerido en el activity.
     */
    private void loadProcessFragment() {
        ProcessListFragment fragment = ProcessListFragment.newInstance("");
        // Each call adds a new fragment; the non-animated path calls this only when there is no
        // saved state.
        getSupportFragmentManager().beginTransaction().add(binding.container.getId(), fragment).commit();
    }

    /**
     * Configura el collapsing toolbar y aplica sus estilos.
     */
    public void setupCollapsingToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The header's background must be a GradientDrawable in the layout, or this cast
            // throws.
            GradientDrawable gradient = (GradientDrawable) binding.headerBackground.getBackground();
            gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
            // The gradient runs from bottom-left to top-right, from the solid accent colour to the
            // same colour at alpha 150 of 255, about 59% opaque.
            gradient.setColors(new int[]{CommonUtils.accentColor, ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150)});
            binding.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white_100));
            binding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white_100));
            // With the scrims set to the accent colour, the collapsed bar and status bar match the
            // gradient's solid end.
            binding.collapsingToolbar.setStatusBarScrimColor(CommonUtils.accentColor);
            binding.collapsingToolbar.setContentScrimColor(CommonUtils.accentColor);
            binding.collapsingToolbar.setTitle(SessionStore.getText("MY_PROCESSES"));
            // setupToolbar runs only when an action bar exists.
            setupToolbar(binding.toolbar);
        }
    }

    @Override
    public void onBackPressed() {
        resetToolbarStyle();
        // Finishes with the shared-element return transition when one applies, after the toolbar
        // style is reset.
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is set, so this must stay ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        binding = ActivityProcessListBinding.inflate(getLayoutInflater());
        View layoutView = binding.getRoot();
        setContentView(layoutView);
        setupCollapsingToolbar();
        // Only the presence of the extra is checked, not its value.
        if (getIntent().hasExtra("start_animated")) {
            Transition enterTransition = getWindow().getSharedElementEnterTransition();
            enterTransition.addListener(new Transition.TransitionListener() {

                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posted to the main looper with a 1 ms delay, so the fragment is added after
                    // this callback has returned rather than inside it.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            loadFragmentAfterTransition(ProcessListActivity.this);
                        }
                    }, 1);
                    // The listener removes itself so it fires only once and the fragment is not
                    // added again by a later transition end.
                    enterTransition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
        } else if (savedInstanceState == null) {
            loadProcessFragment();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same exit path as onBackPressed, so the toolbar is reset whichever way the user
            // leaves.
            resetToolbarStyle();
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the arrow is white again even after resetToolbarStyle has
        // tinted it with the accent colour.
        applyBackIconTint();
    }

    /**
     * Aplica el color blanco al icono back.
     */
    public void applyBackIconTint() {
        if (getSupportActionBar() != null) {
            Drawable backIcon = getResources().getDrawable(R.drawable.ic_keyboard_backspace);
            backIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(backIcon);
        }
    }
}
