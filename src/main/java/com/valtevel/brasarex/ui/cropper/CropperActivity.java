/*
 * Shows a picture under a crop area and returns the cropped result to whoever launched it. Callers
 * start it through startForResult or startFromFragment, which pack the uri, aspect ratio and
 * showFrames flag into the intent. CropperPresenter receives that intent and this activity as its
 * view, and it reaches the UI through loadImage, setCropSize, addOverlayView and the loading
 * callbacks. Touches on touchView are replayed on photoView. The CONTINUE menu item saves the crop
 * area's drawing cache and ends the activity with result code 144.
 */
package com.valtevel.brasarex.ui.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.ActivityResults;
import app.base.BaseActivity;
import app.base.BaseFragment;

import binding.EventsFragment;

import screen.ScreenUtils;

import overlay.OverlayView;

import app.storage2.PictureStore;

import cropper.CropperPresenter;
import cropper.CropperView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.ImageLoader;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class CropperActivity extends BaseActivity implements CropperView {

    private EventsFragment binding4;
    private CropperPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding4 = EventsFragment.inflate(getLayoutInflater());
        setContentView(binding4.getRoot());

        setSupportActionBar(binding4.toolbar);

        presenter = new CropperPresenter(this, this.getIntent());

        // Caching is turned on here so that getDrawingCache, called when CONTINUE is chosen,
        // returns the crop area's rendered bitmap.
        binding4.cropArea.setDrawingCacheEnabled(true);
        binding4.cropArea.buildDrawingCache();

        setupTouchListener();
        setToolbarTitle5("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_type) {
            // Hides frameView, then stores the crop area's drawing cache with PictureStore under
            // the name "profile".
            binding4.frameView.setVisibility(View.INVISIBLE);

            PictureStore PictureStore = new PictureStore(this);
            PictureStore.saveBitmap("profile", binding4.cropArea.getDrawingCache());

            Intent resultIntent = new Intent();
            // The caller gets the storage name "profile" in the cropped_uri extra and the
            // presenter's output uri as the intent data.
            resultIntent.putExtra("cropped_uri", "profile");
            resultIntent.setData(presenter.getOutputUri());

            // The launcher's callback receives result code 144 here, not RESULT_OK.
            setResult(144, resultIntent);

            finish();
        }

        // Every item, menu_type included, still falls through to the superclass after any finish
        // request.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Colours the title of the menu item from menu_text with the accent colour.
     * @param menu The menu of this activity
     * @return the result of the superclass implementation
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.menu_type);

        SpannableString s = new SpannableString(SessionStore.getText("CONTINUE"));
        // The colour span covers the whole label, from 0 to its length.
        s.setSpan(new ForegroundColorSpan(AppColors.accentColor), 0, s.length(), 0);
        item.setTitle(s);

        return result;
    }

    /**
     * Returning true marks the event as handled, so touchView keeps getting the rest of the
     * gesture, and each event is replayed on photoView.
     */
    private boolean onCropViewTouch(View view, MotionEvent event) {
        binding4.photoView.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Builds the same extras as startFromFragment but launches through the activity, which must be
     * a BaseActivity or the cast throws.
     */
    public static void startForResult(Activity activity,
                                      Uri uri,
                                      int aspectRatioX,
                                      int aspectRatioY,
                                      boolean showFrames,
                                      ActivityResults.ResultCallback resultCallback) {
        Intent cropperIntent = new Intent(activity, CropperActivity.class);
        cropperIntent.putExtra("uri", uri);
        cropperIntent.putExtra("aspectRatioX", aspectRatioX);
        cropperIntent.putExtra("aspectRatioY", aspectRatioY);
        cropperIntent.putExtra("showFrames", showFrames);
        ((BaseActivity) activity).launchForResult(cropperIntent, resultCallback);
    }

    public static void startFromFragment(BaseFragment fragment,
                                         Uri uri,
                                         int aspectRatioX,
                                         int aspectRatioY,
                                         boolean showFrames,
                                         ActivityResults.ResultCallback resultCallback) {
        Intent cropperIntent = new Intent(fragment.getContext(), CropperActivity.class);
        cropperIntent.putExtra("uri", uri);
        cropperIntent.putExtra("aspectRatioX", aspectRatioX);
        cropperIntent.putExtra("aspectRatioY", aspectRatioY);
        cropperIntent.putExtra("showFrames", showFrames);
        fragment.launchForResult(cropperIntent, resultCallback);
    }

    private void setupTouchListener() {
        binding4.touchView.setOnTouchListener((view, event) -> onCropViewTouch(view, event));
    }

    @Override
    public void showLoading() {
        binding4.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The error text replaces the loading dialog's message before the dialog is shown;
     * finishLoading hides both that dialog and loadingView.
     */
    @Override
    public void showError(String error) {
        this.setLoadingMessage(error);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException ex) {
        handleError(ex);
    }

    @Override
    public void finishLoading() {
        binding4.loadingView.setVisibility(View.GONE);
        hideLoadingDialog();
    }

    @Override
    public void loadImage(Uri inputUri) {
        // Glide loads the uri into photoView with image_placeholder shown meanwhile. The listener
        // only toggles errorText and frameView and returns false in each case, so Glide still
        // applies the image or the failure to the target itself.
        ImageLoader.getRequestManager(getApplicationContext()).load(inputUri)
                .listener(new RequestListener<Drawable>() {

                    // Not a RequestListener method; onResourceReady delegates here, and it hides
                    // the error text and shows the frame.
                    public boolean onImageReady(Drawable image,
                                                Object model,
                                                Target<Drawable> target,
                                                DataSource dataSource,
                                                boolean isFirstResource) {
                        binding4.errorText.setVisibility(View.GONE);
                        binding4.frameView.setVisibility(View.VISIBLE);
                        return false;
                    }


                    @Override
                    public boolean onLoadFailed(GlideException e,
                                     Object model,
                                     Target<Drawable> target,
                                     boolean isFirstResource) {
                        binding4.errorText.setVisibility(View.VISIBLE);
                        binding4.frameView.setVisibility(View.GONE);

                        // The text starts as the model's string form, but whenever e is non-null
                        // it is replaced by a newline, a space and e's message, so the model text
                        // appears only when no exception is given.
                        String text = model.toString();
                        text = e != null ? "\n " + e.getMessage() : text;

                        binding4.errorText.setText(text);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                     Object model,
                                     Target<Drawable> target,
                                     DataSource dataSource,
                                     boolean isFirstResource) {
                        return onImageReady(resource, model, target, dataSource, isFirstResource);
                    }
                })
                .apply(new RequestOptions().placeholder(R.drawable.image_placeholder))
                .into(binding4.photoView);

    }

    @Override
    public void addOverlayView(OverlayView overlay) {
        this.binding4.overlayContainer.addView(overlay);
    }

    @Override
    public void setCropSize(int aspectRatioX, int aspectRatioY) {
        // The width is 95% of the screen width, multiplied before dividing so integer division
        // drops only the final remainder: a 1080 px screen gives 102600 / 100 = 1026 px and a 1079
        // px screen gives 102505 / 100 = 1025 px. scaleProportion then derives the height from
        // that width and the aspect ratio.
        int widthScreen = (95 * ScreenUtils.getScreenWidth(this)) / 100;
        int heightScreen = AppColors.scaleProportion(widthScreen, aspectRatioX, aspectRatioY);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthScreen, heightScreen);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding4.cropArea.setLayoutParams(params);
    }

    @Override
    public ImageView getImageView() {
        return binding4.imageView;
    }

    @Override
    public Activity getActivity() { return this; }

    /**
     * Returns the application context, not the activity; getActivity supplies the activity.
     */
    @Override
    public Context getContext() { return getApplicationContext(); }
}
